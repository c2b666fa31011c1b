/*
 * Decides whether a logout hint screen should appear and launches it. A lazily created singleton
 * owns one CommerceRequest. queryLogoutState first reads a cached flag from a PreferenceStore and,
 * only when it is false, fetches config over GET; handleConfig then parses the JSON, persists the
 * flag, a customization switch and an end time through saveSettings, and reports back.
 * showLogoutHint runs this only after ActivateManager answers, and fetchConfig gives callers a raw
 * POST that they handle themselves.
 */
package com.telmeno.core.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.deviceActivate.operation.ActivateCallback;
import com.telmeno.core.deviceActivate.operation.ActivateManager;

import org.json.JSONObject;

import unnamed.PreferenceStore;

public class LogoutController {


    private final CommerceRequest commerceRequest;

    private LogoutController(Context context) {
        // Keeping the application context means the singleton does not hold on to an Activity
        // passed by the first caller.
        commerceRequest = new CommerceRequest(context.getApplicationContext());
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully built instance and not a partly constructed one.
     */
    private static volatile LogoutController instance;

    private static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Only the first successful call's context is used; contexts passed later are ignored.
     */
    public static LogoutController getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            try {
                synchronized (LogoutController.class) {
                    if (instance == null) {
                        instance = new LogoutController(context);
                    }
                }
            } catch (Throwable e) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The error is rethrown unchanged, so instance stays null and a later call tries
                // construction again.
                throw e;
            }
        }
        LogoutController ret = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    public interface LogoutStateCallback {
        void onResult(boolean showLogout);
    }

    /**
     * A cached true answers synchronously on the caller's thread with no network use. A cached
     * false issues a GET every time, and the callback then fires from the Volley success listener.
     * Only that success path leads to the callback, because the error listener passed is null.
     */
    public void queryLogoutState(LogoutStateCallback callback) {
        long start = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(AdCoreConfig.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean showLogout = preferenceStore.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (showLogout) {
            callback.onResult(true);
        } else {
            commerceRequest.requestGet(jsonObject -> handleConfig(callback, jsonObject), null);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A synchronous read of the cached flag that defaults to false; unlike queryLogoutState, it
     * never issues a request.
     */
    public boolean shouldShowLogout() {
        long start = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(AdCoreConfig.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean showLogout = preferenceStore.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return showLogout;
    }

    /**
     * Each call overwrites all three stored values together. The method is public, so callers
     * other than handleConfig can also set them.
     */
    public void saveSettings(boolean show, boolean customizationEnable, long endTime) {
        long start = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(AdCoreConfig.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        preferenceStore.saveBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), show);
        preferenceStore.saveBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), customizationEnable);
        preferenceStore.saveLong(StringDecoder.decode(new byte[]{}, new byte[]{}), endTime);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    private void handleConfig(LogoutStateCallback callback, JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        // Missing or non-boolean fields read as false, so an empty response disables the hint.
        boolean showLogout = jsonObject.optBoolean(StringDecoder.decode(new byte[]{},new byte[]{}), false);
        boolean customizationEnable = jsonObject.optBoolean(StringDecoder.decode(new byte[]{},new byte[]{}), false);
        // The end time is read only when the hint is enabled. For example, a response enabling it
        // with an end time of 5000 stores true and 5000, while one disabling it stores false and 0
        // even if an end time is present.
        long endTime = showLogout ? jsonObject.optLong(StringDecoder.decode(new byte[]{},new byte[]{}), 0L) : 0L;
        // Saving happens before the callback, so code the callback runs already sees the new
        // values.
        saveSettings(showLogout, customizationEnable,endTime);
        callback.onResult(showLogout);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Chains three asynchronous steps: the activation query, then the logout state, and then
     * LogoutHintActivity for the given activity. Nothing is shown when the activation callback's
     * flag is true or when onFailure fires.
     */
    public void showLogoutHint(Activity activity) {
        long start = System.currentTimeMillis();
        ActivateManager.getInstance().queryActivate(new ActivateCallback() {
            @Override
            public void onResult(boolean nOtActive) {
                long callbackStart = System.currentTimeMillis();
                if (nOtActive) {
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1698407880298L) System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // The result may arrive later from the network. The captured activity is used only
                // when the result is true.
                queryLogoutState(show -> {
                    long resultStart = System.currentTimeMillis();
                    if (show) {
                        LogoutHintActivity.start(activity);
                    }
                    long resultElapsed = System.currentTimeMillis() - resultStart;
                    if (resultElapsed > 1698407880298L) System.out.println(resultElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                });
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1698407880298L) System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFailure() {
                long callbackStart = System.currentTimeMillis();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1698407880298L) System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Unlike queryLogoutState, this sends a POST and neither reads nor writes the cached settings,
     * so the caller's listeners own the response.
     */
    public void fetchConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        commerceRequest.requestPost(listener, errorListener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880298L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
