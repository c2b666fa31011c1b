package unnamed;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.AdBaseInfo;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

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

    public static void sendJsonObject(String key, JSONObject jsonObject) {
        long recordStartTime = System.currentTimeMillis();
        getInstance().cacheEvent(key, jsonObject);
        long timeCost = System.currentTimeMillis() - recordStartTime;
        if (timeCost > 1698407880439L) {
            System.out.println(timeCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
