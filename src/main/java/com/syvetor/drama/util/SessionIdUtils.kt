package com.syvetor.drama.util

import java.util.UUID

/** Ids of the player's watch sessions (one per opened player), sent with its records and events. */
object SessionIdUtils {
    @JvmStatic
    fun newSessionId(): String = UUID.randomUUID().toString().replace("-", "")
}
