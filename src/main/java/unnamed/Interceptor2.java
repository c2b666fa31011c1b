/*
 * Declares ten stage callbacks for a connection, each given a parameter map; only onError also
 * receives an integer code and a message string.
 */
package unnamed;

import java.util.Map;

/** Hears the stages of a connection (ConnectionOptions), each with its parameters. */
public interface Interceptor2 {
    void onStart(Map<String, Object> map);

    void onStop(Map<String, Object> map);

    void onError(int code, String message, Map<String, Object> map);

    void onResume(Map<String, Object> map);

    void onFinish(Map<String, Object> map);

    void onCreate(Map<String, Object> map);

    void onDestroy(Map<String, Object> map);

    void onClick(Map<String, Object> map);

    void onShow(Map<String, Object> map);

    void onClose(Map<String, Object> map);
}
