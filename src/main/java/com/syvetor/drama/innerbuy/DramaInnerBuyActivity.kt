/*
 * Hosts the in-app purchase page as one fragment in a container. onCreate picks a fragment variant
 * by user test group, passes it the page entry, and sets a close callback that removes the
 * fragment and then goes back. Back presses reach the fragment until it is removed, and onDestroy
 * posts a close event.
 */
package com.syvetor.drama.innerbuy

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.activity.BaseLoadingActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

@Route(path = "/Drama/DramaInnerBuyActivity")
class DramaInnerBuyActivity : BaseLoadingActivity() {

    /**
     * 页面入口
     */
    @JvmField
    @Autowired(name = "activity_page_entry")
    var activityPageEntry = ""

    /**
     * Set in onCreate; onBackPressed reads it, so it must be assigned before any back handling.
     */
    lateinit var innerBuyFragment: AbDramaInnerBuyFragment<*>

    /**
     * The close callback sets this to true so the following onBackPressed skips the fragment and
     * finishes normally.
     */
    var isRemovedFragment = false

    override fun onBackPressed() {
        if (innerBuyFragment.isAdded && !isRemovedFragment) {
            innerBuyFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_include_fragment_activity)
        // Users in any test group get DramaInnerBuyFragmentB and others get DramaInnerBuyFragment;
        // the cast throws if the route yields another type.
        if (UserGroupTestManager.getInstance().isAnyGroup()) {
            innerBuyFragment = ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activityPageEntry).navigation() as DramaInnerBuyFragmentB
        } else {
            innerBuyFragment = ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activityPageEntry).navigation() as DramaInnerBuyFragment
        }
        innerBuyFragment.mInnerBuyCallback = object : AbDramaInnerBuyFragment.CloseCallback {
            override fun onClose(fragment: Fragment, isPaySuccess: Boolean) {
                supportFragmentManager.beginTransaction().remove(innerBuyFragment).commitAllowingStateLoss()
                isRemovedFragment = true
                // The removal is committed asynchronously, so isAdded may still be true here; the
                // flag is what makes this call reach super.
                onBackPressed()
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container_fl, innerBuyFragment)
            .setMaxLifecycle(innerBuyFragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // 通知内购页已关闭
        EventBus.getDefault().post(DramaInnerBuyCloseEvent())
        super.onDestroy()
    }
}
