/*
 * Forwards the full heat-type drama list from DataCenter to the attached DramaHomeDetailView;
 * destroy clears view, so a result arriving later is dropped by the safe call.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaCategory
import unnamed.BasePresenter

class DramaHomeDetailPresenter : BasePresenter {

    var view: DramaHomeDetailView? = null

    override fun destroy() {
        view = null
    }

    override fun pause() {
    }

    override fun resume() {
    }

    fun requestAllDramaListByHeatType() {
        DataCenter.getInstance().requestAllDramaListByHeatType { dramaCategories: List<DramaCategory> ->
            view?.allDramaListByHeatTypeCallback(dramaCategories)
        }
    }

}
