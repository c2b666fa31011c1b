package com.syvetor.drama.base

import unnamed.BasePresenter

/**
 * A [BasePresenterFragment] whose data is fetched once, the first time the page is resumed ([lazyFetchData]).
 */
abstract class BasePresenterFragment2<P : BasePresenter> : BasePresenterFragment<P>() {

    private var fetched = false

    protected abstract fun lazyFetchData()

    override fun onResume() {
        super.onResume()
        if (!fetched) {
            fetched = true
            lazyFetchData()
        }
    }
}
