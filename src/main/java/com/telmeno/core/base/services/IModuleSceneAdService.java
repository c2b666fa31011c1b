package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.ContextHolder;
import com.telmeno.core.base.beans.wx.IWxCallback;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** What the SDK's modules ask of the host: its application, settings, and its event tracking. */
public interface IModuleSceneAdService {

    Application getApplication();

    /** 0: test server, otherwise the production server */
    int getNetMode();

    String getPrdId();

    int getSDKVersionCode();

    String getSDKVersionName();

    boolean isDebug();

    boolean isDisableAndroidId();

    /** only the pre-init has run: no privacy-sensitive device reads yet */
    boolean isOnlyPreInit();

    String getMidInfoDeviceId();

    /** events that are not uploaded */
    List<String> getFilterUploadEventList();

    IWxCallback getWxLoginCallback();

    void trackEvent(String eventName, JSONObject properties);

    /** Answers before the host registers its service: the held application, production, no extras. */
    class EmptyService implements IModuleSceneAdService {

        @Override
        public Application getApplication() {
            return ContextHolder.getApplication();
        }

        @Override
        public int getNetMode() {
            return 1;
        }

        @Override
        public String getPrdId() {
            return "";
        }

        @Override
        public int getSDKVersionCode() {
            return 0;
        }

        @Override
        public String getSDKVersionName() {
            return "";
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        @Override
        public boolean isOnlyPreInit() {
            return false;
        }

        @Override
        public String getMidInfoDeviceId() {
            return "";
        }

        @Override
        public List<String> getFilterUploadEventList() {
            return Collections.emptyList();
        }

        @Override
        public IWxCallback getWxLoginCallback() {
            return null;
        }

        @Override
        public void trackEvent(String eventName, JSONObject properties) {
        }
    }
}
