/*
 * Hosts one child page from ARouter in the container and forwards back presses to it.
 * onViewCreated builds the child from a route and extras given by StringDecoder.decode.
 * addFragment then registers a lifecycle callback before replacing the container, so a
 * CommonWebViewFragment child gets a MineWebCallback on its web view once it starts.
 */
package com.syvetor.drama.mine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.vipgift.StringDecoder
import com.syvetor.web.CommonWebViewFragment

class DramaMineFragment : LayoutBaseFragment() {

    private var mineFragment: LayoutBaseFragment? = null

    /**
     * 添加子Fragment，并在其启动时为网页设置回调
     */
    private fun addFragment(fragment: Fragment) {

        // Registered before the commit so this child's start is caught; false limits it to direct
        // children.
        childFragmentManager.registerFragmentLifecycleCallbacks(object:
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                if (fragment == f && f is CommonWebViewFragment) {
                    f.mQuanWebView.setCallback(MineWebCallback())
                }
            }
        }, false)

        // Caps the child's lifecycle at RESUMED, and commitAllowingStateLoss lets the commit go
        // through after state is saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun layoutResID(): Int = R.layout.gz_drama_mine_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mineFragment = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DramaRouterPath.getSearchRoute())
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation() as LayoutBaseFragment

        mineFragment?.apply {
            addFragment(this)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns false when no child exists, leaving the back press to the caller.
        return mineFragment?.onBackPressed() ?: false
    }
}
