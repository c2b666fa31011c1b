/*
 * Wraps the Sensors Analytics SDK. init starts it with options built from the string
 * StringDecoder.decode returns; every other method goes through SensorsDataAPI.sharedInstance().
 * login and logout set or clear the user ID, track and uploadProperties write profile and super
 * properties, and trackWebView links a WebView to the SDK.
 */
package com.syvetor.basis.utils;

import android.app.Application;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * 神策统计入口：初始化、登录/登出、用户属性与公共属性、WebView 打通
 */
public class SensorsUtils {

    public static void init(Application application) {
        SensorsDataAPI.startWithConfigOptions(application,
                new SAConfigOptions(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static void login(String userId) {
        // After login, later events are tied to userId; logout goes back to the anonymous ID.
        SensorsDataAPI.sharedInstance().login(userId);
    }

    public static void logout() {
        SensorsDataAPI.sharedInstance().logout();
    }

    // 设置用户属性；once 为 true 时只在首次设置
    public static void track(JSONObject properties, boolean once) {
        if (once) {
            // profileSetOnce leaves properties that already have a value unchanged, while
            // profileSet overwrites them.
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } else {
            SensorsDataAPI.sharedInstance().profileSet(properties);
        }
    }

    // 注册为公共属性；toProfile 为 true 时同时写入用户属性
    public static void uploadProperties(JSONObject properties, boolean toProfile) {
        // Super properties are attached to every event tracked after this call, not to earlier
        // ones.
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        if (toProfile) {
            SensorsDataAPI.sharedInstance().profileSet(properties);
        }
    }

    public static void trackWebView(WebView webView) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true);
    }
}
