/*
 * Adds error details and extra rewards to IAdListener; AdWorker delivers these only to listeners
 * that implement this interface.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/**
 * 带错误信息与额外奖励的广告回调
 */
public interface IAdListener2 extends IAdListener {
    void onAdShowFailed(ErrorInfo errorInfo);

    void onStimulateFail(ErrorInfo errorInfo);

    void onAdExtraReward(ExtraRewardInfo rewardInfo);
}
