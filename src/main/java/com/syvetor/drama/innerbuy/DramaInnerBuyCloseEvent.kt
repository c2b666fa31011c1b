package com.syvetor.drama.innerbuy

/** Posted when the standalone VIP purchase page closes. */
class DramaInnerBuyCloseEvent
