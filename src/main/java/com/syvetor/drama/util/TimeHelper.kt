package com.syvetor.drama.util

import android.os.SystemClock

/** The server's clock: the time the index config gave (currTime, ms), run on by the time elapsed since. */
class TimeHelper private constructor() {
    private var serverTime = 0L
    private var setAt = 0L

    fun setCurrTime(time: Long) {
        serverTime = time
        setAt = SystemClock.elapsedRealtime()
    }

    fun currentSeconds(): Long =
        (if (serverTime > 0) serverTime + SystemClock.elapsedRealtime() - setAt else System.currentTimeMillis()) / 1000

    companion object {
        private val instance = TimeHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
