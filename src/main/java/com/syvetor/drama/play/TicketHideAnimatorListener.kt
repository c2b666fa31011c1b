/*
 * Once the ticket view's animation ends, the listener detaches itself and replaces any pending
 * hide runnable with a new one posted 2000 ms later. It then resumes the red-packet scan; the
 * runnable moves the view down by its own height over 300 ms.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class TicketHideAnimatorListener(private val activity: DramaPlayActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        with(activity) {
            flUseMovieTicket.animate().setListener(null)
            flUseMovieTicket.animate().cancel()

            // With no handler, no hide is scheduled, but the scan still resumes.
            if (flUseMovieTicket.handler != null) {
                val hideRunnable = flUseMovieTicketHideRunnable
                if (hideRunnable != null) {
                    flUseMovieTicket.handler.removeCallbacks(hideRunnable)
                }

                flUseMovieTicketHideRunnable = Runnable { slideOutTicketView(this) }
                flUseMovieTicket.handler.postDelayed(flUseMovieTicketHideRunnable!!, 2000)
            }

            resumeScanRedPacked()
        }
    }

    companion object {
        private fun slideOutTicketView(activity: DramaPlayActivity) {
            activity.flUseMovieTicket.animate()
                .translationY(activity.flUseMovieTicket.height.toFloat())
                .setDuration(300)
                .start()
        }
    }
}
