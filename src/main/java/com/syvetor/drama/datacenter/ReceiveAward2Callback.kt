/*
 * Stores the incoming string as the bean's awardResult and then posts successCallback with that
 * bean on the main thread.
 */
package com.syvetor.drama.datacenter

import com.syvetor.drama.model.ReceiveAwardBean
import unnamed.MainThreadRunner

internal  class ReceiveAward2Callback(
    private val receiveAwardBean: ReceiveAwardBean,
    private val successCallback: ((ReceiveAwardBean?) -> Unit)?
) : (String) -> Unit {
    override fun invoke(awardResultString: String) {
        receiveAwardBean.awardResult = awardResultString
        // Posting runs after the assignment, so the callback always sees the new awardResult.
        MainThreadRunner.post { successCallback?.invoke(receiveAwardBean) }
    }
}
