/*
 * Wires up and shows the new-user red pocket dialog for one drama. The show listener records a pop
 * event. On a click, the dialog either asks the web layer to withdraw or opens the drama player,
 * depending on isCanWithdraw, and then records the click for the withdraw-guide test group. The
 * listeners are set before the main-service block shows the dialog, so both are in place when it
 * appears. That block also records exposure for the test group and posts a home event 300 ms
 * later.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DramaProgress
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import com.syvetor.vipgift.StringDecoder
import org.greenrobot.eventbus.EventBus
import unnamed.DramaHomeEventHandler
import unnamed.FragmentCallback
import unnamed.MainThreadRunner
import unnamed.PopEventTracker

internal class StrongNetEarnCallback(val fragment: DramaMainFragment,val isCanWithdraw: Boolean) :
    FragmentCallback<DramaProgress, String, Unit> {
    override fun invoke(firstDrama: DramaProgress, actionCode: String) {

        //显示新人红包领取成功弹窗
        fragment.newUserRedPocketSuccessDialog
            .setOnShowListener(FirstDramaPopCallback(firstDrama))

        //点击领取按钮
        fragment.newUserRedPocketSuccessDialog
            .setOnClickListener { imageBitmapArr, imageSubUrlArr ->
                if (isCanWithdraw) {
                    //提现
                    DramaCommonWebView.getInstance().callH5(
                        1,
                        1, firstDrama.gzdpDrama.dramaId.toString()
                    )
                } else {
                    // If the context is null, the player is not opened, but the click tracking
                    // below still runs.
                    val context = fragment.context
                    if (context != null) {
                        DramaPlayActivity.openDramaPlay(
                            firstDrama.gzdpDrama.dramaId.toString(),
                            "$actionCode${
                                StringDecoder.decode(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            }",
                            1, "",
                            context
                        )
                    }

                }
                // This runs after either branch and records the click only when the group check
                // passes.
                UserUtil.isWithdrawGuideTestGroup { success ->
                    if (success) {
                        //点击领取按钮弹窗
                        PopEventTracker.trackPopButtonEvent(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ),
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()), firstDrama
                        )
                    }

                }
            }

        ComponentManager.getInstance().getMainService().execute {
            UserUtil.isWithdrawGuideTestGroup { success ->
                if (success) {
                    // 上报用户收到资格弹窗曝光
                    PopEventTracker.trackPopEvent(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ), firstDrama
                    )
                }

            }
            fragment.newUserRedPocketSuccessDialog.show()

            // 延迟 300ms 发送首页事件
            MainThreadRunner.runDelayed({
                EventBus.getDefault().post(DramaHomeEventHandler())
            },300)
        }
    }
}
