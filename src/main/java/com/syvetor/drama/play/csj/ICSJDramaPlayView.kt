package com.syvetor.drama.play.csj

import com.syvetor.basis.componentprovider.thridggsdk.DPWidget
import com.syvetor.drama.datacenter.DramaProgress

/** The CSJ player page as [CSJDramaPlayPresenter] sees it: the drama's detail, the DP listener, the player widget. */
interface ICSJDramaPlayView {
    fun requestDramaDetailResult(dramaItem: DramaProgress?)

    fun requestDramaDetailOnIGZDPDramaListener(dramaItem: DramaProgress): unnamed.DramaDetailListener

    fun requestDramaDetailResultDpWidget(fragment: DPWidget)

    fun closeOnClick()
}

/** The same page under the name the presenter takes it by. */
typealias DramaDetailListener = ICSJDramaPlayView
