// Stand-in for the Kuaishou content SDK's drama series bean `com.kwad.sdk.api.tube.KSTubeChannelData`, which no registry serves.
package com.kwad.sdk.api.tube;

public class KSTubeChannelData {
    public long authorId;
    public String authorName;
    public long tubeId;
    public String tubeName;
    public int totalEpisodeCount;
    public long playCount;
    public String coverUrl;
    public boolean isFinished;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;

    @Override
    public String toString() {
        return "KSTubeChannelData{tubeId=" + tubeId + ", tubeName=" + tubeName + ", total=" + totalEpisodeCount + "}";
    }
}
