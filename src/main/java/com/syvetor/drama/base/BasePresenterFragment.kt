package com.syvetor.drama.base

import android.os.Bundle
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import unnamed.BasePresenter

/**
 * A layout page with a presenter: made by [newBasePresenter] when the page is created, resumed and paused
 * with the page and destroyed with it.
 */
abstract class BasePresenterFragment<P : BasePresenter> : LayoutBaseFragment() {

    lateinit var presenter: P

    abstract fun newBasePresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = newBasePresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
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
