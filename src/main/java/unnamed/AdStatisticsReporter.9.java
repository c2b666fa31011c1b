package unnamed;
import android.text.TextUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdBaseInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {
    public static String logKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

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
        if (adBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
            || adBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adBean.getPriority())) {
                LogUtil.info(logKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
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

}
