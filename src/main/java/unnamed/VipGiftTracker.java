/*
 * Reports VIP gift page, product and popup interactions to Sensors Analytics, all under one event
 * name whose properties tell the actions apart. Each public track method calls buildProperties,
 * passing product data or null. It then adds a numeric event ID and a second fixed pair under keys
 * from StringDecoder.decode, attaches the page source through putPageEntry, and passes the object
 * to sendEvent. buildProperties also reads shared state from DataCenter and UserCacheStore, so
 * those values reflect the stores at the moment of the call. A JSONException from any put ends the
 * call at the catch, and no event is sent.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.model.UserInfoResponse;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点工具类
 */
public class VipGiftTracker {

    /**
     * Shared key under which putPageEntry stores the page source for every event; it is public so
     * callers can read the same key.
     */
    public static final String pageEntryKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 页面访问打点 - 1
     *
     * @param pageEntry 页面来源
     */
    public static void trackPageShow(String pageEntry) {
        try {
            // No product is involved, so the only field from buildProperties is the daily count,
            // and the event fields are added after it.
            JSONObject properties = buildProperties(null);
            // 事件ID 1
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, pageEntry);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 页面离开打点 - 51
     *
     * @param pageEntry 页面来源
     */
    public static void trackPageClose(String pageEntry) {
        try {
            JSONObject properties = buildProperties(null);

            // 事件ID 51
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, pageEntry);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 商品曝光打点 - 3
     *
     * @param pageEntry   页面来源
     * @param goodConfig  商品配置
     */
    public static void trackGoodEvent(String pageEntry,
                                      UserInfoResponse.MemberInfo.MemberGoods goodConfig) {
        try {
            // Product fields are put first; since org.json put replaces an existing key, any event
            // field put afterwards with the same key wins.
            JSONObject properties = buildProperties(goodConfig);

            // 事件ID 3
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, pageEntry);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }


    /**
     * 供应商埋点 - 4
     *
     * @param pageEntry   页面来源
     * @param goodConfig  商品配置
     * @param supplierReturnDetail 供应商返回详情
     */
    public static void trackGoodWithSupplier(String pageEntry,
                                      UserInfoResponse.MemberInfo.MemberGoods goodConfig, String supplierReturnDetail) {
        try {
            JSONObject properties = buildProperties(goodConfig);

            // 事件ID 4
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, pageEntry);
            // The supplier detail goes in after the page source, and only when it is non-empty.
            putSupplierReturnDetail(properties, supplierReturnDetail);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }


    /**
     * 商品点击打点 - 2
     *
     * @param pageEntry   页面来源
     * @param goodConfig  商品配置
     */
    public static void trackGoodAction(String pageEntry,
                                       UserInfoResponse.MemberInfo.MemberGoods goodConfig) {
        try {
            JSONObject properties = buildProperties(goodConfig);

            // 事件ID 2
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, pageEntry);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 内容事件打点 - 53
     * @param pageEntry   页面来源
     * @param popName 弹窗名称
     */
    public static void trackPopupEvent(String pageEntry, String popName) {
        try {
            JSONObject properties = buildProperties(null);
            // 事件ID 53
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 53);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // popName is put as given; org.json put removes the key when the value is null, so a
            // null name leaves the field out.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            putPageEntry(properties, pageEntry);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 弹窗点击打点 - 54
     * @param pageEntry  页面来源
     * @param popName    弹窗名称
     * @param popButton  弹窗按钮
     */
    public static void trackPopupButtonClick(String pageEntry, String popName,
                                             String popButton) {
        try {
            JSONObject properties = buildProperties(null);
            // 事件ID 54
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 54);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            // popButton follows the same null rule as popName: a null value means no button field.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            putPageEntry(properties, pageEntry);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 弹窗曝光打点 - 55
     *
     * @param pageEntry  页面来源
     */
    public static void trackPopupShow(String pageEntry) {
        try {
            JSONObject properties = buildProperties(null);
            // 事件ID 55
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 55);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, pageEntry);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Null or empty page sources are skipped, so events from an unknown source simply lack the
     * pageEntryKey field instead of carrying an empty string.
     */
    private static void putPageEntry(JSONObject jsonObject, String pageEntry)
            throws JSONException {
        if (jsonObject == null) {
            return;
        }

        if (!TextUtils.isEmpty(pageEntry)) {
            jsonObject.put(pageEntryKey, pageEntry);
        }
    }

    /**
     * Works like putPageEntry: the detail is written only when TextUtils reports it non-empty.
     */
    private static void putSupplierReturnDetail(JSONObject jsonObject,
                                                String supplierReturnDetail) throws JSONException {
        if (jsonObject == null) {
            return;
        }

        if (!TextUtils.isEmpty(supplierReturnDetail)) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    supplierReturnDetail);
        }
    }

    /**
     * Returns a fresh object on each call. With a null goodConfig it holds only the daily count.
     * Otherwise it also adds first price, price, unit price, timeliness, pay times, commodity name
     * and the merchant fields. An optional string that fails BigDecimal parsing is printed and
     * omitted rather than aborting the event.
     */
    public static JSONObject buildProperties(UserInfoResponse.MemberInfo.MemberGoods goodConfig)
            throws JSONException {
        JSONObject ret = new JSONObject();
        if (goodConfig != null) {
            if (!TextUtils.isEmpty(goodConfig.firstPrice)) {
                try {
                    // Parsing through BigDecimal keeps the decimal text exact, so "9.90" is stored
                    // as 9.90 rather than as a rounded double.
                    BigDecimal price = new BigDecimal(goodConfig.firstPrice);
                    ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            double actualPrice;
            // 周期类型为 2 时按 24 等分换算
            if (goodConfig.firstPeriodType == 2) {
                try {
                    // Rounds to two decimals, half-up. For example, price 100 gives 100/24 =
                    // 4.1666…, stored as 4.17, and price 48 gives 2.0.
                    actualPrice = new BigDecimal(goodConfig.price).divide(
                            new BigDecimal(24), 2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A conversion failure still records the price key, with 0, rather than
                    // dropping it.
                    actualPrice = 0d;
                }
            } else {
                // For any other period type, price passes through unchanged.
                actualPrice = goodConfig.price;
            }
            ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    actualPrice);
            if (!TextUtils.isEmpty(goodConfig.unitPrice)) {
                try {
                    BigDecimal unitPrice = new BigDecimal(goodConfig.unitPrice);
                    ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), unitPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(goodConfig.timeliness)) {
                try {
                    BigDecimal timeliness = new BigDecimal(goodConfig.timeliness);
                    ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timeliness);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Pay times come from the member detail held by DataCenter; when none is loaded, the
            // key is absent.
            UserInfoResponse.MemberInfo.UserMemberInfo memberInfo =
                    DataCenter.Companion.getInstance().getMemberDetail();
            if (memberInfo != null) {
                ret.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        memberInfo.payTimes);
            }
            // Unlike the merchant fields below, commodityName is put without an emptiness check,
            // so an empty name is sent as is and a null one removes the key.
            ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}), goodConfig.commodityName);
            if (!TextUtils.isEmpty(goodConfig.mchid)) {
                ret.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        goodConfig.mchid);
            }
            if (!TextUtils.isEmpty(goodConfig.merchantSubjectName)) {
                ret.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        goodConfig.merchantSubjectName);
            }
        }
        // The daily count from UserCacheStore is added to every event, with or without a product.
        ret.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                UserCacheStore.instance.getDailyCount());

        return ret;
    }

    private static void sendEvent(final JSONObject properties) {
        // Every tracked action is reported under this one event name; the event ID property is
        // what distinguishes them.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        // In debug builds the same properties are pretty-printed to the log, so the payload can be
        // checked against what was sent.
        if (AppDebugUtils.isDebug()) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString()));
        }
    }


}
