package com.syvetor.drama.datacenter

import com.syvetor.drama.model.UserInfoResponse
import unnamed.Callback2
import unnamed.MainThreadRunner

/**
 * After the index config has loaded: hands the member goods to the caller on the main thread.
 */
internal class MemberGoodsConfigsCallback(
    private val onResult: Callback2<in List<UserInfoResponse.MemberInfo.MemberGoods>?, Unit>,
    private val center: DataCenter
) : Callback2<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        MainThreadRunner.post { onResult.invoke(center.memberInfo?.memberGoodsConfigs) }
    }
}
