/*
 * Holds the parameters of one scene-type content platform entry: its own id, the platform name,
 * the scene and placement ids, and the ids of the content ad and the content interstitial ad.
 * Every field is public and has a getter that returns the field's value unchanged, so reading
 * either way gives the same result. Nothing is checked or defaulted, so any value stays null until
 * it is assigned, for example by deserialization or by direct assignment. Because the class is
 * Serializable, a filled instance can be kept or handed on as a single object.
 */
package com.telmeno.core.contentsdk.base.model;

import com.syvetor.vipgift.StringDecoder;

import java.io.Serializable;

/**
 * 内容平台类配置参数
 */
public class SceneConfig implements Serializable {
    public String id;
    public String platformName;
    public String sceneId;
    public String placeId;
    //内容广告id
    public String adId;
    //内容插屏广告id
    public String adInsertId;

    public String getAdId() {
        // 耗时检查
        long startTime = System.currentTimeMillis();
        // Returns null when the field was never assigned.
        String result = adId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public String getAdInsertId() {
        long startTime = System.currentTimeMillis();
        String result = adInsertId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public String getId() {
        long startTime = System.currentTimeMillis();
        String result = id;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public String getPlaceId() {
        long startTime = System.currentTimeMillis();
        String result = placeId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public String getPlatformName() {
        long startTime = System.currentTimeMillis();
        String result = platformName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public String getSceneId() {
        long startTime = System.currentTimeMillis();
        String result = sceneId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886583L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }
}
