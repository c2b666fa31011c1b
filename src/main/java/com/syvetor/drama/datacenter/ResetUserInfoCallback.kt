package com.syvetor.drama.datacenter

/**
 * Result of the user-info refresh made when a membership has ended; the refresh itself resets the state,
 * so the result needs no further handling.
 */
internal object ResetUserInfoCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
