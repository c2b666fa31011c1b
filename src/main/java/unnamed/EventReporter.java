package unnamed;

import org.json.JSONObject;

/** Takes statistics events to report and sends what it holds on flush. */
public interface EventReporter {

    void report(String eventName, JSONObject params);

    void flush();
}
