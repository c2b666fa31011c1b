/*
 * Callbacks for account and coin events: user info updates, balance changes, and success or
 * failure of adding or subtracting coins.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.base.common.account.UserInfoBean;

/**
 * 用户金币变化的回调（UserCoinController 转发账户事件）
 */
public interface UserCoinListener {
    void onUserInfoUpdate(UserInfoBean userInfo);

    void onCoinChanged(long userCoin);

    void onAddCoinSuccess(long awardCoin);

    void onAddCoinFailed(String message);

    void onSubtractCoinSuccess();

    void onSubtractCoinFailed();
}
