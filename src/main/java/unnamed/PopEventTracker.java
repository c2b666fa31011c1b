/*
 * Builds analytics property objects and sends them through SensorsDataAPI. Each tracking method
 * starts from buildBaseProperties with a numeric type code and a decoded label. It may then add
 * drama fields through attachDramaInfo and its own extra fields before handing the object to
 * track. A JSONException anywhere drops that event without any report. Static flags let a
 * red-packet price that arrives before onPageReady wait for it, and reset returns to that waiting
 * state.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.model.UserInfoResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PopEventTracker {

    /**
     * Set to true by onPageReady and back to false by reset; while false, reportRedpacketPrice
     * stores prices instead of sending them.
     */
    private static AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Marks that pendingRedpacketPrice holds an unsent price; onPageReady clears it with
     * compareAndSet so the price is sent at most once.
     */
    private static AtomicBoolean hasPendingPrice = new AtomicBoolean(false);
    /**
     * Only one price is kept, so a second call before ready overwrites the first.
     */
    private static double pendingRedpacketPrice = 0;

    /**
     * Sends type code 50 with the pop name; a null item just leaves out the drama fields.
     */
    public static void trackPopEvent(String popName, DramaProgress item) {
        try {
            JSONObject properties = buildBaseProperties(50, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, item);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            track(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Same as trackPopEvent but with type code 51 and the button name as well.
     */
    public static void trackPopButtonEvent(String popName, String popButton, DramaProgress item) {
        try {
            JSONObject properties = buildBaseProperties(51, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, item);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            track(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends the type-1 event first, then opens the gate and flushes any held price.
     */
    public static void onPageReady() {
        try {
            track(buildBaseProperties(1, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException ignored) {
        }
        // Must come before the flush, or reportRedpacketPrice would see ready as false and store
        // the price again.
        ready.set(true);
        if (hasPendingPrice.compareAndSet(true, false)) {
            reportRedpacketPrice(pendingRedpacketPrice);
        }
    }

    /**
     * Sends a type-2 event with only the base properties.
     */
    public static void trackSessionEnd() {
        try {
            track(buildBaseProperties(2, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException ignored) {
        }
    }

    /**
     * For example, reportRedpacketPrice(1.5) before onPageReady stores 1.5; onPageReady later
     * sends its own event and then a type-4 event carrying 1.5.
     */
    public static void reportRedpacketPrice(double price) {
        // Held back until onPageReady() has run, which then reports it
        if (!ready.get()) {
            pendingRedpacketPrice = price;
            hasPendingPrice.set(true);
            return;
        }
        try {
            JSONObject properties = buildBaseProperties(4, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), price);
            track(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Any held price is discarded rather than sent, and prices go back to being held until the
     * next onPageReady.
     */
    public static void reset() {
        ready.set(false);
        hasPendingPrice.set(false);
        pendingRedpacketPrice = 0;
    }

    /**
     * The label, code and config value are always added; the balance is added only when cached
     * user info and its balanceInfo are both non-null, otherwise that key is missing.
     */
    private static JSONObject buildBaseProperties(int typeCode, String typeLabel) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), typeLabel);
        properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), typeCode);
        properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigManager.getInstance().getConfigValue());
        UserInfoResponse userInfo = DataCenter.Companion.getInstance().getDramaIndexByCache();
        if (userInfo != null && userInfo.balanceInfo != null) {
            double balance = userInfo.balanceInfo.balance;
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), balance);
        }
        return properties;
    }

    /**
     * Stores the drama id as a string plus the last-view text; does nothing if either argument is
     * null.
     */
    private static JSONObject attachDramaInfo(JSONObject properties, DramaProgress item) throws JSONException {
        if (item != null && properties != null) {
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(item.dramaId()));
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), item.lastViewNoText());
        }
        return properties;
    }

    /**
     * Sends type code 5 with drama fields.
     */
    public static void trackDramaEvent(DramaProgress item) {
        try {
            JSONObject properties = buildBaseProperties(5, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, item);
            track(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends type code 3 with drama fields.
     */
    public static void trackDramaView(DramaProgress item) {
        try {
            JSONObject properties = buildBaseProperties(3, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, item);
            track(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * In debug builds each event is also logged as pretty-printed JSON after it is sent.
     */
    private static void track(final JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        if (AppDebugUtils.isDebug()) {
            LogUtils.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString()));
        }
    }
}
