package com.syvetor.drama.innerbuy

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import android.content.Context
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.vipgift.StringDecoder
import unnamed.BasePresenter

/** Base of the VIP purchase pages: the page tells [mInnerBuyCallback] when it closes, and whether it was bought. */
abstract class AbDramaInnerBuyFragment<P : BasePresenter> : BasePresenterFragment<P>() {

    var mInnerBuyCallback: CloseCallback? = null

    interface CloseCallback {
        fun onClose(fragment: Fragment, isPaySuccess: Boolean)
    }

    companion object {
        val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}

/** The goods grid of the VIP page: three columns, not scrolled on its own. */
class InnerBuyLayoutManager(context: Context) : GridLayoutManager(context, 3) {
    override fun canScrollVertically(): Boolean = false
}
