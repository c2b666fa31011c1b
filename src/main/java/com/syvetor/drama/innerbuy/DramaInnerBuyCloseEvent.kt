package com.syvetor.drama.innerbuy

/** Posted when the standalone VIP purchase page closes; the player checks membership again. */
class DramaInnerBuyCloseEvent
