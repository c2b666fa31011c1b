/*
 * Hosts one child page created through ARouter once DramaRouterPath.fuLiPage supplies an id, which
 * is passed to the route along with a true flag. The child goes into R.id.container. When it
 * starts as a CommonWebViewFragment, a DramaWebCallback is attached to its web view. Back presses
 * go to the child.
 */
package com.syvetor.drama.fuli

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.FragmentStateUtil
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.CommonWebViewFragment

class DramaFuliFragment:LayoutBaseFragment(){
    override fun layoutResID(): Int {
        return R.layout.gz_drama_fuli_fragment
    }

    private var fuliFragment:LayoutBaseFragment?=null

    /**
     * Returns false until a child has been created, so the host handles back normally.
     */
    override fun onBackPressed(): Boolean {
        return (fuliFragment?.onBackPressed())?:false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast means a null navigation result adds nothing. A non-null result of
        // another type would throw ClassCastException.
        DramaRouterPath.fuLiPage{id->
            fuliFragment=ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), id)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation() as LayoutBaseFragment?
            fuliFragment?.let { addFragment(it) }
        }
    }

    private fun addFragment(fragment: LayoutBaseFragment) {
        // If FragmentStateUtil reports this fragment or its parent unavailable, no listener is
        // registered and no transaction runs.
        if (FragmentStateUtil.isFragmentUnavailable(this, parentFragment)) return
        // With false, only direct children of childFragmentManager are observed. Because
        // onFragmentStarted fires on every start, the web callback is set again each time.
        childFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                if (fragment == f && f is CommonWebViewFragment) {
                    f.mQuanWebView.setWebCallback(DramaWebCallback())
                }
            }
        }, false)

        // replace removes whatever was in the container, and RESUMED caps the child's lifecycle.
        // commitAllowingStateLoss lets the commit run after state was saved, but the change may
        // then be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()


    }
}
