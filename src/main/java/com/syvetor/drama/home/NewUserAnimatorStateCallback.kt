/*
 * Turns the three-value result of UserUtil.needShowNewUserRedPocket into start or stop of one
 * DramaHolderB's light animation; on state 2 it also logs and posts a DramaMainEventHandlerB
 * carrying the card's item view and the gz_dp_8 size in pixels.
 */
package com.syvetor.drama.home

import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.R
import com.syvetor.drama.util.DimenUtils
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaMainEventHandlerB

/**
 * 新用户引导动画状态回调
 */
class NewUserAnimatorStateCallback(private val holder: DramaHomeDetailFragmentB.DramaHolderB) :
    (Boolean, Int, Int) -> Unit {
    override fun invoke(finishTask: Boolean, state: Int, userState: Int) {
        // (true, 2, x) starts and posts; (true, 1, x) only starts; (true, 3, x) or (false, any, x)
        // stops.
        if (finishTask && state != 3) {
            holder.startNewUserAnimator()
            if (state == 2) {
                LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                EventBus.getDefault().post(
                    DramaMainEventHandlerB(holder.itemView, DimenUtils.getDimension(R.dimen.gz_dp_8).toInt()))
            }
        } else {
            holder.stopNewUserAnimator()
        }
    }
}
