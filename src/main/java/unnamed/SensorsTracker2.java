/*
 * Sends one analytics event through the Sensors Data SDK recording which of three positions was
 * chosen. In debug builds it also logs the formatted event properties.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker2 {


    /**
     * Tracks under a fixed decoded event name; the log call runs only when AppDebugUtils reports a
     * debug build.
     */
    private static void trackEvent(final JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        if (AppDebugUtils.isDebug()) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(jsonObject.toString()));
        }
    }


    public static void trackPosition(int position) {
        String contentType = "";
        // Only positions 0, 1 and 2 set a content type. Any other value, for example 5, leaves it
        // empty, so nothing is tracked. A JSONException while building the properties is swallowed
        // and the event dropped.
        switch (position) {
            case 0:
                contentType = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 1:
                contentType = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

            case 2:
                contentType = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;

        }

        if (!TextUtils.isEmpty(contentType)) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), contentType);
                trackEvent(properties);
            } catch (JSONException e) {
            }
        }
    }


}
