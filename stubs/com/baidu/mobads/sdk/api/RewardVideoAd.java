// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by any registry), ad part: a reward video; played through
// it verifies the reward before it completes and closes.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends ScreenVideoAd {
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(context, adPlaceId, listener);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener);
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    @Override
    void played() {
        ((RewardVideoAdListener) listener).onRewardVerify(true);
    }

    public interface RewardVideoAdListener extends ScreenVideoAdListener {
        default void onRewardVerify(boolean rewardVerify) {
        }
    }
}
