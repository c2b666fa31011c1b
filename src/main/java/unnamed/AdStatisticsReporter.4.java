package unnamed;
import android.text.TextUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

// Builds and sends ad statistics payloads.
public class AdStatisticsReporter {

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
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionCode());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionName());
            }
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillType());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillAdpos());
            }
            boolean reportEcpmStrategyEnabled = AdConfig.isEcpmStrategyEnabled();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isOpenShare());
            if (reportEcpmStrategyEnabled) {
                Double mEcpmDiscount = AdConfig.getEcpmDiscount();
                if (mEcpmDiscount != null) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mEcpmDiscount.doubleValue());
                }
            }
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

}
