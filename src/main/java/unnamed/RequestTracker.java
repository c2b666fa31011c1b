/*
 * Keeps each request from being sent twice. load builds a key from the owner and test name, and
 * skips the request if a stored MMKV flag shows it already succeeded or if the key is already
 * pending. Otherwise it marks the key pending and hands the request to ApiRequester. The success
 * callback stores the flag and clears the pending key, while the error callback only clears it, so
 * a failed request can be loaded again. One lazily created instance is shared by all callers.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.MmkvManager;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RequestTracker {
    private static final String mmkvId = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile RequestTracker instance;
    // Keys of requests that have been sent but not yet answered
    private final List<String> pendingKeys = new CopyOnWriteArrayList<>();

    private void onSuccess(String fullTestId, TestMatchInfo params, JSONObject response) {
        // Remember the completed request so it is not sent again
        MMKV mmkv = MmkvManager.getInstance().getMmkv(mmkvId);
        if (mmkv != null) {
            // The flag is written only when the store is available; if getMmkv returns null, the
            // success is not remembered and a later load sends the request again.
            mmkv.encode(fullTestId, true);
        }
        LogUtils.i(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is stored before the key is removed, so a concurrent load always sees at least
        // one of the two and skips.
        pendingKeys.remove(fullTestId);
    }

    private void onError(TestMatchInfo params, String fullTestId, VolleyError error) {
        LogUtils.i(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        // No flag is written here, which lets a later load retry.
        pendingKeys.remove(fullTestId);
    }

    private RequestTracker() {
    }

    public static RequestTracker getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (RequestTracker.class) {
                if (instance == null) {
                    instance = new RequestTracker();
                }
            }
        }
        return instance;
    }

    public void load(TestMatchInfo params) {
        // The key is plain concatenation, so owner "ab" with test "c" and owner "a" with test "bc"
        // both give "abc" and share one key.
        String fullTestId = params.owner + params.testName;
        try {
            // Already completed earlier
            MMKV mmkv = MmkvManager.getInstance().getMmkv(mmkvId);
            // decodeBool yields false for a key never written, so unseen keys go on to be sent.
            if (mmkv != null && mmkv.decodeBool(fullTestId)) {
                LogUtils.i(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // Already in flight
            if (pendingKeys.contains(fullTestId)) {
                LogUtils.i(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // The key is added before sending, so calls made while the response is outstanding are
            // skipped.
            pendingKeys.add(fullTestId);
            LogUtils.i(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

            ApiRequester.getInstance()
                    .sendSignedRequest(
                            params,
                            response -> onSuccess(fullTestId, params, response),
                            error -> onError(params, fullTestId, error)
                    );
        } catch (Exception e) {
            LogUtils.i(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            // Clearing the key here keeps a failed attempt from blocking every later load of it.
            pendingKeys.remove(fullTestId);
        }
    }
}
