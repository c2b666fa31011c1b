/*
 * Static helpers for the statistics pipeline. createStat wraps an event and its JSON content into
 * a Stat stamped with a fresh id and the current time. buildUploadPayload later turns a list of
 * such stats into one JSON upload body, computing each entry's age from that stored time.
 * jsonToStringList pulls one string field from each element of a JSON array, and the two handler
 * factories start a dedicated HandlerThread and return a Handler bound to its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.IdGenerator;
import com.telmeno.core.base.utils.TimeProvider;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {


    /**
     * Returns null for a null object or a missing or empty array. Otherwise it returns one string
     * per element, in array order, and optString gives an empty string where the field is absent.
     */
    @Nullable
    public static List<String> jsonToStringList(JSONObject json) {
        long __apm_start_ts__ = System.currentTimeMillis();
        if (json == null) {
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        JSONArray policyJsonArray = json.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (policyJsonArray == null || policyJsonArray.length() == 0) {
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        List<String> pidList = new ArrayList<>(policyJsonArray.length());
        for (int i = 0; i < policyJsonArray.length(); i++) {
            JSONObject temp = policyJsonArray.optJSONObject(i);
            String pid = temp.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            pidList.add(pid);
        }
        long __apm_end_ts__ = System.currentTimeMillis();
        if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
            System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return pidList;
    }

    /**
     * Each call starts a new HandlerThread, which keeps running until its looper is quit; the
     * caller reaches it through handler.getLooper(). start() must come first, because getLooper()
     * returns null for a thread that has not started.
     */
    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String handlerName, @Nullable Handler.Callback callback) {
        long __apm_start_ts__ = System.currentTimeMillis();
        HandlerThread handlerThread = new HandlerThread(handlerName);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), callback);
        long __apm_end_ts__ = System.currentTimeMillis();
        if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
            System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handler;
    }

    /**
     * 创建统计数据
     */
    @Nullable
    public static JSONObject buildUploadPayload(List<Stat> statList, long generateUploadId) {
        long __apm_start_ts__ = System.currentTimeMillis();
        // 基础参数
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // now and uploadId are taken once per call. Every entry in the batch therefore shares
            // one upload id and measures its age against the same instant, while generateUploadId
            // passes through from the caller unchanged.
            long now = TimeProvider.getNow();
            String uploadId = IdGenerator.generateUniqueId();
            for (Stat stat : statList) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);

                JSONObject content;
                // Empty content, which createStat stores for a null JSONObject, becomes a fresh
                // object. Non-empty content must parse as JSON, or the whole build stops with a
                // JSONException.
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uploadId);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), generateUploadId);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                // Age of the stat since createStat stamped it; for example, cached at 1000 and
                // built at 4500 gives 3500, in TimeProvider's units.
                long costTime = now - stat.statCacheTime;
                item.put(StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
                jsonArray.put(item);
            }
            // The array is attached only after every item is built, so an exception in any item
            // leaves it off and no partial list is returned.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonArray);
        } catch (JSONException e) {
            logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        // The object is returned only when it has the checked key, otherwise null, so callers must
        // handle null as the annotation states.
        if (jsonObject.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return jsonObject;
        } else {
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

    }

    /**
     * Performs only the elapsed-time check used throughout this class; buildUploadPayload calls it
     * with the JSON error text.
     */
    public static void logMessage(String message) {
        long __apm_start_ts__ = System.currentTimeMillis();
        long __apm_end_ts__ = System.currentTimeMillis();
        if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
            System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a Stat not yet marked for upload: uploadEnable and uploadSuccess start false, and
     * sessionId is a new unique id. statCacheTime is set to now, which buildUploadPayload later
     * subtracts to get the entry's age. A null content is stored as an empty string.
     */
    @NonNull
    public static Stat createStat(String eventName, JSONObject content) {
        long __apm_start_ts__ = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = IdGenerator.generateUniqueId();
        stat.eventName = eventName;
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = TimeProvider.getNow();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long __apm_end_ts__ = System.currentTimeMillis();
        if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
            System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stat;
    }

    /**
     * Same as createHandlerWithCallback with no callback, so messages reach only the Handler's own
     * handleMessage, which does nothing for a plain Handler. Posted Runnables still run on the new
     * thread.
     */
    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long __apm_start_ts__ = System.currentTimeMillis();
        Handler __apm_result__ = createHandlerWithCallback(name, null);
        long __apm_end_ts__ = System.currentTimeMillis();
        if (__apm_end_ts__ - __apm_start_ts__ > 1698407880864L) {
            System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return __apm_result__;
    }
}
