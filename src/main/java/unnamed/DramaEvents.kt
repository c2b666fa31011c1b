package unnamed

import android.view.View

/** The balance may have changed (web bridge, rewards): the home pages' balances refresh. */
class DramaHomeEventHandler

/** The new-user light on the first drama card stops. */
class DramaHomeDetailEventHandler

/** The web page shows or hides the main tabs' mask (colour, duration in ms); [route] is the page that asked. */
class DramaMainEventHandler(val isShow: Boolean, val maskColor: String?, val duration: Long, val route: String?)

/** The first drama card is laid out: the new-user guide points at [view], [offsetPx] below its top. */
class DramaMainEventHandlerB(val view: View, val offsetPx: Int)

/** The tab the main screen switches to (sticky, from the main business service). */
class DramaPlayStateEventHandler(val page: String)
