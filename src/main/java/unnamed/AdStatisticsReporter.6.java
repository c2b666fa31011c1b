package unnamed;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsBaseBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计数据上报单例
 */
public class AdStatisticsReporter {

    private static void fillAdBaseInfo(StatisticsAdBean adBean, JSONObject jsonObject) {
        long l = System.currentTimeMillis();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getPositionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  adBean.getAdPosDbId());
            //虚拟广告位优先上传虚拟广告位配置的参数
            String vAdPosId = adBean.getvAdPosId();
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
            if(!TextUtils.isEmpty(adBean.getCsjRequestId())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCsjRequestId());
            }
            if(!TextUtils.isEmpty(adBean.getPlacementRequestId())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementRequestId());
            }
            //城市及ip
            IUserService userService = ServiceLocator.getService(IUserService.class);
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


    public static void applyPositionLimits(StatisticsAdBean adBean, PositionConfigBean positionConfig) {
        long l = System.currentTimeMillis();
        if(!TextUtils.isEmpty(positionConfig.getLimitStg())){
            AdLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+positionConfig.getLimitStg());
            adBean.setLimitStg(positionConfig.getLimitStg());
            adBean.setLimitType(7);//拦截策略信息
        }else{
            adBean.setLimitType(0);//拦截策略信息
        }

        if(null!=positionConfig.getLimitAdId()&&positionConfig.getLimitAdId().size()>0){
            if(AdCoreConfig.isDebug()){
                AdLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+JSON.toJSONString(positionConfig.getLimitAdId()));
            }
            adBean.setLimitAdId(positionConfig.getLimitAdId());
        }
        if(null!=positionConfig.getLimitPlatform()&&positionConfig.getLimitPlatform().size()>0){
            if(AdCoreConfig.isDebug()){
                AdLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+JSON.toJSONString(positionConfig.getLimitPlatform()));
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
}
