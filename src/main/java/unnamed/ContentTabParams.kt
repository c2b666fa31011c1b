package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * A tab of the draw (vertical video) feed as its host describes it: the host makes and binds the tab's view, and
 * hears selection, stop, release and events. The feed answers with a [DrawWidget] that pages through its videos.
 */
interface ContentTabParams {
    fun onParams(params: Map<String, Any>)

    fun createView(parent: ViewGroup): View

    fun bindView(
        view: View,
        loadingStatus: MutableList<String>,
        code: Int,
        page: Int,
        callback: Callback,
        extraInfo: Map<String, Any>
    )

    fun onSelected(params: Map<String, Any>)

    fun onStop()

    fun onRelease(params: Map<String, Any>?)

    fun onEvent(event: Int, params: Map<String, Any>?)

    /** Controls of the playing feed. */
    interface Callback {
        fun pause()

        fun resume()

        fun nextPage()

        fun prevPage()
    }

    /** What the feed hands its host beside its fragment. */
    interface Info

    /** The feed's widget, handed to the host with its fragment. */
    interface DrawWidget : Info, Callback
}
