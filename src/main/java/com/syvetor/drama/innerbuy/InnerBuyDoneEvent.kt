package com.syvetor.drama.innerbuy

/** The purchase page's close event under the name the player hears it by. */
typealias InnerBuyDoneEvent = DramaInnerBuyCloseEvent
