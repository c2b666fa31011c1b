/*
 * Keeps the drama and activity until the user mode arrives.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DramaProgress

/** The last episode ended: the drama-over dialog. */
internal class OnDramaOver(private val drama: DramaProgress, private val activity: DramaPlayActivity) : (String?) -> Unit {
    /**
     * The user mode is ignored.
     */
    override fun invoke(userMode: String?) {
        // This is set first, since the dialog call gets only the activity.
        activity.dramaItem = drama
        DramaPlayCallBack.showDramaOverDialog(activity)
    }
}
