package com.syvetor.drama.innerbuy

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.UserInfoResponse.GlobalConfig.RecommendDrama
import com.syvetor.drama.util.DramaTagStyler

/** The carousel once the drama source is known: own dramas by their detail, others from the recommendations. */
internal class CarouselSyncCallback(
    private val dramaIds: List<String>,
    private val recommends: List<RecommendDrama>,
    private val presenter: DramaInnerBuyPresenter
) : (Int) -> Unit {
    override fun invoke(sourceType: Int) {
        val center = recommends.indexOfFirst { it.center == 1 }.coerceAtLeast(0)
        if (sourceType == 1) {
            DataCenter.getInstance().requestDramaDetail(dramaIds) { presenter.view?.carouselDramasCallback(it, center) }
        } else {
            presenter.view?.carouselDramasCallback(DramaTagStyler.convertAll(sourceType, recommends), center)
        }
    }
}
