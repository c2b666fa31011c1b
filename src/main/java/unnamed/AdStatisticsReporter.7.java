package unnamed;
import android.text.TextUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter{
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
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStratifyBestWaiting());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}),takeTime);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}),poolManagerTake);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}),poolStuff1Take);
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.isUseLocalStg());
            if(!TextUtils.isEmpty(adBean.getFetchLocalStgReason()))
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFetchLocalStgReason());

            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCacheSourceId());
            if(adBean.getCachePlacementEcpm() != -1)
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementEcpm());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementPriority());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementId());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentSourceId());
            if(adBean.getCurrentPlacementEcpm() != -1)
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementEcpm());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementPriority());

            if (adBean.getCacheTake() > 0) {
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCacheTake());
            }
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
}
