package unnamed;

import java.util.Map;

/**
 * What the drama player screen hears from the content SDK's drama player (com.hh.pangle.loader.DramaDetailListenerAdapter
 * forwards the SDK's callbacks here): episode change, play, progress, pause, resume and finish; before each episode
 * it is asked whether the episode is locked, and a locked one comes as an unlock request with a
 * {@link DramaRewardCallback} that unlocks it once the reward arrived.
 */
public abstract class DramaDetailListener {

    /** Told once the reward for a locked episode arrived: the episode unlocks and plays. */
    public interface DramaRewardCallback {
        void onDramaRewardArrived();
    }

    public void onDPEpisodeChanged(int index, Map<String, Object> map) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoProgress(int index, long progress) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoResume(Map<String, Object> map) {
    }

    public void onDPVideoFinish(Map<String, Object> map) {
    }

    /** Whether the episode {@code index} of the drama is locked. */
    public boolean onDPVideoPlayCheck(DramaInfo dramaInfo, int index, Map<String, Object> map) {
        return false;
    }

    public void onDPVideoUnlockRequest(DramaInfo dramaInfo, DramaRewardCallback callback, Map<String, Object> map) {
    }
}
