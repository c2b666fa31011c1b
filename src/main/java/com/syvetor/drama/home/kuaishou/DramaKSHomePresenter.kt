/*
 * Fetches the balance from DataCenter and passes it to the delegate in view; destroy clears view,
 * so later results are dropped.
 */
package com.syvetor.drama.home.kuaishou

import com.syvetor.drama.datacenter.DataCenter

import unnamed.BasePresenter

class DramaKSHomePresenter : BasePresenter {
    var view: RequestDelegate? = null

    override fun destroy() {
        view = null
    }

    override fun pause() {
    }

    override fun resume() {
    }

    fun requestBalanceInfo() {
        DataCenter.getInstance().getBalanceInfo {
            view?.balanceInfoCallback(it)
        }
    }
}
