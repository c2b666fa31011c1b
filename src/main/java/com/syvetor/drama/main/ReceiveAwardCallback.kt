/*
 * Routes a reward-claim result to one of three outcomes, depending on the result and on the flag
 * given at construction.
 */
package com.syvetor.drama.main

import com.syvetor.basis.utils.LogUtils
import com.syvetor.drama.model.ReceiveAwardBean
import com.syvetor.vipgift.StringDecoder
import unnamed.FragmentCallback

/**
 * 首页领取奖励回调
 */
internal class ReceiveAwardCallback(val success: Boolean, val fragment: DramaMainFragment, val receiveAwardBean: ReceiveAwardBean) :
    FragmentCallback<Boolean, Int, Unit> {
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            //领取成功
            if (this.success){
                fragment.showDoubleItSuccessRedEnvelopeViewDialog(receiveAwardBean)
            }else{
                fragment.showNewUserTip(true)
            }
        } else {
            LogUtils.log(StringDecoder.decode(byteArrayOf(),byteArrayOf()),StringDecoder.decode(byteArrayOf(),byteArrayOf()))
            // On failure, the float window is updated before the strong-net-earn dialog is shown.
            fragment.pageChangeForFloatWindow()
            fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean)
        }
    }
}
