/*
 * Handles a tap on a drama card: it records a tracking event for the drama, then opens the play
 * screen for that drama's id, using the holder's item view context.
 */
package com.syvetor.drama.home

import android.view.View
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.vipgift.StringDecoder
import unnamed.DramaEventTracker

internal class DramaHolderClickListener(
    private val progress: DramaProgress,
    private val fragment: DramaHomeDetailFragment,
    private val position: Int,
    private val holder: DramaHomeDetailFragment.DramaHolder
) : View.OnClickListener  {

        override fun onClick(v: View?) {
            // The position is reported one-based, so the card at adapter position 0 is sent as 1,
            // both here and to the play screen.
            DramaEventTracker.trackEvent1(progress, fragment.mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()), position + 1)
            v?.let {
                DramaPlayActivity.openDramaPlay(
                    progress.gzdpDrama.dramaId.toString(),
                    fragment.mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    position + 1, "", holder.itemView.context)
            }
        }
    }
