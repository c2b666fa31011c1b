/*
 * Builds event properties for member goods and sends them to the Sensors Analytics SDK. All three
 * public methods share one pattern. They start from buildProperties, add the page entry and a
 * fixed value, then hand off to track. A JSONException is swallowed, and in that case nothing is
 * sent.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.drama.model.UserInfoResponse;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    /**
     * Starts from the properties produced by VipGiftTracker and adds one fixed pair. The
     * goods-specific fields, configValue43 and commodityId, are added only when memberGoods is not
     * null. A null memberGoods is therefore tracked without them rather than failing.
     */
    private static JSONObject buildProperties(UserInfoResponse.MemberInfo.MemberGoods memberGoods) throws JSONException {
        JSONObject jsonObject = VipGiftTracker.buildProperties(memberGoods);
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (memberGoods != null) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigValues.configValue43);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), memberGoods.commodityId);
        }

        return jsonObject;
    }

    /**
     * The entry value is stored as given, so a null activityPageEntry is passed through to
     * JSONObject.put unchecked.
     */
    public static void trackPageEntry(UserInfoResponse.MemberInfo.MemberGoods memberGoods,String activityPageEntry) {
        try {
            JSONObject jsonObject = buildProperties(memberGoods);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            track(jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Builds the same shape as trackPageEntry, but puts the fixed pair before the entry value.
     */
    public static void trackPageExit(UserInfoResponse.MemberInfo.MemberGoods memberGoods,String activityPageEntry) {
        try {
            JSONObject jsonObject = buildProperties(memberGoods);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            track(jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Follows the same steps as trackPageExit, differing only in the decoded key and value of the
     * fixed pair.
     */
    public static void trackPageClick(UserInfoResponse.MemberInfo.MemberGoods memberGoods,String activityPageEntry) {
        try {
            JSONObject jsonObject = buildProperties(memberGoods);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            track(jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Every public method funnels through here, so all of them send under the single decoded event
     * name. The formatted JSON is logged only when AppDebugUtils reports a debug build.
     */
    private static void track(final JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        if (AppDebugUtils.isDebug()) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(jsonObject.toString()));
        }
    }
}
