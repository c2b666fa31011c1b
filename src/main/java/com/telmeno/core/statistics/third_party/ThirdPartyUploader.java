package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/** Hands the SDK's events to the host's statistics class, if the host set one. */
public final class ThirdPartyUploader {

    private static final ThirdPartyUploader INSTANCE = new ThirdPartyUploader();

    private volatile IThirdPartyStatistics statistics;

    private ThirdPartyUploader() {
    }

    public static ThirdPartyUploader getInstance() {
        return INSTANCE;
    }

    /** the host's statistics class; made with its no-argument constructor */
    public void setStatisticsClass(Class<? extends IThirdPartyStatistics> type) {
        try {
            statistics = type == null ? null : type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            statistics = null;
        }
    }

    public void execUpload(Context context, String eventName, JSONObject jsonObject) {
        IThirdPartyStatistics current = statistics;
        if (current != null) {
            current.execUpload(context, eventName, jsonObject);
        }
    }
}
