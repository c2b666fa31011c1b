/*
 * Hosts a video stream fragment produced by the provider's drawWidgetManager. Once the view is
 * created, it requests the widget, and the callback stores the returned fragment and swaps it into
 * R.id.container. onVideoPause and onVideoResume then tell that stored fragment it was hidden or
 * shown. Before the callback runs, both of them do nothing.
 */
package com.syvetor.drama.review

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import unnamed.ContentTabParams

/**
 * 创建视频流的fragment
 */
@Route(path = "/Drama/CSJVideoFragment")
class CSJVideoFragment : LayoutBaseFragment() {

    private var csjFragment : Fragment?= null
    override fun layoutResID(): Int = R.layout.gz_csj_video_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buildDrawWidget()
    }

    private fun addFragment(drawFragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.container, drawFragment)
            .setMaxLifecycle(drawFragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    /**
     * 创建视频流
     */
    private fun buildDrawWidget() {
        ComponentManager.getProvider().drawWidgetManager
            .loadDrawWidget(context, true, 2, DrawWidgetFactory())
            { fragment: Fragment, info: ContentTabParams.Info? ->
                run {
                    // The fragment is kept so onVideoPause and onVideoResume can reach it; a later
                    // load replaces both this reference and the container content.
                    csjFragment = fragment
                    addFragment(fragment)
                }
            }
    }

    fun onVideoPause() {
        csjFragment?.onHiddenChanged(true)
    }

    fun onVideoResume() {
        csjFragment?.onHiddenChanged(false)
    }

    /**
     * Passed to loadDrawWidget; createView supplies a bare FrameLayout, and every other callback
     * is a no-op.
     */
    class DrawWidgetFactory : ContentTabParams {


        override fun onParams(params: Map<String, Any>) {
        }

        override fun createView(parent: ViewGroup): View {
            return FrameLayout(parent.context)
        }

        override fun bindView(
            view: View,
            loadingStatus: MutableList<String>,
            code: Int,
            page: Int,
            callback: ContentTabParams.Callback,
            extraInfo: Map<String, Any>
        ) {
        }

        override fun onSelected(params: Map<String, Any>) {
        }

        override fun onStop() {
        }

        override fun onRelease(params: Map<String, Any>?) {
        }

        override fun onEvent(event: Int, params: Map<String, Any>?) {
        }
    }
}
