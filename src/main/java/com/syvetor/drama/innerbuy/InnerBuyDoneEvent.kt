package com.syvetor.drama.innerbuy

/** Posted when the VIP purchase page closes; the player checks membership again for its locked episode. */
class InnerBuyDoneEvent

/** The same event under the name the purchase page posts it by. */
typealias DramaInnerBuyCloseEvent = InnerBuyDoneEvent
