package com.syvetor.drama.play

import android.view.ViewGroup
import com.syvetor.drama.model.MovieTicketBalanceBean

/** The balance/exp header of the player and the reward dialogs; [DramaBalanceView] hands each call to its inner view. */
interface DramaBalanceListener {
    fun refresh()

    fun setExpanded(expand: Boolean) {}

    /** Flies the reward from the two rects into the header and adds it to the balance. */
    fun show(parentGroup: ViewGroup, screenCoordinateLocationArray: IntArray?, localCoordinateLocationArray: IntArray?, balanceBean: MovieTicketBalanceBean)

    fun hide() {}

    fun showWithdrawHint() {}

    fun setRouteEnabled(enabled: Boolean) {}

    fun onAnimationEnd() {}

    fun onVisibilityChanged(isShowing: Boolean) {}
}
