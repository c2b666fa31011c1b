/*
 * Reads reward fields from a Bundle under the TTRewardVideoAd extra keys: the reward name, amount
 * and proposed ratio, plus an error code and message.
 */
package com.telmeno.core.adcore.ad.utils;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲激励回调 onRewardArrived 的 Bundle：奖励名、奖励数量、建议奖励比例、无效时的错误码与信息
 */
public class RewardBundle {
    private final Bundle bundle;

    public RewardBundle(Bundle bundle) {
        // A null bundle becomes an empty one, so every getter returns its type's default (null, 0
        // or 0f) instead of throwing.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getRewardName() {
        return bundle.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        return bundle.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
    }

    public float getRewardPropose() {
        return bundle.getFloat(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_PROPOSE);
    }

    public int getErrorCode() {
        return bundle.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE);
    }

    public String getErrorMsg() {
        return bundle.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG);
    }
}
