/*
 * Caches answers from DataCenter in memory: whether the user is new, and the red-pocket and
 * withdraw-guide group results. Each method passes a cached value straight to its callback;
 * otherwise it asks DataCenter, stores the result and then calls back. The two red-pocket methods
 * share one DataCenter call and the same fields, so whichever runs first fills the cache for the
 * other. There is no locking, so first calls made at the same time may each query DataCenter.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.DramaProgress

object UserUtil {

    /**
     * Null means unknown; because it is public, outside code that sets it also skips the
     * DataCenter query.
     */
    var newUser: Boolean? = null

    fun isNewUser(callback: (Boolean) -> Unit) {
        val result = newUser
        if (result != null) {
            callback(result)
            return
        }
        DataCenter.getInstance().checkNewUser { newUserResult ->
            newUser = newUserResult
            callback(newUserResult)
        }
    }

    /**
     * Stays 0 until the first red-pocket result arrives.
     */
    var userGroupId: Int = 0
    var lastClickDrama: DramaProgress? = null
    var redPocketEligible: Boolean? = null
    private var withdrawGuideGroup: Int = -1

    // Groups 1, 2 and 3 are the withdraw guide test groups; -1 means not loaded yet
    fun isWithdrawGuideTestGroup(callback: (Boolean) -> Unit) {
        val group = withdrawGuideGroup
        if (group != -1) {
            // For example, group 2 gives true, while 0 or 4 gives false.
            val testGroup = group == 1 || group == 2 || group == 3
            callback(testGroup)
            return
        }
        
        // Also fills redPocketEligible and userGroupId. If DataCenter returns -1 as the group,
        // nothing is cached for this check, so the next call queries again.
        DataCenter.getInstance().needShowNewUserRedPocket { canReceive, groupId, withdrawGroup ->
            redPocketEligible = canReceive
            userGroupId = groupId
            withdrawGuideGroup = withdrawGroup
            val testGroup = (withdrawGroup == 1 || withdrawGroup == 2 || withdrawGroup == 3)
            callback(testGroup)
        }
    }

    fun needShowNewUserRedPocket(callback: (Boolean, Int, Int) -> Unit) {
        // Whether to use the cache depends on redPocketEligible alone, so a cached eligibility
        // comes back with whatever group values are stored, even -1.
        redPocketEligible?.let { eligible ->
            callback(eligible, userGroupId, withdrawGuideGroup)
            return
        }
        
        DataCenter.getInstance().needShowNewUserRedPocket { canReceive, groupId, withdrawGroup ->
            redPocketEligible = canReceive
            userGroupId = groupId
            withdrawGuideGroup = withdrawGroup
            callback(canReceive, groupId, withdrawGroup)
        }
    }
}
