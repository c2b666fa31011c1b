package com.syvetor.drama.play

/** Pause (0) or resume (1) of the playing episode, posted on EventBus to the CSJ and Kuaishou players. */
class DramaPlayEventHandler(val type: Int) {
    val state: Int get() = type
}

/** The same event under the name its posters use. */
typealias DramaPlayEvent = DramaPlayEventHandler
