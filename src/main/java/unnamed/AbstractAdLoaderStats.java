/*
 * Abstract base for ad loaders that adds price parsing, statistics reporting and Baidu request
 * setup on top of AdLoader. parsePrice turns a price string into a value divided by 100 and stores
 * it in the ecpm field, which describeEcpm later reads and maps to a label through sentinel
 * values, so parsePrice must run first or the unset label is chosen. buildRequestParameters pulls
 * per-position parameters from the BidRecordManager singleton into a Baidu builder and records
 * them in mStatisticsAdBean. setAdvertisersEvent reads advertiser details by reflection from the
 * object getSiftInfo returns and writes them into the same bean.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 *  有统计功能的广告业务基础类
 */
abstract class AbstractAdLoaderStats extends AdLoader {
    //记录ecpm
    private double ecpm = Double.MIN_VALUE;

    /**
     * Sentinels kept in ecpm: NO_PRICE means no price string was given, PRICE_ERROR means it
     * failed to parse, and UNSET_PRICE, which is also the field's starting value, means parsePrice
     * has not run; Double.MIN_VALUE is the smallest positive double, not a negative number.
     */
    private static final double NO_PRICE = -1;
    //出错了
    private static final double PRICE_ERROR = -2;
    //尚未解析价格
    private static final double UNSET_PRICE = Double.MIN_VALUE;

    /**
     * Passes every argument unchanged to AdLoader and adds no state of its own beyond the ecpm
     * field.
     */
    public AbstractAdLoaderStats(Context ctx, AdSource sourceTag, PositionConfigBean.PositionConfigItem posItem, IAdListener listener,
                                 AdWorkerParams adConfig, String positionId) {
        super(ctx, sourceTag, posItem, listener, adConfig,positionId);
    }

    /**
     * A null adLoader gives an empty map; otherwise the map holds the loader's price scaled by 100
     * plus one numeric source category.
     */
    protected HashMap<String, Object> buildReportMap(AdLoader adLoader) {
        long ts = System.currentTimeMillis();
        HashMap<String, Object> reportMap = new HashMap<>();
        if (adLoader != null) {
            // Uses the given loader's getEcpm, not this class's ecpm field; the int cast
            // truncates, so 12.345 becomes 1234.
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (int) (adLoader.getEcpm() * 100));
            String sourceType = adLoader.getSource().getSourceType();
            // Source types are tested in order and the first match wins, giving codes 1, 2, 3, 4,
            // 5 or 9; a type matching none of them, including null, gets 10.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            }
            else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            }
            else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            }

            else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            }
            else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            }
            else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sourceType)) {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
            } else {
                reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
            }
        }
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reportMap;
    }




    /**
     * property 是否为 5
     */
    final boolean isBidding() {
        long ts = System.currentTimeMillis();
        // property is inherited from AdLoader and compared with its bidding constant.
        boolean isBidding = property == AdLoader.PROPERTY_BIDDING;
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isBidding;
    }

    /**
     * Writes the result into the ecpm field as well as returning it, so describeEcpm reflects the
     * latest call.
     */
    final double parsePrice(@Nullable String ecpmStr) {
        long ts = System.currentTimeMillis();
        if (ecpmStr == null || ecpmStr.isEmpty()) {
            // Null and the empty string both count as "no price", unlike unparsable text.
            ecpm = NO_PRICE;
        } else {
            try {
                // The parsed number is divided by 100, so "1250" becomes 12.5.
                ecpm = Double.parseDouble(ecpmStr);
                ecpm /= 100.0;
            } catch (Exception ignored) {
                // Any parse failure, such as "abc" or a lone space, stores PRICE_ERROR (-2)
                // instead of throwing.
                ecpm = PRICE_ERROR;
            }
        }
        double d = ecpm;
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return d;
    }

    /**
     * Reports ECPM as calculable for every loader of this family, with no condition.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long ts = System.currentTimeMillis();
        boolean supported = true;
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supported;
    }

    final String describeEcpm() {
        long ts = System.currentTimeMillis();
        // Exact double comparison works because the sentinels are assigned directly, never
        // computed. NO_PRICE gets one label; UNSET_PRICE gets one of two labels chosen by
        // isBidding; any other value, PRICE_ERROR or a real price alike, gets the fourth label.
        String str = ecpm == NO_PRICE ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ecpm == UNSET_PRICE ? isBidding() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * Does nothing when there is no listener.
     */
    protected void notifyShowFailed(int code, String message) {
        long ts = System.currentTimeMillis();
        if (adListener != null) {
            // Only IAdListener2 receives the code and message wrapped in ErrorInfo; a plain
            // IAdListener gets the no-argument callback and both values are dropped.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    //设置baidu参数

    protected RequestParameters.Builder buildRequestParameters() {
        long ts = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Parameters are looked up by position type and bidding state, so the same position can
        // get different values in bidding and non-bidding mode.
        ArrayMap<String, String> baiduParams = BidRecordManager.getInstance().getBaiduParams(positionType, isBidding());
        LogUtil.verboseLong(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + isBidding() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + (baiduParams != null ? baiduParams.toString() : ""));
        // When no parameters exist the builder is returned with no custom extension entries; it is
        // returned unbuilt so the caller can add more before building.
        if (baiduParams != null) {
            // Copies four named entries from the map into custom extension fields, then stores the
            // whole map's text in the statistics bean through setCsjRequestId.
            builder.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), baiduParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            //保存requestId

            mStatisticsAdBean.setCsjRequestId(baiduParams.toString());
        }
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    /**
     * A null object throws NullPointerException at getClass.
     */
    protected String dumpFields(Object object) {
        long ts = System.currentTimeMillis();
        Class objectClass = object.getClass();
        StringBuilder str = new StringBuilder();
        String n = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        str.append(objectClass.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n);
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones; each becomes one indented "name, separator, value" line ended by the system
        // property read above.
        Field[] declaredFields = objectClass.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            str.append("  ").append(field.getName()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object fieldValue = null;
            try {
                // A field whose value cannot be read is printed as "null" instead of stopping the
                // dump.
                fieldValue = field.get(object);
            } catch (IllegalAccessException ignored) {
            }
            str.append(fieldValue);
            str.append(n);
        }
        String fieldMsg = str.append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fieldMsg;
    }

    /**
     * Returns null here; any subclass version may throw, which setAdvertisersEvent catches. A null
     * result makes setAdvertisersEvent store null for every advertiser field.
     */
    protected Object getSiftInfo() throws Throwable {
        long ts = System.currentTimeMillis();
        Object siftInfo = null;

        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return siftInfo;
    }

    @Override
    protected void setAdvertisersEvent() {
        long ts = System.currentTimeMillis();

        Object siftInfo;
        // Any Throwable from getSiftInfo is logged and treated like a null result, so building
        // advertiser data never aborts the caller.
        try {
            siftInfo = getSiftInfo();
        } catch (Throwable throwable) {
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            siftInfo = null;
        }
        String title = null;
        String desc = null;
        String PackageName = null;
        String appName = null;
        String developer = null;
        if (siftInfo != null) {
            // Six fields are read by name; the first five are kept only if they hold a String, so
            // any other type becomes null, and the sixth is only logged.
            ReflectUtils reflectUtils = ReflectUtils.reflect(siftInfo);
            Object title1 = reflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object desc1 = reflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object adAppName = reflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object adPackageName = reflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object developerName = reflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object extraInfo = reflectUtils.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
            if (title1 instanceof String) {
                title = (String) title1;
            }
            if (desc1 instanceof String) {
                desc = (String) desc1;
            }
            if (adAppName instanceof String) {
                appName = (String) adAppName;
            }
            if (adPackageName instanceof String) {
                PackageName = (String) adPackageName;
            }
            if (developerName instanceof String) {
                developer = (String) developerName;
            }
            LogUtil.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + title + StringDecoder.decode(new byte[]{}, new byte[]{}) + desc + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + StringDecoder.decode(new byte[]{}, new byte[]{}) + PackageName + StringDecoder.decode(new byte[]{}, new byte[]{}) + developer + StringDecoder.decode(new byte[]{}, new byte[]{}) + extraInfo);
        }
        // The bean is always written, even when nothing was found, so earlier advertiser values
        // are overwritten with null.
        mStatisticsAdBean.setAdAppName(appName);
        mStatisticsAdBean.setAdAppDeveloperName(developer);
        mStatisticsAdBean.setAdAppPackageName(PackageName);
        mStatisticsAdBean.setAdDesc(desc);
        mStatisticsAdBean.setAdTitle(title);

        long _ts = System.currentTimeMillis() - ts;
        if (_ts > 1698407880731L) {
            System.out.println(_ts + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
