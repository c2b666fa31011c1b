package unnamed;

import android.text.TextUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdBaseInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    private static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();
    }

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

    private static void putBidInfo(JSONObject jsonObject, StatisticsAdBean statisticsAdBean, boolean includeWtfCount) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getBidRange());
        }
        if (statisticsAdBean.getBidPrice() >= 0) {
            jsonObject.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), statisticsAdBean.getBidPrice());
        }
        jsonObject.put(StringDecoder.decode(new byte[]{},
                new byte[]{}), statisticsAdBean.getBidLevel());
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


}
