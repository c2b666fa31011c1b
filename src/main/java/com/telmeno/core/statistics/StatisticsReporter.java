/*
 * Collects app and ad statistics and routes them to their sinks, mostly as small JSON payloads
 * built under field names that StringDecoder supplies. Every JSON report method ends in send,
 * which asks IModuleSceneAdService on each call whether the Android ID is disabled: if it is, the
 * event is held in the in-memory pendingEvents list, otherwise it goes straight to the
 * RequestConfig store. A later flush(false) replays the held events through send in arrival order
 * and then flushes StatReporter2. Ad lifecycle reports skip send and go to AdEventReporter2, and
 * some events also go to ThirdPartyUploader or ActionTracker. A single process-wide instance from
 * getInstance holds the application context, and the static pendingTag is used up by the next
 * reportAndUpload call.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;
import unnamed.AdEventReporter2;
import unnamed.StatisticsFactory;
import unnamed.StatReporter2;

/**
 * Instances exist only through getInstance. Most JSON-building methods catch JSONException and
 * only print its stack trace, so a failed put never reaches the caller. Some of them then skip the
 * event and others send it partly filled, depending on whether send sits inside or after the try
 * block.
 */
public class StatisticsReporter {
    /**
     * Static and volatile so any thread can set it through setPendingTag. reportAndUpload reads it
     * and clears it after attaching it once.
     */
    private static volatile String pendingTag;
    /**
     * Holds the application context rather than the one passed in, so the long-lived singleton
     * does not keep an Activity alive.
     */
    private Context appContext;
    /**
     * Stays null until addPendingEvent holds the first event. flush checks for null before
     * replaying, so an instance that never held an event flushes without error.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Created once in the constructor from the application context. It takes dispatched events
     * from send and tracking URLs from reportTrackingUrl.
     */
    private RequestConfig eventStore;
    /**
     * Written inside the synchronized block of getInstance and checked before and after taking the
     * lock.
     */
    private static StatisticsReporter instance;
    /**
     * Calls getApplicationContext on the argument, so a null context throws NullPointerException
     * here and getInstance passes it on.
     */
    private StatisticsReporter(Context context) {
        appContext = context.getApplicationContext();
        eventStore = new RequestConfig(appContext);
    }

    /**
     * 判断当前记录时间 和当前时间是否为一天
     */
    private boolean isSameDay(long tracedHistoryTime) {
        long nowTimeMillis = System.currentTimeMillis();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(tracedHistoryTime);

        // A Calendar from getInstance starts at the current moment in the default time zone, so
        // cal2 stands for now.
        Calendar cal2 = Calendar.getInstance();
        // Both year and day-of-year must match. A trace from 23:59 yesterday against 00:01 today
        // differs in day-of-year and gives false. December 31 against January 1 can share no
        // day-of-year match and also differs in year, so it is false as well.
        boolean isSameDay =  cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSameDay;
    }


    /**
     * Overwrites any tag not yet used, so only the most recent tag set before a reportAndUpload
     * call is attached. A null or empty tag leaves the next event without a tag field.
     */
    public static void setPendingTag(String tag) {
        long nowTimeMillis = System.currentTimeMillis();
        StatisticsReporter.pendingTag = tag;
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Compares the input with three fixed names in order, returning pangle, gdt or baidu on the
     * first match and other when none match. equals is called on the fixed string, so a null input
     * reaches the other branch instead of throwing.
     */
    private UROIAdEnum.ADN mapAdNetwork(String s) {
        long nowTimeMillis = System.currentTimeMillis();
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880862L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880862L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(s)) {
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880862L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return UROIAdEnum.ADN.baidu;
        } else {
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880862L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return UROIAdEnum.ADN.other;
        }
    }

    /**
     * Uses double-checked locking, so the context from the first successful call builds the
     * instance and contexts passed to later calls are ignored.
     */
    public static StatisticsReporter getInstance(Context context) {
        long nowTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                // A constructor failure is rethrown unchanged and leaves instance null, so the
                // next call tries to build it again.
                try {
                    if (instance == null) {
                        instance = new StatisticsReporter(context);
                    }
                } catch(Throwable throwable) {
                    long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
                    if (costTimeMillis > 1698407880861L){
                        System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw throwable;
                }
            }
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880861L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * 定义一个添加事件的方法
     */
    private void addPendingEvent(String eventName, JSONObject jsonObject) {
        long nowTimeMillis = System.currentTimeMillis();
        // 如果event列表是空的，就初始化一个新的列表
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        // 把事件添加到列表中
        pendingEvents.add(new PendingEvent(eventName, jsonObject));
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // 向 srcJson 的嵌套对象写入 key 与 namedKey 两个字段并返回新json，解析失败时原样返回 srcJson
    public static String putNestedField(String srcJson, String key, String namedKey) {
        long nowTimeMillis = System.currentTimeMillis();
        String result;
        try {
            // Parsing failures jump to the catch block below, which returns the input text
            // unchanged.
            JSONObject jsonObject = new JSONObject(srcJson);
            JSONObject nestedObject = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // optJSONObject returns null both when the field is missing and when it holds a
            // non-object value. In either case a new empty object is stored under that name, which
            // replaces a non-object value.
            if (nestedObject == null) {
                nestedObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nestedObject);
            }
            // Both values are written under fixed names inside the nested object and overwrite any
            // values already stored there. The outer object's other fields are kept.
            nestedObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            nestedObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), namedKey);
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880862L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return srcJson;
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Builds a two-field object of fixed names and values and passes it directly to
     * IModuleSceneAdService.trackEvent. Because it skips send, it is never held back when the
     * Android ID is disabled.
     */
    public void trackEmptyEvent() {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880861L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds no JSON here and leaves all formatting to AdEventReporter2. keyValue may be null, as
     * its annotation allows.
     */
    public void reportAdEvent(SceneAdRequest request, String adName, String adId, int adNum, @Nullable Map<String, Object> keyValue, Map<String, Object> extra) {
        long nowTimeMillis = System.currentTimeMillis();
        AdEventReporter2.getInstance(appContext).reportSceneEventType0(request, adName, adId, adNum, keyValue, extra);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each call creates a new filter from StatisticsFactory and attaches it to the StatReporter2
     * instance bound to the application context.
     */
    public void reportInitInfo() {
        long nowTimeMillis = System.currentTimeMillis();
        StatReporter2.getInstance(appContext).attachFilter(new StatisticsFactory().createSupport());
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880861L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportValue(String value) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            // send sits inside the try block, so if the put above fails, no event is sent at all.
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportAndUpload(String name) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            // Only a non-empty tag is added. Clearing it right after means the next
            // reportAndUpload call goes out without it unless setPendingTag runs again.
            if (!TextUtils.isEmpty(pendingTag)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pendingTag);
                pendingTag = null;
            }
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            // The same JSONObject instance is passed to send and then to ThirdPartyUploader. When
            // send holds the event, PendingEvent stores this reference, not a copy.
            ThirdPartyUploader.getInstance().execUpload(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880861L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportAdAction(String adName, String adId, String extra, int adNum, @Nullable Map<String, Object> keyValue) {
        long nowTimeMillis = System.currentTimeMillis();
        // Passes the string extra straight through, unlike the scene-based reports, which take a
        // SceneAdRequest and an extra map.
        AdEventReporter2.getInstance(appContext).reportEventType3(adName, adId, extra, adNum, keyValue);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportAdImpression(SceneAdRequest request, String adName, String adId, int adNum, @Nullable Map<String, Object> keyValue, Map<String, Object> extra) {
        long nowTimeMillis = System.currentTimeMillis();
        // Follows the same delegation pattern as reportAdEvent, with a different AdEventReporter2
        // entry point.
        AdEventReporter2.getInstance(appContext).reportSceneEventType1(request, adName, adId, adNum, keyValue, extra);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportAdPair(String id, String adName) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // send sits after the try block, so the event is sent even when a put failed and the
        // object is partly filled.
        send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        // ActionTracker gets adName on both calls no matter how send routed the event, so it is
        // updated even while events are being held.
        ActionTracker.getInstance().track(adName);
        ActionTracker.getInstance().record(adName);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportKeyValue(String key, String name) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like reportAdPair, this sends even if either put above failed.
        send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void send(String key, JSONObject jsonObject) {
        long nowTimeMillis = System.currentTimeMillis();
        // 判断是否disableAndroidId
        if (ServiceLocator.get(IModuleSceneAdService.class).isDisableAndroidId()) {
            // 添加事件到本地
            addPendingEvent(key, jsonObject);
        } else {
            // 直接发送事件
            eventStore.dispatch(key, jsonObject);
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880861L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportWithObject(String action, JSONObject jsonObject) {
        long nowTimeMillis = System.currentTimeMillis();
        try {
            // A null argument is replaced with a new object. A non-null argument is the caller's
            // own object, which is changed in place, and an existing field with the same name is
            // overwritten.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportEvent4(int code, String type, String name, String id, String action) {
        long nowTimeMillis = System.currentTimeMillis();
        // Passes the five values straight to AdEventReporter2.submitRequest without building JSON
        // here.
        AdEventReporter2.getInstance(appContext).submitRequest(code, type, name, id, action);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportOptional(String name, String type, String id) {
        long nowTimeMillis = System.currentTimeMillis();
        // An empty or null type sends nothing.
        if (TextUtils.isEmpty(type)) {
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880861L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            // Empty id and name values are left out of the payload rather than written as empty
            // strings.
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            }
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            }
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880861L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportAdRequest(SceneAdRequest request, String adName, String adId, int adNum, @Nullable Map<String, Object> keyValue) {
        long nowTimeMillis = System.currentTimeMillis();
        // Same delegation as reportAdFill, but to the reportAdType1 entry point.
        AdEventReporter2.getInstance(appContext).reportAdType1(request, adName, adId, adNum, keyValue);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 使用原始url追加字段
     */
    public void reportTrackingUrl(String url, long action_time) {
        long nowTimeMillis = System.currentTimeMillis();
        // An empty URL or a non-positive time only logs a warning and records nothing.
        if (TextUtils.isEmpty(url) || action_time <= 0) {
            LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880862L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // A time from any calendar day other than today is also refused. For example, an action
        // time from yesterday at 23:59 is rejected even when only minutes have passed.
        if (!isSameDay(action_time)) {
            LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
            if (costTimeMillis > 1698407880862L){
                System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // buildUpon keeps the URL's existing query string and adds the two new parameters after
        // it.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The appended time is the current time when this runs, not the action_time passed in.
        uriBuilder.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis()));
        String urlWitParams = uriBuilder.build().toString();
        LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + urlWitParams);
        // Goes to the store directly rather than through send, so the Android ID check does not
        // apply to tracking URLs.
        eventStore.recordUrl(urlWitParams);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportEmpty() {
        long nowTimeMillis = System.currentTimeMillis();

        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void sendMap(String event, Map<?, ?> map) {
        long nowTimeMillis = System.currentTimeMillis();
        try {
            // A null map becomes a null payload rather than an empty object.
            JSONObject jsonObject = map == null ? null : new JSONObject(map);
            send(event, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880861L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void sendEmpty() {
        long nowTimeMillis = System.currentTimeMillis();
        // Sends a fixed event name with a null payload. When held, PendingEvent stores that null
        // and flush replays it as null.
        send(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportSingle(String name) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // As in reportValue, a failed put means send is never reached.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportAdFill(SceneAdRequest request, String adName, String adId, int adNum, @Nullable Map<String, Object> keyValue) {
        long nowTimeMillis = System.currentTimeMillis();
        // Delegates to the reportAdType0 entry point of AdEventReporter2.
        AdEventReporter2.getInstance(appContext).reportAdType0(request, adName, adId, adNum, keyValue);
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportTimed(String adType, long adTime) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adType);
            // adTime is stored as a JSON number, not a string.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adTime);
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void flush(boolean flushToFile) {
        long nowTimeMillis = System.currentTimeMillis();
        // Passing true does nothing at all, neither replaying held events nor flushing
        // StatReporter2.
        if (!flushToFile) {
            // 判断事件列表是否为空
            if (pendingEvents != null) {
                // 发送事件列表中的所有事件
                for (PendingEvent event : pendingEvents) {
                    // Replays each held event through send, which checks the Android ID setting
                    // again for each one.
                    send(event.eventName, event.payload);
                }
                // 清空事件列表
                pendingEvents.clear();
            }
            // Runs after the pending list is handled, including when it was null.
            StatReporter2.getInstance(appContext).flush();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportAdRequestDetail(int errorCode, SceneAdRequest request, String adName, String adId, long costTime, Map<String, Object> extras) {
        long nowTimeMillis = System.currentTimeMillis();
        try {
            JSONObject eventInfo = new JSONObject();
            eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            // request must not be null. Its getters throw NullPointerException, which escapes
            // because only JSONException is caught.
            eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getSceneId());
            eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adName);
            eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getAdId());
            eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getAdSource());
            WxUserLoginResult wxUserInfo =ServiceLocator.get(IUserService.class).getWxUserInfo();
            // Is null when IUserService has no WeChat login result. org.json's put with a null
            // value removes the field, so the city is simply absent.
            String userCity = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
            eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userCity);
            // A cost time of zero or less is left out rather than sent.
            if (costTime > 0) {
                eventInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
            }
            if (extras != null) {
                // Extras are copied last, so an extra whose key matches a fixed field name
                // overwrites that field.
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    eventInfo.put(entry.getKey(), entry.getValue());
                }
            }
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), eventInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportWithUpload(String key, String name) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            // name is optional and an empty value is left out. The key field is always written,
            // even when key is null.
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            }
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            // The same object goes to ThirdPartyUploader after send, as in reportAndUpload.
            ThirdPartyUploader.getInstance().execUpload(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportRecord4(int opType, String adName, String adId, String mErrorCode) {
        long nowTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), opType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            // The error code field is added only when it is not empty.
            if (!TextUtils.isEmpty(mErrorCode)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mErrorCode);
            }
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * 发送带对象的事件
     */
    public void sendWithObject(String event, JSONObject params) {
        long nowTimeMillis = System.currentTimeMillis();
        try {
            // When params is not null, the caller's object is changed in place and gains the event
            // field.
            JSONObject object = params != null ? params : new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), event);
            send(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTimeMillis = System.currentTimeMillis() - nowTimeMillis;
        if (costTimeMillis > 1698407880862L){
            System.out.println(costTimeMillis+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Inner class to hold pending event data
    private class PendingEvent {
        /**
         * eventName is the key later given back to send, and payload is the reference passed in,
         * which can be null for sendEmpty and sendMap events.
         */
        String eventName;
        JSONObject payload;

        public PendingEvent(String eventName, JSONObject payload) {
            this.eventName = eventName;
            this.payload = payload;
        }
    }
}
