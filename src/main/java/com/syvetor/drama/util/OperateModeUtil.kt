/*
 * Decides the app's operating mode as an integer code and answers yes/no questions about it
 * through callbacks. getOperateMode is the core: it returns a process-wide cached code when one is
 * set, otherwise it asks DataCenter for the user mode string and maps it to a code. The boolean
 * helpers compare that code to one constant, while the quick-receive and lottery-withdraw
 * observers go straight to DataCenter and bypass the cache.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.vipgift.StringDecoder
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class OperateModeUtil {
    /**
     * 运营模式。
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class OperateMode

    companion object {
        /**
         * Mode codes: 1 default, 2 big cash back, 3 lottery and level withdraw, 4 weak-net earn. 0
         * means not resolved yet.
         */
        const val MODE_LOTTERY_LEVEL_WITHDRAW = 3

        /**
         * 默认
         */
        const val MODE_DEFAULT = 1

        const val MODE_BIG_CASH_BACK = 2

        const val MODE_WEAK_NET_EARN = 4

        private const val MODE_UNSET = 0

        /**
         * Shared by every instance and publicly writable. Any nonzero value short-circuits
         * getOperateMode, so a mode stays fixed once resolved unless something writes this field.
         */
        var cachedOperateMode = 0

        /**
         * The holder object is initialized on first access, so the single instance is created
         * lazily under JVM class-initialization locking.
         */
        fun getInstance() = SingletonHolder.INSTANCE
    }

    private object SingletonHolder {
        val INSTANCE = OperateModeUtil()
    }

    /**
     * Reports the raw withdraw-guide flag along with whether it is nonzero. For example, a flag of
     * 2 gives (true, 2) and a flag of 0 gives (false, 0).
     */
    fun isQuickReceiveMode(callback: (Boolean, Int) -> Unit) {
        DataCenter.getInstance().getWithdrawGuide { quickFlag -> callback(quickFlag != 0, quickFlag) }
    }

    fun isOperateModeLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) {
        getOperateMode { op -> callback(op == MODE_LOTTERY_LEVEL_WITHDRAW) }
    }

    fun isOperateModeLotteryAndLevelWithdraw1(callback: (Boolean) -> Unit) {
        // Reads the observed withdraw flag directly and ignores the second value, so the result
        // does not depend on cachedOperateMode.
        DataCenter.getInstance().observeLotteryAndLevelWithdraw { withdraw, _ -> callback(withdraw) }
    }

    fun isOperateModeBigCashBack(callback: (Boolean) -> Unit) {
        getOperateMode { op -> callback(op == MODE_BIG_CASH_BACK) }
    }

    fun isOperateModeWeakNetEarn(callback: (Boolean) -> Unit) {
        getOperateMode { op -> callback(op == MODE_WEAK_NET_EARN) }
    }

    /**
     * 有缓存的模式时直接回调；否则向 DataCenter 查询，缓存并回调结果。
     */
    fun getOperateMode(callback: (Int) -> Unit) {
        // Reads the cache into a local once, so the check and the callback use the same value.
        val cached = cachedOperateMode
        if (cached != MODE_UNSET) {
            callback.invoke(cached)
            return
        }
        DataCenter.getInstance().userMode { mode: String? ->
            when {
                // An empty or missing mode falls back to membership: members get 2 and others get
                // 1. This branch does not write the cache, so the next call queries DataCenter
                // again.
                mode.isNullOrEmpty() -> {
                    DataCenter.getInstance().isMemberUser { isMember -> callback(if (isMember) MODE_BIG_CASH_BACK else MODE_DEFAULT) }
                }

                // Only these two decoded strings map to modes 3 and 4, and both results are
                // cached.
                mode == StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    cachedOperateMode = MODE_LOTTERY_LEVEL_WITHDRAW
                    callback.invoke(MODE_LOTTERY_LEVEL_WITHDRAW)
                }

                mode == StringDecoder.decode((byteArrayOf()), (byteArrayOf())) -> {
                    cachedOperateMode = MODE_WEAK_NET_EARN
                    callback.invoke(
                        MODE_WEAK_NET_EARN
                    )
                }

                else -> {
                    // Any other non-empty mode string is cached as 1.
                    cachedOperateMode = MODE_DEFAULT
                    callback.invoke(MODE_DEFAULT)
                }
            }
        }
    }

    fun isOperateModeVIP(callback: (Boolean) -> Unit) {
        // True for every code except 3, so the default mode 1 and the fallback mode 2 both count
        // as VIP.
        getOperateMode { mode -> callback(mode != MODE_LOTTERY_LEVEL_WITHDRAW) }
    }


    fun isOperateModeLotteryAndLevelWithdraw2(callback: (Boolean) -> Unit) {
        DataCenter.getInstance().observeLotteryAndLevelWithdraw { withdraw, _ -> callback(withdraw) }
    }
}
