package com.syvetor.drama.play.ks

import unnamed.BasePresenter

/** The Kuaishou player page's presenter: the page drives the content SDK itself, so it has no state of its own. */
class KSDramaPlayPresenter : BasePresenter {
    override fun pause() {}

    override fun resume() {}

    override fun destroy() {}
}
