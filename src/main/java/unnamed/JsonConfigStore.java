/*
 * Persists one JSON object as a string under a single key in a PreferenceStore built from the
 * AdCoreConfig context. loadConfig parses the stored string, and saveConfig writes an object's
 * text back under the same key, replacing the previous value.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigStore {

    private final PreferenceStore store;

    public JsonConfigStore() {
        store = new PreferenceStore(AdCoreConfig.getContext(), StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public JSONObject loadConfig() {
        long start = System.currentTimeMillis();
        String json = store.getString(StringDecoder.decode(new byte[]{},new byte[]{}));
        JSONObject result;
        // A missing or empty value gives an empty object, but stored text that fails to parse
        // gives null. Callers must handle both outcomes.
        if (TextUtils.isEmpty(json)) {
            result = new JSONObject();
        } else {
            try {
                result = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880597L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }


    public void saveConfig(JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        // jsonObject must not be null, since toString is called on it directly.
        store.saveString(StringDecoder.decode(new byte[]{},new byte[]{}), jsonObject.toString());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880597L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
