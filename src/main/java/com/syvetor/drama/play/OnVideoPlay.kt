package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

/** An episode plays: in the withdraw guide group the user's first view is reported. */
internal class OnVideoPlay(private val activity: DramaPlayActivity) : (Boolean) -> Unit {
    override fun invoke(inGroup: Boolean) {
        if (inGroup) {
            DataCenter.getInstance().requestUserStatisticalData(DramaPlayCallBackVideoPlayCallback(activity))
        }
    }
}
