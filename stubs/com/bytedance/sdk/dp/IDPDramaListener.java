// Stand-in for the Pangle content SDK's drama player listener `com.bytedance.sdk.dp.IDPDramaListener`, which no registry serves.
// The player asks isNeedBlock before an episode; a blocked episode goes to showAdIfNeeded, whose Callback unlocks it.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
        void onDramaRewardArrived();
    }

    public void onDPPageChange(int index, Map<String, Object> map) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }

    public void onDurationChange(long current) {
    }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {
    }
}
