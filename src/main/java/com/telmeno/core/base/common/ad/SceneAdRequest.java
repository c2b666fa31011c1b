package com.telmeno.core.base.common.ad;

/**
 * 一个场景的广告请求：广告位 id 及场景信息
 */
public class SceneAdRequest {
    private final String adId;
    private String scene;
    private String subScene;
    private String adType;
    private String sceneId;
    private String adSource;

    public SceneAdRequest(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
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

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }
}
