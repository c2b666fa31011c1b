package unnamed;

import org.json.JSONObject;

/** Sends a batch of cached statistics events, built by StatUtils, to the server. */
public interface ReporterConfig {

    void upload(JSONObject uploadEvents);
}
