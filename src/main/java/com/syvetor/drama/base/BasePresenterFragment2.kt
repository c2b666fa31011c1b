package com.syvetor.drama.base

import android.os.Bundle
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import unnamed.BasePresenter

/**
 * A layout page with a presenter, made by [newBasePresenter] with the page; its data is fetched once, the first
 * time the page is resumed ([lazyFetchData]).
 */
abstract class BasePresenterFragment2<P : BasePresenter> : LayoutBaseFragment() {

    lateinit var presenter: P
    private var fetched = false

    protected abstract fun newBasePresenter(): P

    protected abstract fun lazyFetchData()

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = newBasePresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
        if (!fetched) {
            fetched = true
            lazyFetchData()
        }
    }

    override fun onPause() {
        presenter.pause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
