package com.telmeno.core.base.common.ad;

/** Where an ad was asked for: the page path and the sub-path within it. */
public class SceneAdPath {

    private String primaryPath;
    private String secondaryPath;

    public SceneAdPath() {
    }

    public SceneAdPath(String primaryPath, String secondaryPath) {
        this.primaryPath = primaryPath;
        this.secondaryPath = secondaryPath;
    }

    public String getPrimaryPath() {
        return primaryPath;
    }

    public String getSecondaryPath() {
        return secondaryPath;
    }
}
