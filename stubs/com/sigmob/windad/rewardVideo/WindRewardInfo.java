// Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served by any registry): the reward of a played video.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean reward;

    public WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
