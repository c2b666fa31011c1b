/*
 * Identifies one ad request by its ad position id, which is fixed at construction. Scene id,
 * scene, sub-scene, ad source and ad type are set afterwards and stay null until their setter is
 * called.
 */
package com.telmeno.core.base.common.ad;

/** An ad request's identity: the ad position and where it stands (scene, sub-scene, source, type). */
public class SceneAdRequest {

    /**
     * This is final and is the only value the constructor takes, so a request keeps the position
     * it was created for while the other fields may change.
     */
    private final String adId;
    private String sceneId;
    private String scene;
    private String subScene;
    private String adSource;
    private String adType;

    public SceneAdRequest(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getSubScene() {
        return subScene;
    }

    public void setSubScene(String subScene) {
        this.subScene = subScene;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
