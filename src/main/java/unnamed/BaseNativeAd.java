/*
 * Wraps one native ad's data of type T, with its listener and renderer, and leaves the content
 * getters, view creation and release to subclasses. Binding has two stages. bindAdView runs the
 * onBindView hook at once and then posts a registration on the main looper for 200 ms later.
 * registerViews cancels anything still pending on this ad's handler and runs onRegisterViews only
 * on its first call. The report methods hand the click, close, show and show-failure events to
 * HandlerUtils.runOnUiThread, and the listener is called only if one is set. toJson collects the
 * main content fields into a JSONObject.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象类：原生广告基类
 */
public abstract class BaseNativeAd<T> {

    protected static final String adSourceTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected IAdListener adListener;
    protected T adData;
    protected INativeAdRender adRender;
    protected List<String> paramNames;
    /**
     * Set to true on the first registerViews call and never reset in this class. As a result
     * onRegisterViews runs at most once for each instance.
     */
    private boolean isBound;
    /**
     * Each instance gets its own handler on the main looper. The delayed bind therefore runs on
     * the UI thread, and clearing this handler never touches another ad's posts.
     */
    protected Handler mainHandler;

    public BaseNativeAd(T adData, @Nullable IAdListener adListener) {
        this.adData = adData;
        // Goes through setAdListener, so a subclass that overrides it also sees the listener
        // passed to the constructor. A null listener is allowed because every notify method checks
        // for null.
        setAdListener(adListener);
        mainHandler = new Handler(Looper.getMainLooper());
        isBound = false;
    }


    /**
     * 获取广告标题
     */
    public abstract String getAdTitle();

    /**
     * 获取广告描述
     */
    public abstract String getAdDescription();

    /**
     * 是否为视频广告
     */

    public abstract boolean isVideoAd();

    /**
     * 获取广告小图标资源id
     */
    @DrawableRes
    public abstract int getAdIconRes();

    /**
     * 获取多张图片广告的各个图片url
     */
    public abstract List<String> getImageUrls();
    /**
     * Subclasses return null from the URL getters only with care, because toJson reads this one,
     * getMainImageUrl, getImageUrls and getCallToAction.
     */
    public abstract String getIconUrl();
    public abstract String getMainImageUrl();
    public abstract String getCallToAction();

    /**
     * 获取广告类型
     */
    public abstract String getAdType();

    /**
     * 广告标识图片url，默认返回null
     */
    public String getAdPosition() {
        return null;
    }

    /**
     * 广告优惠信息，默认返回null
     */
    public String getAdPlacement() {
        return null;
    }

    /**
     * 应用名，默认返回null
     */
    public String getAppName() {
        return null;
    }

    /**
     * 默认返回null
     */
    public String getTrackingId(){
        // Subclasses override these extra getters to supply values, and callers must handle the
        // null this default returns.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 默认返回null
     */
    public String getExtraInfo(){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 默认返回null
     */
    public String getExtraLabel(){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 默认返回null
     */
    public String getExtraText(){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }


    /**
     * 将广告与视图进行绑定，实现广告展示
     * @param nativeAdContainer 包裹广告的视图容器
     * @param clickViews 广告上的可点击视图
     */
    public void bindAdView(@NonNull ViewGroup nativeAdContainer, @NonNull View clickViews) {
        // Example: bindAdView at t=0 schedules registration for t=200. If a subclass calls
        // registerViews itself at t=50, that call binds the ad and clears the pending post, so
        // nothing happens at t=200. Calling bindAdView twice posts twice, but only the first
        // registration gets past isBound.
        long startTime = System.currentTimeMillis();
        //子类实现
        onBindView(nativeAdContainer, clickViews);

        //延迟注册视图
        mainHandler.postDelayed(() -> doDelayedBind(clickViews, nativeAdContainer), 200);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void doDelayedBind(View clickViews, ViewGroup nativeAdContainer) {
        long startTime = System.currentTimeMillis();
        // registerViews takes a list, so the single click view is wrapped in one.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(clickViews);

        registerViews(nativeAdContainer, clickViewList);
        // The warning is logged after every delayed registration, including when registerViews
        // skipped the work because the ad was already bound.
        LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setAdRender(INativeAdRender render) {
        long startTime = System.currentTimeMillis();
        this.adRender = render;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setAdListener(IAdListener listener) {
        long startTime = System.currentTimeMillis();
        this.adListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public abstract void release();

    public abstract View createAdView();

    /**
     * Does nothing by default. bindAdView calls it synchronously, before the delayed registration
     * is scheduled.
     */
    protected void onBindView(@NonNull ViewGroup adContainer, @NonNull View clickableViews) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing by default. registerViews calls it only once, on the first registration of this
     * instance.
     */
    protected void onRegisterViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickableViews) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * These private notify methods run only through the report methods below, which post them via
     * HandlerUtils.runOnUiThread.
     */
    private void notifyAdClicked() {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClicked();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyAdClosed() {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    private void notifyAdShowed() {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdShowed();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            // Only an IAdListener2 receives the ErrorInfo. A plain IAdListener gets the
            // no-argument callback, so the error details stay with this method.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            }else {
                adListener.onAdShowFailed();
            }

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告被点击时上报
     */
    public void reportClick() {
        long startTime = System.currentTimeMillis();
        // The notification is handed to HandlerUtils rather than called directly, so the listener
        // is invoked through HandlerUtils' UI-thread helper.
        HandlerUtils.runOnUiThread(this::notifyAdClicked, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告被关闭时上报
     */
    public void reportAdClosed() {
        long startTime = System.currentTimeMillis();
        HandlerUtils.runOnUiThread(this::notifyAdClosed, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告被展示时上报
     */
    public void reportAdShowed() {
        long startTime = System.currentTimeMillis();
        HandlerUtils.runOnUiThread(this::notifyAdShowed, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告展示失败
     */
    public void reportShowFailed(ErrorInfo error){
        long startTime = System.currentTimeMillis();
        // The lambda captures the error, so the ErrorInfo given here is the one passed to the
        // listener when the task runs.
        HandlerUtils.runOnUiThread(() -> notifyShowFailed(error),false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取展示广告时的View的容器
     */
    protected ViewGroup getAdContainer(ViewGroup rootView){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The base class returns no container, and only a subclass override supplies one.
        return null;
    }
    public void registerViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickableViews) {
        long startTime = System.currentTimeMillis();
        // Clears every callback and message queued on this ad's handler, including a delayed bind
        // from bindAdView that has not run yet. Without this, the later post would arrive and only
        // log a warning.
        mainHandler.removeCallbacksAndMessages(null);
        // The first call wins. Later calls, including the delayed one if it was not cleared, leave
        // the views as first registered and only log.
        if (!isBound) {
            isBound = true;
            onRegisterViews(adContainer, clickableViews);
        }else {
            LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected int getRenderTagId(){
        long startTime = System.currentTimeMillis();
        // Returns the resource id R.id.tag_native_render. The method is protected, so a subclass
        // can supply a different id.
        int tagId = R.id.tag_native_render;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tagId;
    }


    @Nullable
    public IAdListener getAdListener() {
        long startTime = System.currentTimeMillis();
        IAdListener listener = adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return listener;
    }

    /**
     * 广告信息转Json
     */
    public JSONObject toJson() {
        long startTime = System.currentTimeMillis();
        // A put with a null value stores no entry under that key, so null getter results leave
        // their keys out of the JSON instead of adding null values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getMainImageUrl());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAdTitle());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getIconUrl());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONArray(getImageUrls()));
            // If a put throws, the exception is caught and the object is still returned, holding
            // the entries added before the failure.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getCallToAction());
        } catch (JSONException e) {

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880378L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
}
