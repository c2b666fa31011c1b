/*
 * Sends analytics events through the SensorsEventTracker singleton and writes log lines.
 * reportValue forwards the id to trackEvent, and logState logs its three arguments through
 * LogUtil.info, then forwards the success flag to trackFlag. trackEvent and trackFlag each build a
 * two-property JSONObject, holding a decoded label and the value, and pass it to
 * trackEventWithProperties under a decoded event name. Every method times itself and prints only
 * when the elapsed time passes a fixed threshold. The class holds no fields, so the methods share
 * no state and can be called in any order.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.sensorsdata.SensorsEventTracker;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件系统 遥测
 */
public class EventTracker {


    /**
     * 埋点上报 id
     */
    public static void reportValue(boolean toTower, long id, int loadSource) {


        long startTime = System.currentTimeMillis();
        

        
            // Delegates to trackEvent with a decoded label, so the report goes out as that label
            // plus the id.
            trackEvent(StringDecoder.decode(new byte[] {},
                new byte[] {}), id);
        long elapsed = System.currentTimeMillis() - startTime;
        // Prints the elapsed milliseconds with a decoded suffix only when the time exceeds the
        // fixed threshold; this check changes nothing else.
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }

    public static void trackEvent(String labelName, long id) {


        long startTime = System.currentTimeMillis();
        

        
            // One decoded key maps to labelName and another to id; put with a long keeps the
            // numeric type in the JSON.
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(new byte[] {},
                    new byte[] {}), labelName);
                object.put(StringDecoder.decode(new byte[] {}, new byte[] {}), id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event name is decoded and the tracker instance is fetched from getInstance on
            // each call.
            SensorsEventTracker.getInstance().trackEventWithProperties(StringDecoder.decode(new byte[] {}, new byte[] {}), object);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }

    /**
     * 行为打点
     */
    public static void logState(boolean success, int loadSource, long actionId) {


        long startTime = System.currentTimeMillis();
        

        
            // The message joins decoded fragments with success, loadSource and actionId in that
            // order; only success goes on to the tracked event.
            LogUtil.info(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}) + success
                    + StringDecoder.decode(new byte[] {}, new byte[] {}) + loadSource
                    + StringDecoder.decode(new byte[] {},
                    new byte[] {}) + actionId);
            // success becomes the flag property of the event that trackFlag sends.
            trackFlag(StringDecoder.decode(new byte[] {},
                new byte[] {}), success);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }

    public static void trackFlag(String labelName, boolean flag) {


        long startTime = System.currentTimeMillis();
        

        
            // Same shape as trackEvent, but the second property holds a boolean instead of a long
            // id.
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(new byte[] {},
                    new byte[] {}), labelName);
                object.put(StringDecoder.decode(new byte[] {}, new byte[] {}), flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsEventTracker.getInstance().trackEventWithProperties(StringDecoder.decode(new byte[] {}, new byte[] {}),
                object);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
    }

    /**
     * loadSource 为 1 时返回第一个标签，否则返回第二个
     */
    public static String modeLabel(int loadSource) {


        long startTime = System.currentTimeMillis();
        

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880593L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {},
                new byte[] {}));
        }
        // Both labels are decoded on each call; any value other than 1, including 0 and negatives,
        // selects the second.
        return loadSource == 1 ? StringDecoder.decode(new byte[] {}, new byte[] {})
            : StringDecoder.decode(new byte[] {}, new byte[] {});
    }
}
