/*
 * Hosts a drama page built by the drama service component inside container_layout and shows the
 * user's balance above it. On view creation it wires the withdraw button, shows the loading view,
 * and asks DataCenter for the unlock config and then membership before building the page and
 * adding it as a child fragment. Each resume passes resume on to the hosted fragment and asks the
 * presenter for the balance, which comes back through balanceInfoCallback into amount_tv.
 */
package com.syvetor.drama.home.kuaishou

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.home.LoadingView
import com.syvetor.drama.model.UserInfoResponse
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.vipgift.StringDecoder

import unnamed.KsPageConfig

class DramaKSHomeFragment : BasePresenterFragment<DramaKSHomePresenter>(), RequestDelegate, LoadingView {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Each lazy lookup runs once and caches its result, so it must first be read after the view
     * exists; read earlier, it would keep null.
     */
    private val amountTv by lazy {
        view?.findViewById<TextView>(R.id.amount_tv)
    }

    private val withdrawTv by lazy {
        view?.findViewById<TextView>(R.id.withdraw_tv)
    }

    private val containerLayout by lazy {
        view?.findViewById<View>(R.id.container_layout)
    }

    private val pageLoadingView by lazy {
        view?.findViewById<View>(R.id.page_loading)
    }

    var ksTubePageFragment: Fragment? = null

    /**
     * Points the presenter's view back at this fragment so balance results reach
     * balanceInfoCallback.
     */
    override fun newBasePresenter(): DramaKSHomePresenter {
        presenter = DramaKSHomePresenter().apply {
            view = this@DramaKSHomeFragment
        }
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Loading is shown before the request starts because hideLoading only runs at the end of
        // the request callbacks.
        showLoading()
        requestData()
    }

    override fun balanceInfoCallback(balanceInfo: UserInfoResponse.BalanceInfo) {
        LogUtils.i(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        amountTv?.text = balanceInfo?.showBalance
    }

    override fun onResume() {
        super.onResume()
        // Until requestData has built the page this is null, so only a page that is already added
        // gets resume and visibility.
        ksTubePageFragment?.let {
            if (it.isAdded) {
                it.onResume()
                it.userVisibleHint = true
            }
        }
        // The balance is fetched again on every resume, so the amount refreshes when the user
        // comes back to this screen.
        presenter.requestBalanceInfo()
        LogUtils.i(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    override fun getDramaDataTop(): Int {
        // Falls back to 0 when the view or container is not available.
        return containerLayout?.top ?: 0
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_ks_home_fragment
    }

    private fun initView() {
        withdrawTv?.setOnClickListener {
            DramaRouterPath.jumpToWithDraw(activity)
        }

    }

    private fun requestData() {
        // The callbacks are nested: the unlock config arrives first, then membership, and the page
        // is built only once both are known.
        DataCenter.getInstance().getUnlockEpisodeConfigInfo { globalUnlockEpisode ->
            DataCenter.getInstance().checkMember { isMember ->
                try {
                    // members get every episode unlocked
                    val unlockLevel = if (isMember) {
                        Int.MAX_VALUE
                    } else {
                        // A non-member gets the configured count unchanged, so a config of 5 stays
                        // 5.
                        globalUnlockEpisode
                    }
                    // The trailing lambda opens the player only when both the content and the
                    // context are non-null.
                    val component =
                        ComponentManager.getInstance().getDramaKsService()
                            .createKsDramaPage(
                                context,
                                KsPageConfig.getInstance().getConfig().getPageId(),
                                unlockLevel,
                                1
                            ) { contentInfo ->
                                contentInfo?.let {
                                    context?.let { ctx ->
                                        DramaPlayActivity.openKsDramaPlay(ctx, it)
                                    }
                                }
                            }
                    ksTubePageFragment = component.fragment
                    // The replace swaps out whatever is in container_layout, and
                    // commitAllowingStateLoss lets the commit run even if the callback arrives
                    // after state is saved.
                    ksTubePageFragment?.also { fragment ->
                        childFragmentManager.beginTransaction()
                            .replace(R.id.container_layout, fragment)
                            .commitAllowingStateLoss()
                    }
                } catch (e: Exception) {
                }
                // This runs whether or not building the page threw, so the loading view is hidden
                // in both cases.
                hideLoading()
            }
        }
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }
}
