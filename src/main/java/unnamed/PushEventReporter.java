/*
 * Builds analytics properties for push events and sends them through the shared SensorsDataAPI
 * instance. Both public methods start from buildEventJson. They then add the headline, subtitle,
 * session id and, for element events, the element content, and finally call sendEvent. A
 * JSONException at any put drops the whole event silently, so nothing is tracked for it.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEventReporter {

    public static void reportPushEvent(String pushHeadline, String pushSubtitle, String sessionId) {
        try {
            // State value 1 marks a plain push event; reportPushElementEvent passes 2.
            JSONObject jsonObject = buildEventJson(1, StringDecoder.decode(new byte[]{},new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), pushHeadline);
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), pushSubtitle);
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), sessionId);
            sendEvent(jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Sets a state name, a numeric state value and one fixed property that are common to every
     * event kind.
     */
    private static JSONObject buildEventJson(int activityStateValue, String activityState) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), activityState);
        jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), activityStateValue);
        jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
        return jsonObject;
    }

    public static void reportPushElementEvent(String pushHeadline, String pushSubtitle, String elementContent, String sessionId) {
        try {
            JSONObject jsonObject = buildEventJson(2, StringDecoder.decode(new byte[]{},new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), pushHeadline);
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), pushSubtitle);
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), elementContent);
            jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), sessionId);
            sendEvent(jsonObject);
        } catch (JSONException e) {

        }
    }

    private static void sendEvent(final JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},new byte[]{}), properties);
        // The formatted payload is logged only in debug mode; tracking runs either way.
        if (AppDebugUtils.isDebug()) {
            LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + JsonUtils.formatJson(properties.toString()));
        }
    }
}
