/*
 * Builds ad analytics events as JSON objects and sends them through one reporter instance that is
 * created lazily. Each public static report method copies fields from a StatisticsAdBean, an
 * AdBaseInfo or plain arguments into a new JSONObject, usually through the shared helpers
 * fillAdBaseInfo, putBeanFields, putBidInfo and putLimitFields. It then merges the bean's extra
 * event data and passes the object to uploadEvent or cacheEvent. Both of those run buildPayload,
 * which lays the event over a device-property map captured once at construction, adds network,
 * city and time, and hands the result to AdRequestManager. uploadEvent also forwards two event
 * types to ThirdPartyUploader, and reportAdError decides which failures get uploaded by checking a
 * static table of error codes and messages.
 */
package unnamed;

import android.text.TextUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import com.telmeno.core.adcore.ad.statistics.bean.AdBaseInfo;
import com.telmeno.core.base.utils.IdGenerator;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsBaseBean;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import java.util.Collections;
import com.telmeno.core.adcore.ad.controller.AdRequestManager;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

/**
 * The immutable device map is the only instance state. Every other field and most methods are
 * static, and the instance methods are reached through getInstance().
 */
public class AdStatisticsReporter {
    /**
     * 静态内部类，用来实现单例模式
     */
    private static class InstanceHolder {
        /**
         * The JVM runs this initializer once, on the first reference to InstanceHolder from
         * getInstance, even when callers arrive concurrently. Construction and buildDeviceInfo
         * therefore run on whichever thread reports first. If that initializer throws, for example
         * because of a null context, class initialization fails, and every later getInstance call
         * fails with it.
         */
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();
    }

    /**
     * Log tag for the formatted payload dumps in buildPayload and reportAdError, and for the info
     * log there. It is public and non-final, so any caller can reassign it.
     */
    public static String logKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Maps error codes to the message text that reportAdError accepts for upload. It is filled
     * only by the static block below and read only through matchesErrorMessage. It is a plain
     * HashMap with no synchronization, and it is written only during class initialization.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    /**
     * Built once per reporter by buildDeviceInfo and returned unmodifiable. buildPayload copies it
     * into a new JSONObject for every event, so per-event fields never leak back into it. Because
     * it is an instance field initializer, it runs inside the private constructor, so AdCoreConfig
     * must already hold a usable context before the first report.
     */
    private final Map<String, Object> baseParams = buildDeviceInfo(); //发送前统一加进去的字段

    static {
        // matchesErrorMessage reads each entry either as one exact message or, when the text
        // contains its separator, as a list of alternative messages for that code.
        errorMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Code 200 maps to an empty string, and matchesErrorMessage treats empty text as matching
        // any message. So matchesErrorMessage(200, x) is true for every x, including null.
        errorMessages.put(200, "");
    }

    /**
     * Sends a unit-request event: the shared bean fields, the request count and type, the start
     * and finish times and the reward close take, followed by the bean's event data. A null bean
     * returns with nothing sent. The upload sits inside the try, so a JSONException from one of
     * the puts here drops the whole event instead of sending part of it.
     */
    public static void reportUnitRequest(StatisticsAdBean bean) {
        // Records the start of an elapsed-time measurement. The println below runs only when the
        // measured cost exceeds the fixed threshold, and it never changes the event being sent.
        long startTime = System.currentTimeMillis();
        if (bean == null) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1698407880439L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // putBeanFields runs first, so any request-specific key written next with the same
            // name replaces the value it set, because JSONObject.put overwrites existing keys.
            putBeanFields(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardCloseTake());
            // Event data is merged after all explicit fields, so the bean's extra JSON is layered
            // on top of them. How key clashes resolve is decided by
            // StatisticsDataAUtils.mergeJsonObject.
            putEventData(jsonObject, bean);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends only the shared bean fields plus event data under a fixed event type. No try is needed
     * here: putBeanFields catches its own JSONException, and putEventData and uploadEvent declare
     * none. A null bean returns with nothing sent.
     */
    public static void reportAdEvent(StatisticsAdBean bean) {
        long startTime = System.currentTimeMillis();
        if (bean == null) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1698407880439L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Unlike reportUnitRequest, no request-count or timing fields are added on top of the
        // shared ones.
        putBeanFields(bean, jsonObject);
        putEventData(jsonObject, bean);

        getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The first call triggers InstanceHolder initialization, and with it buildDeviceInfo. Later
     * calls just read the static field.
     */
    private static AdStatisticsReporter getInstance() {
        long startTime = System.currentTimeMillis();
        AdStatisticsReporter instance = InstanceHolder.instance;
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Merges the bean's optional extra JSON into the event object being built, passing it first
     * and the target second. A null extra object leaves the target untouched. Almost every caller
     * runs this after its own puts; reportAdStatistics(bean, info, code, msg) is the only one that
     * writes fields after it, through putBidInfo.
     */
    private static void putEventData(JSONObject source, StatisticsAdBean bean) {
        long startTime = System.currentTimeMillis();
        if (bean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.mergeJsonObject(bean.getEventDataJsonObject(), source);
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides whether an error code and message appear in errorMessages. An unknown code returns
     * false. A known code with empty text returns true whatever the message. Text without the
     * separator must equal the message exactly. Text containing the separator is split, and any
     * part equal to the message matches. For example, code 200 always matches, and a code absent
     * from the table, such as 1, never does.
     */
    private static boolean matchesErrorMessage(int code, String message) {
        long startTime = System.currentTimeMillis();
        if (errorMessages.containsKey(code)) {
            String errorMsg = errorMessages.get(code);
            if (TextUtils.isEmpty(errorMsg)) {
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost > 1698407880439L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
            if (errorMsg != null) {
                if (!errorMsg.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // equals with a null message is false, so a null message can pass only through
                    // the empty-text case above.
                    boolean equals = errorMsg.equals(message);
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1698407880439L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return equals;
                }
                // String.split treats the separator as a regular expression and drops trailing
                // empty parts, so an entry ending in the separator adds no empty alternative.
                for (String part : errorMsg.split(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (part.equals(message)) {
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if (cost > 1698407880439L) {
                            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }
                }
            }
        }
        // Reached for codes missing from the table, and for listed alternatives none of which
        // equals the message.
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Builds the final event body in layers: a copy of baseParams; then network type, the
     * logged-in user's city and a timestamp; then the event's own properties merged in; then three
     * keys written after the merge, so event properties cannot replace them. JSONException goes
     * back to cacheEvent or uploadEvent, which drop the event silently.
     */
    private JSONObject buildPayload(String eventName, JSONObject propertyJson) throws JSONException {
        long startTime = System.currentTimeMillis();
        // JSONObject(Map) builds a new object from the map's entries. Because of that, the puts
        // below work even though baseParams is unmodifiable, and they never change it.
        JSONObject commonParams = new JSONObject(baseParams);
        String netWorkType = NetworkTypeHelper.getNetworkTypeName(AdCoreConfig.getContext());
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType);
        // When getWxUserInfo returns null, currentCity is null. org.json's put with a null value
        // leaves the key absent instead of storing null.
        WxUserLoginResult wxUserInfo = ServiceLocator.get(IUserService.class).getWxUserInfo();
        String currentCity = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
        // java.sql.Timestamp.toString gives the JDBC escape format, with date, time and fractional
        // seconds, in the device's default time zone.
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        //把当前事件的属性放入参数中
        StatisticsDataAUtils.mergeJsonObject(propertyJson, commonParams);
        // These three puts come after the merge, so they override any event property with the same
        // name. The first stores whether the current network type equals one fixed name.
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType);
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        // In debug mode the payload is logged as pretty-printed JSON keyed by event name. Events
        // whose name starts with the fixed prefix log only their own properties; all others log
        // the full payload. Logging never changes what is returned.
        if (AdCoreConfig.isDebugMode()) {
            JSONObject payloadJson = new JSONObject();
            if (eventName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                payloadJson.put(eventName, propertyJson);
            } else {
                payloadJson.put(eventName, commonParams);
            }
            LogUtil.debug(logKey, JsonUtils.formatJson(payloadJson.toString()));
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return commonParams;
    }

    /**
     * Sends a strategy event: the fillAdBaseInfo output plus strategy, crowd, module, config
     * result, timing and session fields, and then the limit lists. There is no null check, so a
     * null bean throws NullPointerException from the first getter inside fillAdBaseInfo. The
     * upload sits outside the try, so after a JSONException the partly filled object is still
     * sent.
     */
    public static void reportStrategyAd(StatisticsAdBean bean) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            fillAdBaseInfo(bean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());//统计策略类型
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            // putLimitFields adds the interception strategy and the non-empty ad id and platform
            // lists, such as those copied onto the bean by applyPositionLimits.
            putLimitFields(jsonObject, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putEventData(jsonObject, bean);
        getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告请求事件
     */
    public static void reportAdRequest(StatisticsAdBean adBean, int requestFrom) {
        // Sends a request event with the shared bean fields, the timing fields and requestFrom. A
        // null bean logs a warning and returns before any JSON is built. A JSONException from
        // these puts skips the upload.
        long st = System.currentTimeMillis();
        if (adBean == null) {
            LogUtil.warn(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            long ed = System.currentTimeMillis();
            long dt = ed-st;
            if (dt>1698407880439L) {
                System.out.println(dt +StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        
        // The debug log includes the placement id and is written before any JSON is built, so it
        // appears even when the puts later fail.
        LogUtil.debug(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}) + adBean.getPlacementId() + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        
        JSONObject data = new JSONObject();
        try {
            putBeanFields(adBean,data);
            // 添加请求特定数据
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBean.getStartRequestTime());
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBean.getFinishRequestTime());
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBean.getAdRequestTake());
            // Stored through String.valueOf, so 3 becomes the JSON string "3". This differs from
            // reportAdRequest2(bean, code), which stores its code as an integer.
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), String.valueOf(requestFrom));
            
            putEventData(data, adBean);
            
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), data);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 上报广告加载结果事件
     */
    public static void reportAdEvent(StatisticsAdBean adBean, boolean isSuccess, int requestFrom) {
        // Sends a load-result event without using putBeanFields: only a success flag chosen from
        // two fixed strings, requestFrom as a string, the source and placement ids, eCPM and one
        // session id, followed by event data. A null bean sends nothing. The puts and the upload
        // are in separate blocks, so even after a JSONException the partial object is uploaded.
        long st = System.currentTimeMillis();
        
        if (adBean == null) {
            long ed = System.currentTimeMillis();
            long dt = ed-st;
            if (dt>1698407880439L) {
                System.out.println(dt +StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // isSuccess picks one of two fixed strings, so the flag is sent as text rather than as
            // a JSON boolean.
            data.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    isSuccess ? StringDecoder.decode(new byte[]{},
                            new byte[]{}) : StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), String.valueOf(requestFrom));
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBean.getSourceId());
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBean.getPlacementId());
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBean.getAdEcpm());
            // 正确处理 sessionId 来源
            if (!TextUtils.isEmpty(adBean.getReqSessionId())) {
                data.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), adBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(adBean.getSessionId())) {
                data.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), adBean.getSessionId());
            } else {
                data.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(data, adBean);
        getInstance().uploadEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), data);


        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 上报字符串事件
     */
    public static void reportStringEvent(String eventType, String key, String value, String sessionId) {
        // Builds a four-field event from the arguments and sends it through cacheEvent, so it
        // never reaches ThirdPartyUploader. A null argument leaves its key absent, because
        // org.json's put removes a key whose value is null.
        long st = System.currentTimeMillis();
        
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), eventType);
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), key);
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), value);
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Runs even after a JSONException, with whatever keys were put before the failure.
        getInstance().cacheEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), data);

        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Returns whatever IdGenerator.generateUniqueId produces. Nothing in this class stores the
     * result, so each call asks the generator again.
     */
    public static String getDeviceId(){
        long st = System.currentTimeMillis();

        String strDeviceId = IdGenerator.generateUniqueId();

        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        return strDeviceId;
    }

    /**
     * Follows the same steps as reportAdEvent(bean) and reportAdEvent2: shared bean fields, event
     * data, one fixed event type. A null bean returns with nothing sent.
     */
    public static void reportAdBean(StatisticsAdBean adBean){
        long st = System.currentTimeMillis();
        
        if (adBean == null) {
            long ed = System.currentTimeMillis();
            long dt = ed-st;
            if (dt>1698407880439L) {
                System.out.println(dt +StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        JSONObject data = new JSONObject();
        
        putBeanFields(adBean, data);
        
        putEventData(data, adBean);
        
        getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), data);

        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Sends an AdBaseInfo load and init event through cacheEvent. adBaseInfo is not null-checked,
     * so a null argument throws NullPointerException from putAdBaseInfo. The debug log lines only
     * write logs; the event's content comes from the puts.
     */
    public static void reportAdInfo(AdBaseInfo adBaseInfo){
        long st = System.currentTimeMillis();

        JSONObject data = new JSONObject();
        try {
            // putAdBaseInfo throws JSONException instead of catching it, so a failure there skips
            // every later put in this block, but the partial object is still sent below.
            putAdBaseInfo(adBaseInfo, data);

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getLoadStatus());

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getLoadMessage());

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getInitStatus());

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getInitTake());

            // The request-to-view duration is added only when it is positive, so 0 or -1 leaves
            // the key out. For example, 250 is sent and 0 is not.
            long requestAd2ViewTake = adBaseInfo.getRequestAd2ViewTake();
            // 仅在耗时有效时上报
            if (requestAd2ViewTake > 0) {
                data.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), requestAd2ViewTake);
            }

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getSourceId());

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getPlacementId());

            // mapLoadErrorCode translates the raw code before it is stored, while the debug log
            // below prints the raw loadErrorCode, so the log and the payload can show different
            // values.
            int loadErrorCode = adBaseInfo.getLoadErrorCode();
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.mapLoadErrorCode(loadErrorCode));

            // 无效索引上报为 -1
            int initIndex = adBaseInfo.getInitIndex();
            // The debug log below prints the unmapped initIndex, so an index of 0 appears as 0 in
            // the log but as -1 in the event. An index of 3 appears as 3 in both.
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), initIndex > 0 ? initIndex : -1);

            LogUtil.debug(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                            new byte[]{}));

            // Prints requestAd2ViewTake even when the event left it out, so a 0 in this log does
            // not mean a 0 was uploaded.
            LogUtil.debug(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestAd2ViewTake
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adBaseInfo.getSourceId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + adBaseInfo.getPlacementId()
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadErrorCode
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + initIndex
                            + StringDecoder.decode(new byte[]{}, new byte[]{}));

            LogUtil.debug(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                            new byte[]{}));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSONException, so an event interrupted partway is still cached with
        // the keys already present.
        getInstance().cacheEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), data);

        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Built like reportUnitRequest, but it sends the ad close duration instead of the reward close
     * take, and adds getIsCilckSame only when it is non-null. A null bean returns, and a
     * JSONException here discards the event.
     */
    public static void reportAdStatistics(StatisticsAdBean bean) {
        long recordStartTime = System.currentTimeMillis();

        if (bean == null) {
            long timeCost = System.currentTimeMillis() - recordStartTime;
            if (timeCost > 1698407880439L) {
                System.out.println(timeCost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        JSONObject eventJsonObject = new JSONObject();

        try {
            putBeanFields(bean, eventJsonObject);

            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());

            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdCloseTake());
            // A null getIsCilckSame leaves the key out rather than sending a false default.
            if (bean.getIsCilckSame() != null) {
                eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsCilckSame());
            }

            putEventData(eventJsonObject, bean);


            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long timeCost = System.currentTimeMillis() - recordStartTime;
        if (timeCost > 1698407880439L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Two-field event sent through cacheEvent. Neither value is checked, and a null value leaves
     * its key absent.
     */
    public static void reportStringPair(String key, String value) {
        long recordStartTime = System.currentTimeMillis();


        JSONObject eventJsonObject = new JSONObject();
        try {
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().cacheEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                eventJsonObject);

        long timeCost = System.currentTimeMillis() - recordStartTime;
        if (timeCost > 1698407880439L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Puts the int and the string and sends them through sendJsonObject, which calls cacheEvent. A
     * JSONException is swallowed without being printed, and then nothing is sent.
     */
    public static void reportIntAndString(int banner, String code) {
        long recordStartTime = System.currentTimeMillis();
        JSONObject eventJsonObject = new JSONObject();
        try {
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), banner);
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);

            sendJsonObject(StringDecoder.decode(new byte[]{}, new byte[]{}), eventJsonObject);
        } catch (JSONException e) {
        }

        long timeCost = System.currentTimeMillis() - recordStartTime;
        if (timeCost > 1698407880439L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends category, action and label from AdBaseInfo through cacheEvent. A null argument throws
     * NullPointerException from the first getter, because only JSONException is caught.
     */
    public static void reportAdInfo2(AdBaseInfo adBaseInfo) {
        long recordStartTime = System.currentTimeMillis();

        JSONObject eventJsonObject = new JSONObject();
        try {
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getCategory());
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getAction());
            eventJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getLabel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().cacheEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                eventJsonObject);

        long timeCost = System.currentTimeMillis() - recordStartTime;
        if (timeCost > 1698407880439L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Public entry for callers that already hold a JSONObject. key becomes the event type given to
     * buildPayload and AdRequestManager, and there is no third-party forwarding.
     */
    public static void sendJsonObject(String key, JSONObject jsonObject) {
        long recordStartTime = System.currentTimeMillis();
        getInstance().cacheEvent(key, jsonObject);
        long timeCost = System.currentTimeMillis() - recordStartTime;
        if (timeCost > 1698407880439L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the fields shared by most bean-based events. First come fillAdBaseInfo's position,
     * config and user fields, then ids, strategy, module, creative, eCPM, style, ordering, session
     * and prediction fields. Optional strings go in only when non-empty, and nullable objects only
     * when non-null. All puts share one try, so a JSONException stops the remaining puts, keeps
     * the keys already written, and never reaches the caller.
     */
    private static void putBeanFields(StatisticsAdBean bean, JSONObject object) {
        long start = System.currentTimeMillis();
        fillAdBaseInfo(bean, object);
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediation());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediationId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());
            long mStratifyBestWaiting = bean.getStratifyBestWaiting();
            // -1 marks an unset stratify wait and leaves the key out. Every other value, 0
            // included, is sent; for example, 1500 is sent and -1 is not.
            if (mStratifyBestWaiting != -1) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStratifyBestWaiting);
            }
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdFromId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdFromId());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdDesc());
            }
            // Only a null promotion eCPM is skipped; the plain eCPM and reveal values just below
            // are written unconditionally.
            if (bean.getPromotionPrdEcpm() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPromotionPrdEcpm());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpmReveal());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStyleName);
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdStyle());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdMode());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getReqSessionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceSessionId());
            }
            // The version code is written only when the version name is non-empty, so the two SDK
            // version keys appear together or not at all.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionCode());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionName());
            }
            // The same pairing applies here: the fill type is written only alongside a non-empty
            // fill ad position.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillType());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillAdpos());
            }
            // The discount comes from AdConfig, not from the bean. It is sent only when the eCPM
            // strategy is enabled and the value is non-null. The open-share flag written between
            // the two is unconditional.
            boolean reportEcpmStrategyEnabled = AdConfig.isEcpmStrategyEnabled();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isOpenShare());
            if (reportEcpmStrategyEnabled) {
                Double mEcpmDiscount = AdConfig.getEcpmDiscount();
                if (mEcpmDiscount != null) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mEcpmDiscount.doubleValue());
                }
            }
            // The predict flag is unconditional, while the predicted eCPM and predict id below are
            // added only when non-empty.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logSlowCall(StatisticsAdBean bean) {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a strategy and config result event: fillAdBaseInfo output, strategy id and name,
     * config result code and message, the ad error, timing, session and auto-strategy fields, then
     * the limit lists. The bean is not null-checked. As in reportStrategyAd, the upload is outside
     * the try, so after a JSONException the partial event is still sent.
     */
    public static void reportStatistics(StatisticsAdBean bean) {
        long start = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            fillAdBaseInfo(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultCode());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultMessage());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultMessage());

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdError());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAutoStrategyType());

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAutoStrategyVersion());

            putLimitFields(object, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(object, bean);
        getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the AdBaseInfo fields shared by reportAdInfo and reportAdInfo3: position, source,
     * priority, session, config, strategy, request and app version. JSONException goes to the
     * caller, whose try then skips the rest of its puts.
     */
    private static void putAdBaseInfo(AdBaseInfo adBaseInfo, JSONObject jsonObject) throws JSONException {
        long startTime = System.currentTimeMillis();
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getPositionId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getPositionType());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getPositionName());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getSourceName());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getSourceType());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getPriority());
        // Without a real position id, fall back to the base position id and source name
        if (TextUtils.isEmpty(adBaseInfo.getRealPositionId())) {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getPositionId());
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getSourceName());
        } else {
            // When a real position id is present, the real source name is sent with it even if
            // that name is empty. For example, real id "r1" sends "r1" together with
            // getRealSourceName().
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getRealPositionId());
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getRealSourceName());
        }
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getSessionId());
        jsonObject.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), adBaseInfo.getConfigId());
        jsonObject.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), adBaseInfo.getStrategyId());
        jsonObject.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), adBaseInfo.getRequestId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getAppVersion());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfo.getVersionCode());


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880439L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds the bidding and auto-strategy fields used by reportAdLoad, reportAdError(bean, code,
     * msg) and reportAdStatistics(bean, info, code, msg). Bid range, wtf range, bid source id and
     * auto strategy version are added only when non-empty, bid price only when it is zero or more,
     * and the wtf count only when includeWtfCount is true. Bid level and auto strategy type are
     * always written.
     */
    private static void putBidInfo(JSONObject jsonObject, StatisticsAdBean statisticsAdBean, boolean includeWtfCount) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidRange());
        }
        // A negative price such as -1 is left out; 0 and higher values are sent.
        if (statisticsAdBean.getBidPrice() >= 0) {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), statisticsAdBean.getBidPrice());
        }
        jsonObject.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), statisticsAdBean.getBidLevel());
        // The wtf level is written only together with a non-empty wtf range.
        if (!TextUtils.isEmpty(statisticsAdBean.getWtfRange())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfRange());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getWtfLevel());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getBidSourceId())) {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), statisticsAdBean.getBidSourceId());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getAutoStrategyVersion())) {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), statisticsAdBean.getAutoStrategyVersion());
        }
        // reportAdLoad and reportAdStatistics pass true, and reportAdError passes false, so error
        // events carry no wtf count.
        if (includeWtfCount) {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), statisticsAdBean.getAutoConfigWtfCount());
        }
        jsonObject.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), statisticsAdBean.getAutoStrategyType());


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880439L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 投放错误上报
     */
    public static void reportAdError(StatisticsAdBean statisticsAdBean, ErrorInfo errorInfo) {
        // Sends an error event built from an ErrorInfo: shared bean fields, the error code and
        // message, timing and the reward take. A null bean returns, but errorInfo is not checked.
        // Unlike reportAdError(bean, code, msg), this path does no filtering by strategy type or
        // errorMessages, and no upload-permission check.
        long startTime = System.currentTimeMillis();

        if (statisticsAdBean == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880439L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putBeanFields(statisticsAdBean, jsonObject);
            // A JSONException from any put here skips the upload entirely, because uploadEvent is
            // called inside the same try.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getMessage());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRewardTake());
            putEventData(jsonObject, statisticsAdBean);

            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880439L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告展示上报
     */
    public static void reportAdShow(StatisticsAdBean statisticsAdBean, String adFrom, int adShowTimes, String adId) {
        // Sends an impression event: shared bean fields, show count, optional ad id and source,
        // cache pool snapshot, impression type and order, timing, pool placement data, daily and
        // total impression counts, then event data. A null bean returns; the adFrom and adId
        // arguments may be null or empty.
        long startTime = System.currentTimeMillis();

        if (statisticsAdBean == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880439L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putBeanFields(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adShowTimes);
            // Empty or null adId and adFrom are skipped, while adShowTimes is always written,
            // including 0.
            if (!TextUtils.isEmpty(adId)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            }
            if (!TextUtils.isEmpty(adFrom)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adFrom);
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getCachePoolStrWhenAdShow());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionType());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getImpressionOrder());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());

            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            }

            // -1.0 marks a missing cached pool eCPM and leaves the key out. Any other value,
            // including 0.0, is sent.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1.0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }

            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), statisticsAdBean.getTodayImpTimes());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getTotalImpTimes());

            putEventData(jsonObject, statisticsAdBean);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880439L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the fields that start every bean-based event: position, control, config version,
     * channel, load mode, request ids and the user's IP and city. Its own try catches
     * JSONException, so callers never see one. A null bean, however, throws NullPointerException
     * out of this method.
     */
    private static void fillAdBaseInfo(StatisticsAdBean adBean, JSONObject jsonObject) {
        long l = System.currentTimeMillis();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getPositionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getAdPosDbId());
            //虚拟广告位优先上传虚拟广告位配置的参数
            String vAdPosId = adBean.getvAdPosId();
            // For example, vAdPosId "v9" puts "v9" and getvAdPosName() into this pair of keys,
            // while an empty vAdPosId uses getAdPosId() and getAdPosName().
            if(TextUtils.isEmpty(vAdPosId)){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosName());
            }else{
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getvAdPosName());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getAdPosName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getAdPositionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPositionTypeName());
            //控制信息
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getShowLimit());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getEcpmLimit());
            //版本
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  AdConfig.getInstance().getConfigVersion());
            //渠道号
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  AdCoreConfig.getInstance().getChannelId());
            //广告加载方式
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLoadMode());
            // The request ids are optional; empty values leave their keys out instead of sending
            // empty strings.
            if(!TextUtils.isEmpty(adBean.getCsjRequestId())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCsjRequestId());
            }
            if(!TextUtils.isEmpty(adBean.getPlacementRequestId())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementRequestId());
            }
            //城市及ip
            IUserService userService = ServiceLocator.getService(IUserService.class);
            // IP and city are added only when both the user service and its login result are
            // non-null; otherwise neither key is written here.
            if (userService != null) {
                WxUserLoginResult loginResult = userService.getWxUserInfo();
                if (loginResult != null) {
                    String currentIp = loginResult.getCurrentIp();
                    String currentCity = loginResult.getCurrentCity();
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentIp);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
                }
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long dis = System.currentTimeMillis()-l;
        if(dis>1698407880439L){
            System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通用广告数据埋点上传
     */
    public static void reportAdStatistics2(StatisticsAdBean adBean){
        // Follows the same steps as reportAdEvent2 and reportAdBean: shared bean fields and event
        // data under one fixed event type. A null bean returns with nothing sent.
        long l = System.currentTimeMillis();
        if(null==adBean){
            long dis = System.currentTimeMillis()-l;
            if(dis>1698407880439L){
                System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        //base数据
        putBeanFields(adBean,jsonObject);
        //event数据
        putEventData(jsonObject,adBean);
        getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
        long dis = System.currentTimeMillis()-l;
        if(dis>1698407880439L){
            System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends shared bean fields plus request count, type and timing, the optional pool position id,
     * the click duration, the install flag and the optional click-same flag. A null bean returns,
     * and a JSONException discards the event.
     */
    public static void reportAdRequestStats(StatisticsAdBean adBean){
        long l = System.currentTimeMillis();
        if(null==adBean){
            long dis = System.currentTimeMillis()-l;
            if(dis>1698407880439L){
                System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        //base数据
        JSONObject jsonObject = new JSONObject();
        try{
            putBeanFields(adBean,jsonObject);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.getUnitRequestNum());//广告加载次数
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.getUnitRequestType());//请求类型
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.getStartRequestTime());//请求开始时间戳
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.getFinishRequestTime());//请求结束时间戳
            if(null!=adBean.getAdpoolAdposId()){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.getAdpoolAdposId());//adpool 广告位id
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.getAdClickTake());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.isInstall());
            if(null!=adBean.getIsCilckSame()){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),adBean.getIsCilckSame());
            }
            //event数据
            putEventData(jsonObject,adBean);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        long dis = System.currentTimeMillis()-l;
        if(dis>1698407880439L){
            System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies interception settings from a position config onto the bean so that later reports can
     * send them through putLimitFields and reportAdLoad. limitType becomes 7 when a limit strategy
     * is configured and 0 otherwise. The ad id and platform lists are copied only when non-empty,
     * so an empty config leaves any earlier lists on the bean. Call it before those reports.
     * Neither argument is null-checked.
     */
    public static void applyPositionLimits(StatisticsAdBean adBean, PositionConfigBean positionConfig) {
        long l = System.currentTimeMillis();
        if(!TextUtils.isEmpty(positionConfig.getLimitStg())){
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+positionConfig.getLimitStg());
            adBean.setLimitStg(positionConfig.getLimitStg());
            adBean.setLimitType(7);//拦截策略信息
        }else{
            adBean.setLimitType(0);//拦截策略信息
        }

        if(null!=positionConfig.getLimitAdId()&&positionConfig.getLimitAdId().size()>0){
            // The list contents are serialized with fastjson only for this log, and only when
            // AdCoreConfig reports a debug build.
            if(AdCoreConfig.isDebug()){
                LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+JSON.toJSONString(positionConfig.getLimitAdId()));
            }
            adBean.setLimitAdId(positionConfig.getLimitAdId());
        }
        if(null!=positionConfig.getLimitPlatform()&&positionConfig.getLimitPlatform().size()>0){
            if(AdCoreConfig.isDebug()){
                LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+JSON.toJSONString(positionConfig.getLimitPlatform()));
            }
            adBean.setLimitPlatform(positionConfig.getLimitPlatform());
        }
        long dis = System.currentTimeMillis()-l;
        if(dis>1698407880439L){
            System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 放入各类循环信息，各个平台、广告id、策略信息
     */
    private static void putLimitFields(JSONObject jsonObject, StatisticsAdBean adBean) throws JSONException {
        // Adds the limit strategy when it is non-empty, and each list when it is non-null and
        // non-empty; a bean without limits adds nothing. reportStrategyAd, reportStatistics and
        // reportAdLoad use it, and JSONException goes back to their try blocks.
        long l = System.currentTimeMillis();
        if(!TextUtils.isEmpty(adBean.getLimitStg())){
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitStg());
        }
        //循环广告id
        if(null!=adBean.getLimitAdId()&&adBean.getLimitAdId().size()>0){
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitAdId());
        }
        //循环的广告平台
        if(null!=adBean.getLimitPlatform()&&adBean.getLimitPlatform().size()>0){
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitPlatform());
        }
        long dis = System.currentTimeMillis()-l;
        if(dis>1698407880439L){
            System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Serializes any StatisticsBaseBean with fastjson, keeping the properties that JsonFieldFilter
     * allows for the bean's runtime class, then reparses the text as org.json so it can go through
     * uploadEvent. The bean's JSON is the whole property set: no shared bean fields or event data
     * are added. A parse failure drops the event, and a null bean throws NullPointerException at
     * getClass.
     */
    public static void reportSerializedBean(StatisticsBaseBean serializedAdBean){
        long l = System.currentTimeMillis();
        String s = JSON.toJSONString(serializedAdBean,new JsonFieldFilter(serializedAdBean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject originalJsonObject = new JSONObject(s);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), originalJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long dis = System.currentTimeMillis()-l;
        if(dis>1698407880439L){
            System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通用广告数据埋点上传
     */
    public static void reportAdEvent2(StatisticsAdBean adBean){
        // Shared bean fields and event data only, the same steps as reportAdStatistics2. A null
        // bean returns with nothing sent.
        long l = System.currentTimeMillis();
        if(null==adBean){
            long dis = System.currentTimeMillis()-l;
            if(dis>1698407880439L){
                System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        //base数据
        putBeanFields(adBean,jsonObject);
        //event数据
        putEventData(jsonObject,adBean);
        getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),jsonObject);
        long dis = System.currentTimeMillis()-l;
        if(dis>1698407880439L){
            System.out.println(dis+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

 /**
  * Sends a load event assembled by hand rather than through putBeanFields. It contains
  * fillAdBaseInfo output, bid info with the wtf count, ids, strategy, fill count, eCPM, ordering,
  * the three durations passed in, local strategy use, cache and current placement details, limits,
  * preload and prediction fields. The bean is not null-checked, and any JSONException discards the
  * event.
  */
 public static void reportAdLoad(StatisticsAdBean adBean, long takeTime, long poolManagerTake, long poolStuff1Take){
        
        long l2 = System.currentTimeMillis();
        JSONObject j = new JSONObject();
        try{
            fillAdBaseInfo(adBean, j);
            putBidInfo(j, adBean, true);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgName());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCrowdId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModule());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgType());
            int fillCount = adBean.getFillCount();
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fillCount);
            // With no fill, both eCPM keys are sent as 0 instead of the bean's values. For
            // example, fillCount 0 sends 0 and 0, and fillCount 2 sends getAdEcpm() and
            // getAdEcpmReveal().
            if(fillCount == 0){
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }else{
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpm());
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpmReveal()); 
            }
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPriority());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getWeight());
            // Unlike putBeanFields, this method sends the stratify wait even when it is -1.
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStratifyBestWaiting());
            // The three durations come straight from the caller and are stored as given; negative
            // values are not filtered.
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}),takeTime);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}),poolManagerTake);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}),poolStuff1Take);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.isUseLocalStg());
            if(!TextUtils.isEmpty(adBean.getFetchLocalStgReason()))
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFetchLocalStgReason());

            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCacheSourceId());
            // -1 marks a missing cached or current placement eCPM and leaves that key out; both
            // priorities are still written.
            if(adBean.getCachePlacementEcpm() != -1)
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementEcpm());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementPriority());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentSourceId());
            if(adBean.getCurrentPlacementEcpm() != -1)
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementEcpm());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementPriority());

            // The cache duration is sent only when positive.
            if (adBean.getCacheTake() > 0) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCacheTake());
            }
            // limitType is sent even when it is 0, which applyPositionLimits sets when no limit
            // strategy exists.
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitType());
            if (!TextUtils.isEmpty(adBean.getLimitStg())) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitStg());
            }
            if(adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0)
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitAdId());
            if(adBean.getLimitPlatform() != null &&  adBean.getLimitPlatform().size() > 0)
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitPlatform());
            if(!TextUtils.isEmpty(adBean.getMSessionId()))
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMSessionId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPreloadType());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.isPredict());
            if (!TextUtils.isEmpty(adBean.getPredictEcpm())) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(adBean.getPredictId())) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictId());
            }
            if (adBean.getHasAutoConfig() != null) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getHasAutoConfig());
            }
            if (adBean.getCachePrice() != null) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePrice());
            }
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getConfigWtfFillCount());
            if (adBean.getHasAutoConfig() != null) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getHasAutoConfig());
            }
            putLimitFields(j, adBean);
            putEventData(j, adBean);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l3 = System.currentTimeMillis() - l2;
        if (l3 > 1698407880439L) System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

 /**
  * Sends shared bean fields, timing and the code as an integer. A null bean returns, and a
  * JSONException discards the event.
  */
 public static void reportAdRequest2(StatisticsAdBean bean, int code) {
        long l2 = System.currentTimeMillis();
        if(bean == null){
            long l3 = System.currentTimeMillis() - l2;
            if (l3 > 1698407880439L) System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject j = new JSONObject();
        try{
            putBeanFields(bean, j);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            putEventData(j, bean);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l3 = System.currentTimeMillis() - l2;
        if (l3 > 1698407880439L) System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends shared bean fields, the request count and type, timing and the reward duration, plus
     * the show-with-view flag when it is non-null. A null bean returns, and a JSONException
     * discards the event.
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        long l2 = System.currentTimeMillis();
        if(bean == null){
            long l3 = System.currentTimeMillis() - l2;
            if (l3 > 1698407880439L) System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject j = new JSONObject();
        try{
            putBeanFields(bean, j);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            if(bean.getIsShowWithView() != null){
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsShowWithView());
            }
            putEventData(j, bean);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l3 = System.currentTimeMillis() - l2;
        if (l3 > 1698407880439L) System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Carries the same fields as reportAdReward, without the show-with-view flag. A null bean
     * returns, and a JSONException discards the event.
     */
    public static void reportAdRequest(StatisticsAdBean statisticsAdBean) {
        long start = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long l = System.currentTimeMillis() - start;
            if (l > 1698407880439L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            putBeanFields(statisticsAdBean, properties);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRewardTake());
            putEventData(properties, statisticsAdBean);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l = System.currentTimeMillis() - start;
        if (l > 1698407880439L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Collects device, OS, app version, screen, Android ID and channel properties once, at
     * construction, and returns them as an unmodifiable map for buildPayload to copy. A failed
     * package lookup is ignored and leaves the version keys out. A failed display lookup falls
     * back to the raw display metrics. The values are never refreshed, so later changes such as a
     * screen rotation do not show up in events.
     */
    private Map<String, Object> buildDeviceInfo() {
        long start = System.currentTimeMillis();
        Map<String, Object> deviceProperties = new HashMap<>();
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String osVersionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null release string is replaced by the same fixed text in both OS version keys.
        String systemVersion = Build.VERSION.RELEASE;
        deviceProperties.put(osVersionKey,
                systemVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : systemVersion);
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                systemVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : systemVersion);

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceProperty());

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceProperty());
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);

        String model = Build.MODEL;
        // An empty or null model stores a fixed fallback in both model keys. Otherwise the trimmed
        // model is used, so " X1 " becomes "X1".
        if (TextUtils.isEmpty(model)) {
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
        }

        try {
            // Looks up the package info for the app's own package. Any exception, including one
            // caused by a missing context, is swallowed, and the three version keys are then
            // absent.
            PackageInfo packageInfo = AdCoreConfig.getContext().getPackageManager().getPackageInfo(AdCoreConfig.getContext().getPackageName(), 0);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception e) {
            // 忽略
        }

        int screenHeight;
        int screenWidth;
        // This context lookup is outside any try, so a null context throws here and aborts
        // construction of the reporter. The metrics supply the starting width and height, which
        // are used if the lookup below fails.
        DisplayMetrics metrics = AdCoreConfig.getContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        try {
            Display display = ((WindowManager) AdCoreConfig.getContext()
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay();
            // The rotation is passed, together with the current width and height, to the
            // StatisticsDataAUtils helpers that produce the stored width and height.
            int orientation = display.getRotation();

            // Display.getRealSize exists from API 17. On those devices it replaces the metrics
            // size with the full display size, which the metrics may report smaller.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // These keys come from local byte arrays passed to the same decoder. Each helper
            // receives the same three inputs twice, so the second width and height pair stores the
            // same values as the first.
            byte[] widthKeyBytes = new byte[13];
            widthKeyBytes[0] = 9;
            widthKeyBytes[1] = 68;
            widthKeyBytes[2] = 87;
            widthKeyBytes[3] = 64;
            widthKeyBytes[4] = 84;
            widthKeyBytes[5] = 80;
            widthKeyBytes[6] = 95;
            widthKeyBytes[7] = 102;
            widthKeyBytes[8] = 71;
            widthKeyBytes[9] = 90;
            widthKeyBytes[10] = 73;
            widthKeyBytes[11] = 67;
            widthKeyBytes[12] = 92;
            deviceProperties.put(StringDecoder.decode(widthKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenWidth(orientation, screenWidth, screenHeight));
            byte[] heightKeyBytes = new byte[14];
            heightKeyBytes[0] = 9;
            heightKeyBytes[1] = 68;
            heightKeyBytes[2] = 87;
            heightKeyBytes[3] = 64;
            heightKeyBytes[4] = 84;
            heightKeyBytes[5] = 80;
            heightKeyBytes[6] = 95;
            heightKeyBytes[7] = 102;
            heightKeyBytes[8] = 88;
            heightKeyBytes[9] = 86;
            heightKeyBytes[10] = 68;
            heightKeyBytes[11] = 80;
            heightKeyBytes[12] = 92;
            heightKeyBytes[13] = 70;
            deviceProperties.put(StringDecoder.decode(heightKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenHeight(orientation, screenWidth, screenHeight));
            byte[] extraWidthKeyBytes = new byte[15];
            extraWidthKeyBytes[0] = 85;
            extraWidthKeyBytes[1] = 90;
            extraWidthKeyBytes[2] = 107;
            extraWidthKeyBytes[3] = 65;
            extraWidthKeyBytes[4] = 82;
            extraWidthKeyBytes[5] = 71;
            extraWidthKeyBytes[6] = 84;
            extraWidthKeyBytes[7] = 92;
            extraWidthKeyBytes[8] = 94;
            extraWidthKeyBytes[9] = 108;
            extraWidthKeyBytes[10] = 90;
            extraWidthKeyBytes[11] = 94;
            extraWidthKeyBytes[12] = 80;
            extraWidthKeyBytes[13] = 70;
            extraWidthKeyBytes[14] = 89;
            deviceProperties.put(StringDecoder.decode(extraWidthKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenWidth(orientation, screenWidth, screenHeight));
            byte[] extraHeightKeyBytes = new byte[16];
            extraHeightKeyBytes[0] = 85;
            extraHeightKeyBytes[1] = 90;
            extraHeightKeyBytes[2] = 107;
            extraHeightKeyBytes[3] = 65;
            extraHeightKeyBytes[4] = 82;
            extraHeightKeyBytes[5] = 71;
            extraHeightKeyBytes[6] = 84;
            extraHeightKeyBytes[7] = 92;
            extraHeightKeyBytes[8] = 94;
            extraHeightKeyBytes[9] = 108;
            extraHeightKeyBytes[10] = 69;
            extraHeightKeyBytes[11] = 82;
            extraHeightKeyBytes[12] = 93;
            extraHeightKeyBytes[13] = 85;
            extraHeightKeyBytes[14] = 89;
            extraHeightKeyBytes[15] = 65;
            deviceProperties.put(StringDecoder.decode(extraHeightKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenHeight(orientation, screenWidth, screenHeight));
        } catch (Exception e) {
            // 获取失败时存储最原始的屏幕宽和高
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            // If getRealSize had already run before the failure, these are the real-size values
            // rather than the metrics, because screenWidth and screenHeight were overwritten
            // first.
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
        }

        // The Android ID is stored under two keys, and only when it is non-empty; otherwise both
        // keys are absent.
        String androidID = DeviceInfo.getAndroidId(AdCoreConfig.getContext());
        if (!TextUtils.isEmpty(androidID)) {
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidID);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidID);
        }

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreConfig.getChannelId());
        // A fixed integer stored with every event; nothing in this class changes it.
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 24005);

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Wrapping makes any later write throw UnsupportedOperationException, which is why
        // buildPayload copies the map before adding fields.
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(deviceProperties);
        long l = System.currentTimeMillis() - start;
        if (l > 1698407880439L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return unmodifiableMap;
    }

    /**
     * Sends shared bean fields, request count and type, timing, the optional pool position id, the
     * click duration and the install flag. It matches reportAdRequestStats except that it has no
     * click-same flag. A null bean returns, and a JSONException discards the event.
     */
    public static void reportAdClick(StatisticsAdBean statisticsAdBean) {
        long start = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long l = System.currentTimeMillis() - start;
            if (l > 1698407880439L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            putBeanFields(statisticsAdBean, properties);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdClickTake());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.isInstall());
            putEventData(properties, statisticsAdBean);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l = System.currentTimeMillis() - start;
        if (l > 1698407880439L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Same as reportAdRequest2(bean, code) without the code field.
     */
    public static void reportAdRequest2(StatisticsAdBean adBean) {
        long currentTime = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - currentTime;
            if (cost > 1698407880439L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }

        JSONObject bodyData = new JSONObject();
        try {
            putBeanFields(adBean, bodyData);

            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());

            putEventData(bodyData, adBean);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bodyData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long cost = System.currentTimeMillis() - currentTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Sends an AdBaseInfo creative event through cacheEvent. Ads of type 2 skip both the style and
     * the extra creative fields. For other types, source types 2 and 4 add price, title, source ad
     * id, description and action. For example, adType 1 with sourceType 4 adds the extras, adType
     * 1 with sourceType 3 adds only the style, and adType 2 adds neither. The source type is
     * written last in every case.
     */
    public static void reportAdInfo3(AdBaseInfo adinfo) {
        long currentTime = System.currentTimeMillis();
        JSONObject bodyData = new JSONObject();
        try {
            int sourceType = adinfo.getSourceType();
            boolean isMaterialAd = (adinfo.getAdType() == 2 ? true : false);
            putAdBaseInfo(adinfo, bodyData);
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.getAdId());
            if (!isMaterialAd) {
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.getAdStyle());
            }
            // Extra fields are only added for source types 2 and 4
            boolean isMysleepingStg = false;
            if (!isMaterialAd && (sourceType == 2 || sourceType == 4)) {
                isMysleepingStg = true;
            }
            if (isMysleepingStg) {
                // formatPrice converts the raw price before it is stored. Title and description go
                // in only when non-empty, while the source ad id and action are written even when
                // empty.
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.formatPrice(adinfo.getPrice()));
                if (!TextUtils.isEmpty(adinfo.getTitle())) {
                    bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.getTitle());
                }
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.getSourceAdId());
                if (!TextUtils.isEmpty(adinfo.getDescription())) {
                    bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.getDescription());
                }
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.getAdAction());
            }
            if (!TextUtils.isEmpty(adinfo.getSessionId())) {
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adinfo.getSessionId());
            }
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().cacheEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bodyData);

        long cost = System.currentTimeMillis() - currentTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Uploads a request error only when the bean allows source uploads and the error passes the
     * strategy filter; in debug mode, dropped errors go to the debug log instead. The order is: a
     * null bean returns; a bean whose isSourceRequestUpload is false is only logged; for the two
     * listed strategy types, a priority equal to the fixed value is logged and still uploaded, and
     * otherwise the error must match errorMessages or it is dropped; every other strategy type is
     * uploaded.
     */
    public static void reportAdError(StatisticsAdBean adBean, int errorCode, String errorMsg) {
        long currentTime = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - currentTime;
            if (cost > 1698407880439L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject bodyData = null;
        // For example, isSourceRequestUpload false with debug mode off sends nothing and logs
        // nothing.
        if (!adBean.isSourceRequestUpload()) {
            // Not uploaded: only written to the debug log
            if (AdCoreConfig.isDebugMode()) {
                try {
                    bodyData = new JSONObject();
                    putBeanFields(adBean, bodyData);
                    bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                    bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
                    bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
                    bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
                    bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
                    if (adBean.getS2SRequestPriceTake() > 0) {
                        bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestPriceTake());
                    }
                    if (adBean.getS2SRequestMaterialTake() > 0) {
                        bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestMaterialTake());
                    }
                    JSONObject logJson = new JSONObject();
                    logJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    logJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bodyData);

                    LogUtil.debug(logKey, JsonUtils.formatJson(logJson.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long cost = System.currentTimeMillis() - currentTime;
            if (cost > 1698407880439L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        // getStgType() must be non-null at this point, because equals is called on it directly.
        if (adBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
            || adBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The constant is the receiver of equals, so a null priority does not throw. After the
            // info log, control falls through to the upload below.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adBean.getPriority())) {
                LogUtil.info(logKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Only errors found in errorMessages continue to the upload. For example, code 200
                // always passes and is uploaded, while an unlisted code such as 1 is logged in
                // debug mode and then dropped.
                if (!matchesErrorMessage(errorCode, errorMsg)) {
                    if (AdCoreConfig.isDebugMode()) {
                        try {
                            bodyData = new JSONObject();
                            putBeanFields(adBean, bodyData);
                            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
                            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
                            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
                            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
                            if (adBean.getS2SRequestPriceTake() > 0) {
                                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestPriceTake());
                            }
                            if (adBean.getS2SRequestMaterialTake() > 0) {
                                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestMaterialTake());
                            }
                            JSONObject logJson = new JSONObject();
                            logJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            logJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bodyData);

                            LogUtil.debug(logKey, JsonUtils.formatJson(logJson.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    long cost = System.currentTimeMillis() - currentTime;
                    if (cost > 1698407880439L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return;
                }
            }

        }

        // The uploaded body adds the cache price, bid type and bid info that the debug-only bodies
        // above leave out, and it merges event data last.
        try {
            bodyData = new JSONObject();
            putBeanFields(adBean, bodyData);
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
            bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
            // The price and material durations are added only when positive, the same rule the
            // debug bodies use.
            if (adBean.getS2SRequestPriceTake() > 0) {
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestPriceTake());
            }
            if (adBean.getS2SRequestMaterialTake() > 0) {
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestMaterialTake());
            }
            if (adBean.getCachePrice() != null) {
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePrice());
            }
            if (!TextUtils.isEmpty(adBean.getBidType())) {
                bodyData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getBidType());
            }
            putBidInfo(bodyData, adBean, false);
            putEventData(bodyData, adBean);
            getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bodyData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - currentTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

	/**
	 * Sends a small event: position id, session id, the app id from AdConfig and the channel from
	 * AdCoreConfig, plus event data. The bean is not null-checked. The upload follows the try, so
	 * a JSONException still sends the partial object.
	 */
	public static void reportAdBasicInfo(StatisticsAdBean mAdInfo) {
		long timeStamp = System.currentTimeMillis();
		JSONObject obj = new JSONObject();
		try {
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					mAdInfo.getAdPosId());
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					mAdInfo.getSessionId());
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					AdConfig
							.getInstance()
							.getAppId());
			obj.put(StringDecoder.decode(
					new byte[]{},
					new byte[]{}),
					AdCoreConfig
							.getInstance()
							.getChannel());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		putEventData(
				obj,
				mAdInfo);
		getInstance()
				.uploadEvent(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						obj);
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	/**
	 * 上报广告信息
	 */
	public static void reportAdStatistics(StatisticsAdBean mAdInfo, AdBaseInfo baseInfo, int code, String msg) {
		// Sends an impression-result event with the code and message, impression and timing
		// fields, local strategy use, the optional AdBaseInfo source name and extra, impression
		// counts, device environment flags, cache price, event data and bid info. A null mAdInfo
		// returns with nothing sent; baseInfo may be null. Any JSONException discards the event.
		long timeStamp = System.currentTimeMillis();

		if (mAdInfo == null) {
			long cost = System.currentTimeMillis() - timeStamp;
			if(cost > 1698407880439L) {
				System.out.println(
						cost + StringDecoder.decode(
								new byte[]{},
								new byte[]{}));
			}
			return;
		}
		JSONObject obj = new JSONObject();
		try {
			putBeanFields(
					mAdInfo,
					obj);
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					code);
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					msg);
			if (!TextUtils.isEmpty(mAdInfo.getCachePoolStrWhenAdShow())) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getCachePoolStrWhenAdShow());
			}
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getImpressionType());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getImpressionOrder());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getStartRequestTime());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getFinishRequestTime());
			if (mAdInfo.getAdpoolAdposId() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getAdpoolAdposId());

			}

			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getAdImpressionTake());
			// -1 marks a missing cached pool eCPM and leaves the key out, as in reportAdShow.
			if (mAdInfo.getAdPoolCachePlacementEcpm() != -1) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo
								.getAdPoolCachePlacementEcpm());

			}
			// This reads getAdImpressingTake, a separate getter from getAdImpressionTake above,
			// and the value is sent only when positive.
			long adImpressionTake = mAdInfo.getAdImpressingTake();
			if (adImpressionTake > 0) {
				obj
						.put(
								StringDecoder.decode(
										new byte[]{},
										new byte[]{}),
								adImpressionTake);
			}
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.isUseLocalStg());
			if (!TextUtils.isEmpty(mAdInfo.getFetchLocalStgReason())) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getFetchLocalStgReason());
			}

			// baseInfo is optional. A null baseInfo skips both fields, an empty source name skips
			// only that one, and a null extra skips only the extra.
			if (baseInfo != null) {
				if (!TextUtils.isEmpty(baseInfo.getSourceName())) {
					obj
							.put(
									StringDecoder.decode(
											new byte[]{},
											new byte[]{}),
									baseInfo.getSourceName());
				}
				if (baseInfo.getExtra() != null) {
					obj.put(
							StringDecoder.decode(
									new byte[]{},
									new byte[]{}),
							baseInfo.getExtra());
				}
			}

			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getTodayImpTimes());
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					mAdInfo.getTotalImpTimes());

			if (mAdInfo.getIsShowWithView() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getIsShowWithView());
			}
			if (mAdInfo.getIsSameResource() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getIsSameResource());
			}
			// The three environment checks run on every call and need the context from
			// AdCoreConfig: ADB enabled, mock location allowed, and whether a local network
			// interface is present.
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					DeviceInfo
							.isAdbEnabled(AdCoreConfig
									.getContext()));
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					DeviceInfo
							.isMockLocationAllowed(AdCoreConfig
									.getContext()));
			obj.put(
					StringDecoder.decode(
							new byte[]{},
							new byte[]{}),
					NetworkUtils2
							.hasLocalNetworkInterface());
			if (mAdInfo.getCachePrice() != null) {
				obj.put(
						StringDecoder.decode(
								new byte[]{},
								new byte[]{}),
						mAdInfo.getCachePrice());
			}
			
			putEventData(obj,mAdInfo);
			
			// putBidInfo runs after putEventData, so any bid key it writes replaces an event-data
			// key with the same name. Passing true includes the wtf count.
			putBidInfo(obj, mAdInfo, true);

			// Only code 200 selects the first event type; 0, 500 or any other code selects the
			// second, and the body is the same in both cases.
			if (code == 200) {
				getInstance()
						.uploadEvent(
								StringDecoder
										.decode(
												new byte[]{},
												new byte[]{}),
								obj);
			} else {
				getInstance()
						.uploadEvent(
								StringDecoder
										.decode(
												new byte[]{},
												new byte[]{}),
								obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	
	/**
	 * Hands reportAdError(bean, code, msg) to HandlerUtils.execute. The bean is read when the task
	 * runs, so changes made to it after this call can appear in the event. The outer timing
	 * measures only the hand-off.
	 */
	public static void reportAdAsync(StatisticsAdBean bean,int code,String msg){
		long timeStamp = System.currentTimeMillis();
		HandlerUtils.execute(()->{
			long timeStamp1 = System.currentTimeMillis();
			reportAdError(bean,code,msg);
			long cost1 = System.currentTimeMillis() - timeStamp1;
			if(cost1 > 1698407880439L) {
				System.out.println(
						cost1 + StringDecoder.decode(
								new byte[]{},
								new byte[]{}));
			}
		});
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	
	/**
	 * Builds the full payload with buildPayload and passes it, with its type, to
	 * AdRequestManager.sendReport, without the third-party forwarding that uploadEvent adds. A
	 * JSONException is swallowed, so the event is dropped without any log.
	 */
	public void cacheEvent(String type, JSONObject params) {
		long timeStamp = System.currentTimeMillis();
		try {
			JSONObject payload = buildPayload(type, params);
			AdRequestManager.getInstance(AdCoreConfig.getContext()).sendReport(type, payload);
		} catch (JSONException e) {
		}
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	/**
	 * Main send path for bean-based events. It runs the same buildPayload and sendReport steps as
	 * cacheEvent, then also passes two specific event types to ThirdPartyUploader with the same
	 * payload object. If buildPayload throws, neither destination receives the event.
	 */
	public void uploadEvent(String type, JSONObject params) {
		long timeStamp = System.currentTimeMillis();
		try {
			JSONObject payload = buildPayload(type, params);
			AdRequestManager.getInstance(AdCoreConfig.getContext()).sendReport(type, payload);

			// The third-party copy is sent only after sendReport returns, and only for these two
			// types; every other type goes to AdRequestManager alone.
			if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
				ThirdPartyUploader.getInstance().execUpload(AdCoreConfig.getContext(), type, payload);
		} catch (JSONException e) {
		}
		long cost = System.currentTimeMillis() - timeStamp;
		if(cost > 1698407880439L) {
			System.out.println(
					cost + StringDecoder.decode(
							new byte[]{},
							new byte[]{}));
		}
	}

	/**
	 * Private, so the only instance is the one InstanceHolder creates.
	 */
	private AdStatisticsReporter() {
	}
}
