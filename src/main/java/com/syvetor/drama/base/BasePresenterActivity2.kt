package com.syvetor.drama.base

import android.os.Bundle
import com.syvetor.basis.base.activity.BaseTitleBarActivity
import unnamed.BasePresenter

/**
 * A title-bar page with a presenter: made by [newBasePresenter] before the page's views, resumed and paused
 * with the page and destroyed with it.
 */
abstract class BasePresenterActivity2<P : BasePresenter> : BaseTitleBarActivity() {

    lateinit var presenter: P

    protected abstract fun newBasePresenter(): P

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
