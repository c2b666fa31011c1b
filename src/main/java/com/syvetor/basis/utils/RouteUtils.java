/*
 * Opens in-app pages through ARouter, either from URL strings or from a fixed route that carries a
 * title and a URL. Both navigate methods parse the URL into a Uri and attach a callback whose
 * onLost hands the postcard to trackLostRoute. trackLostRoute reports the unmatched route to
 * SensorsDataAPI in non-debug builds. If navigation throws, the stack trace is printed and a toast
 * is posted on the main thread. Debug builds show the exception message, others a fixed message.
 */
package com.syvetor.basis.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadRunner;

public class RouteUtils {

    /**
     * Casts the object returned by navigation to Fragment, so a route whose target is not a
     * Fragment throws ClassCastException.
     */
    public static Fragment getFragment(String url) {
        return (Fragment) ARouter.getInstance().build(url).navigation();
    }

    /**
     * Works like navigate, but also passes the enter and exit animation resources for the page
     * transition.
     */
    public static void navigateWithTransition(String url, Activity context, int enterAnim, int exitAnim) {
        AppDebugUtils.isDebug();

        // A null or empty URL returns at once, with no navigation, tracking or toast.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // onLost runs when no route matches the URI, and onArrival does nothing.
            ARouter.getInstance().build(Uri.parse(url)).withTransition(enterAnim, exitAnim).navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    trackLostRoute(postcard);
                }

                @Override
                public void onArrival(Postcard postcard) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The posted Runnable keeps the application context rather than the Activity.
            final Context applicationContext = context.getApplicationContext();
            if (AppDebugUtils.isDebug()) {
                // The toast is posted through MainThreadRunner so that it runs on the UI thread.
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(applicationContext, e.getMessage());
                    }
                });
            } else {
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(applicationContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    /**
     * Builds a JSON object with the lost URI string and a fixed value, then tracks it as one
     * event. A JSONException from put is only printed, so no event is sent.
     */
    private static void trackLostRoute(Postcard postcard) {
        Uri uri = postcard.getUri();

        // Debug builds and postcards without a Uri skip tracking.
        if (!AppDebugUtils.isDebug() && uri != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fixed route with two string extras, the title and the URL, plus one boolean extra
     * that is always true.
     */
    public static void openPage(String url, String title) {
        Postcard postcard = ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), title)
                .withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        postcard.navigation();
    }

    /**
     * The given context is used both for navigation and for the failure toast.
     */
    public static void navigate(String url, Context context) {
        AppDebugUtils.isDebug();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    trackLostRoute(postcard);
                }

                @Override
                public void onArrival(Postcard postcard) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (AppDebugUtils.isDebug()) {
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, e.getMessage());
                    }
                });
            } else {
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }
}
