/*
 * Holds the settings for one content and ad placement, with fields filled from JSON; the JSONField
 * annotations map server keys such as "incentiveAdvertisingId" onto the csjAdCode fields. The
 * class is Serializable, so a filled instance can be stored or passed on as a whole. getChannelId
 * turns the first entry of channelIds into an int, falling back to 1090. getSessionId creates a
 * request id on first use and caches it in mSessionId, so every later call on the same object
 * returns the same id until setSessionId replaces it.
 */
package com.telmeno.core.contentsdk.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.io.Serializable;
import java.util.List;

import unnamed.ReportBuilder;

public class ContentConfig implements Serializable {
    //创建sessionId,多个请求算一个
    private String mSessionId;
    public String promoteId;
    //剧ID
    public String prdId;
    //完结标识
    public String stgId;
    //前置广告ID
    @JSONField(name = "feedAdvertisingIdBeforeChapters")
    public String csjAdCodePreId;
    //中置广告ID
    @JSONField(name = "feedAdvertisingIdBetweenChapters")
    public String csjAdCodeMidId;

    //vip激励广告ID
    @JSONField(name = "incentiveAdvertisingId")
    public String csjAdCodeExciteId;

    //插屏广告ID
    @JSONField(name = "homeScreenInsertAdvertisingId")
    public String csjAdCodeInsertId;

    //横幅广告ID
    @JSONField(name = "baseBannerAdvertisingId")
    public String csjAdCodeBannerId;

    public String adPosId;
    public String contentPosId;
    public String contentPosName;
    public String style;
    public String platform;
    public String type;
    /**
     * Only the first element is ever read, by getChannelId.
     */
    public List<String> channelIds;
    public String sourceId;
    /*人群包id*/
    public String audienceId;

    /**
     * 获取渠道id，默认1090
     */
    public int getChannelId(){
        // 耗时检查
        long startTime = System.currentTimeMillis();
        // 1090 is returned when the list is null or empty, when its first entry is empty, or when
        // that entry is not a valid int.
        int channelId=1090;
        List<String> ids = this.channelIds;
        if(ids==null||ids.isEmpty()){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886581L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return channelId;
        }

        // Later entries are ignored, so ["", "5"] still yields 1090.
        String mid = this.channelIds.get(0);
        if(TextUtils.isEmpty(mid)){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886581L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return channelId;
        }

        // "1234" gives 1234. "abc", "12a" and "3000000000" (beyond int range) all throw, the catch
        // swallows the error, and channelId keeps 1090.
        try {
            channelId = Integer.parseInt(mid);
        }catch (Exception e){
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return channelId;
    }

    public String getSessionId() {
        long startTime = System.currentTimeMillis();
        // Both null and "" count as empty, so setSessionId(null) or setSessionId("") makes the
        // next call here generate a fresh id.
        if(TextUtils.isEmpty(mSessionId)){
            mSessionId = ReportBuilder.generateRequestId();
        }
        String sessionId = mSessionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return sessionId;
    }

    /**
     * Replaces the cached id; a non-empty value is then returned unchanged by getSessionId.
     */
    public void setSessionId(String sessionId) {
        long startTime = System.currentTimeMillis();
        mSessionId = sessionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886581L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
