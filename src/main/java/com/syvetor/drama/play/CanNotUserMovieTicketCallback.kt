/*
 * Reacts to an attempt to unlock unLockEpisode. On success it only hides loading. On failure it
 * shows an auto-hiding message and reports the reward failure for that same episode to the
 * activity.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.vipgift.StringDecoder
import kotlin.jvm.internal.Lambda
import unnamed.Callback2

internal class CanNotUserMovieTicketCallback(private val activity: DramaPlayActivity, private val unLockEpisode: DramaProgress.DramaEpisode) : Lambda<Unit>(1), Callback2<Boolean, Unit> {
    public override operator fun invoke(success: Boolean): Unit {
        if (success) {
            activity.hideLoading()
        } else {
            activity.showLoadingAutoHide(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            activity.dramaRewardArrivedFail(unLockEpisode)
        }
    }

}
