/*
 * Sends a message to analytics as a one-key JSON object, swallowing any exception so that a
 * failure to build or send it does not reach the caller.
 */
package unnamed;

import org.json.JSONObject;

import com.syvetor.basis.utils.SensorsUtils;
import com.syvetor.vipgift.StringDecoder;

public class UserComplianceReporter {

    private static final String COMPLIANCE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static void report(String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(COMPLIANCE_KEY, msg);
            SensorsUtils.track(jsonObject, false);
        } catch (Exception e) {
        }
    }
}
