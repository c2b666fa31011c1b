package com.syvetor.drama.play

/** Loading hint for the player screen: type -1 shows [hint] in the loading dialog. */
class DramaPlayEventHandlerB {
    var type: Int = 0
    var hint: String? = null
    var code: Int by ::type
    var message: String? by ::hint
}
