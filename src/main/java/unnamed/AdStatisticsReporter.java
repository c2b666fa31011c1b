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

public class AdStatisticsReporter {

    /**
     * 静态内部类，用来实现单例模式
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();
    }

    public static String logKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final Map<Integer, String> errorMessages = new HashMap<>();
    private final Map<String, Object> baseParams = buildDeviceInfo(); //发送前统一加进去的字段

    static {
        errorMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(200, "");
    }

    public static void reportUnitRequest(StatisticsAdBean bean) {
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
            putBeanFields(bean, jsonObject);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardCloseTake());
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
        putBeanFields(bean, jsonObject);
        putEventData(jsonObject, bean);

        getInstance().uploadEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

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
                    boolean equals = errorMsg.equals(message);
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if (cost > 1698407880439L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return equals;
                }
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
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1698407880439L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    private JSONObject buildPayload(String eventName, JSONObject propertyJson) throws JSONException {
        long startTime = System.currentTimeMillis();
        JSONObject commonParams = new JSONObject(baseParams);
        String netWorkType = NetworkTypeHelper.getNetworkTypeName(AdCoreConfig.getContext());
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType);
        WxUserLoginResult wxUserInfo = ServiceLocator.get(IUserService.class).getWxUserInfo();
        String currentCity = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        //把当前事件的属性放入参数中
        StatisticsDataAUtils.mergeJsonObject(propertyJson, commonParams);
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), netWorkType);
        commonParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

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
}
