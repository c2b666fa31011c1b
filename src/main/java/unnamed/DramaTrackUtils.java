/*
 * Sends analytics events through SensorsDataAPI, each built from a shared set of user properties
 * plus call-specific fields. Every public track method first calls buildBaseProperties, which
 * reads cached user info from DataCenter. It then adds an integer code and a fixed string under
 * keys from StringDecoder, adds its own arguments, and hands the object to sendEvent. sendEvent
 * reports it under one event name and, in debug builds, logs the formatted JSON. A JSONException
 * is swallowed, so that call sends nothing.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.model.UserInfoResponse;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class DramaTrackUtils {

    public static void trackSearchResult(String searchKeywords, String searchSource, int searchResultNum) {
        try {
            JSONObject properties = buildBaseProperties();
            // The integer tells the four track methods apart: trackPageView 1, trackBannerShow 2,
            // trackSearchEntry 3, this one 4.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // org.json removes a key when put with null, so a null keyword or source leaves that
            // field out rather than sending null.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchKeywords);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchSource);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchResultNum);
            // Reached only if every put succeeded; a JSONException skips the send entirely and is
            // ignored.
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackPageView() {
        try {
            JSONObject properties = buildBaseProperties();
            // Same shape as the search events but with no argument fields, only the base
            // properties, code 1 and its fixed string.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Throws JSONException to the caller, so a failed put here also cancels the whole event.
     */
    private static JSONObject buildBaseProperties() throws JSONException {
        JSONObject properties = new JSONObject();

        // When this returns null the event carries none of the user fields below, yet it is still
        // sent.
        UserInfoResponse userInfo = DataCenter.Companion.getInstance().getDramaIndexByCache();
        if (userInfo != null) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo.currMovieTicket);
            // Nested objects are null-checked separately, so a missing balance or statistics block
            // drops only that one field.
            UserInfoResponse.BalanceInfo balanceInfo = userInfo.balanceInfo;
            if (balanceInfo != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balanceInfo.balance);
            }
            if (userInfo.statisticalData != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo.statisticalData.value);
            }
        }

        return properties;
    }

    public static void trackSearchEntry(String searchKeywords, String searchSource) {
        try {
            JSONObject properties = buildBaseProperties();
            // Code 3 with the keyword and source but no result count, unlike trackSearchResult.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchKeywords);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchSource);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackBannerShow() {
        try {
            JSONObject properties = buildBaseProperties();
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * The same properties object is tracked first and then, in debug builds only, rendered through
     * JsonUtils.formatJson for the log line.
     */
    private static void sendEvent(final JSONObject properties) {
        // 神策上报
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}),
                properties);
        if (AppDebugUtils.isDebug()) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString()));
        }
    }

}
