package unnamed;
import android.text.TextUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdBaseInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.base.utils.IdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    /**
     * 上报广告请求事件
     */
    public static void reportAdRequest(StatisticsAdBean adBean, int requestFrom) {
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
        
        getInstance().cacheEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), data);

        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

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

    public static void reportAdInfo(AdBaseInfo adBaseInfo){
        long st = System.currentTimeMillis();

        JSONObject data = new JSONObject();
        try {
            putAdBaseInfo(adBaseInfo, data);

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getLoadStatus());

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getLoadMessage());

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getInitStatus());

            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.getInitTake());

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

            int loadErrorCode = adBaseInfo.getLoadErrorCode();
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), adBaseInfo.mapLoadErrorCode(loadErrorCode));

            // 无效索引上报为 -1
            int initIndex = adBaseInfo.getInitIndex();
            data.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), initIndex > 0 ? initIndex : -1);

            LogUtil.debug(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{},
                            new byte[]{}));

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

        getInstance().cacheEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}), data);

        long ed = System.currentTimeMillis();
        long dt = ed-st;
        if (dt>1698407880439L) {
            System.out.println(dt +StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
    

}
