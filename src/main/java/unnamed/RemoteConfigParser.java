/*
 * Decrypts the string values of a JSON object with RSA private-key decryption and turns the
 * results into either a map of four-field lists or a logged JSON object. parseConfigMap and
 * saveConfig each walk the top-level keys and pass every non-empty value to decrypt, which uses
 * the class-wide privateKey constant. parseConfigMap then hands each plaintext to parseFourFields.
 * Every method records a start time and, before returning, prints the elapsed milliseconds only if
 * they exceed a fixed constant. No state besides the key is shared, and the methods need no call
 * order.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigParser {

    // RSA private key used to decrypt the encrypted config values
    private static final String privateKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Parses a JSON object whose values are encrypted; each key maps to the four fields of its decrypted value.
     */
    public static Map<String, List<String>> parseConfigMap(String str) {
        long l = System.currentTimeMillis();
        Map<String, List<String>> map = new HashMap<>();
        // Null or empty input yields an empty, mutable map rather than null.
        if (TextUtils.isEmpty(str)) { long l_ = System.currentTimeMillis() - l; if (l_ > 1698407880378L) System.out.println(l_ +StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )); return map; }

        try {
            JSONObject json = new JSONObject(str);
            for (Iterator<String> iterator = json.keys(); iterator.hasNext();) {
                String key = iterator.next();
                String value = json.optString(key);
                List<String> fields = new ArrayList<>();
                // A value that is empty, decrypts to empty text, or is not a JSON object still
                // gets an entry, mapped to an empty list. For example, {"a":""} gives a→[], while
                // an encrypted object value gives a list of four strings.
                if (!TextUtils.isEmpty(value)) {
                    String decrypted = decrypt(value);
                    if (!TextUtils.isEmpty(decrypted)) {
                        fields.addAll(parseFourFields(decrypted));
                    }
                }
                map.put(key, fields);
            }
        } catch (JSONException e) { e.printStackTrace(); }
        {
            long l_ = System.currentTimeMillis() - l; if (l_ > 1698407880378L) System.out.println(l_ +StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        }
        return map;
    }

    /**
     * Decrypts every value of the given JSON object and logs the result.
     */
    public static void saveConfig(String str) {
        long l = System.currentTimeMillis();
        // When AdCoreConfig reports disabled, nothing is parsed or logged.
        if (!AdCoreConfig.isEnabled()) { long l_ = System.currentTimeMillis() - l; if (l_ > 1698407880378L) System.out.println(l_ +StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )); return; }

        if (TextUtils.isEmpty(str)) {
            LogUtil.warn(null, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));  { long l_ = System.currentTimeMillis() - l; if (l_ > 1698407880378L) System.out.println(l_ +StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));  } return; }

        JSONObject json;
        try {
            json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            for (; keys.hasNext(); ) {
                String key = keys.next();
                String value = json.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    // Each non-empty value is replaced in place by its decrypted JSON object.
                    // Plaintext that is not a JSON object throws a JSONException, which is caught
                    // below.
                    json.put(key, new JSONObject(decrypt(value)));
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // Any parse failure discards all values decrypted so far, so the log line then ends
            // with "{}".
            json = new JSONObject();
        }
        String decryptedConfig = json.toString();
        LogUtil.info(null, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ) + decryptedConfig);
        long l_ = System.currentTimeMillis() - l; if (l_ > 1698407880378L) System.out.println(l_ +StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    /**
     * Returns exactly four strings in a fixed order, with an absent name giving "", or an empty
     * list if str is not a JSON object. Callers rely on the position of each entry.
     */
    private static List<String> parseFourFields(String str) {
        long l = System.currentTimeMillis();
        List<String> fields = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(str);
            String field1 = json.optString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), "");
            String field2 = json.optString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), "");
            String field3 = json.optString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), "");
            String field4 = json.optString(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), "");
            fields.add(field1);
            fields.add(field2);
            fields.add(field3);
            fields.add(field4);
        } catch (JSONException e) { e.printStackTrace(); }
        { long l_ = System.currentTimeMillis() - l; if (l_ > 1698407880378L) System.out.println(l_ +StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )); }
        return fields;
    }

    /**
     * Delegates to RSAUtils with the class key and returns its result unchanged. Callers treat an
     * empty result as a failed decryption.
     */
    public static String decrypt(String str) {
        long l = System.currentTimeMillis();
        String decryptByPrivate = RSAUtils.decryptByPrivate(str, privateKey);
        { long l_ = System.currentTimeMillis() - l; if (l_ > 1698407880378L) System.out.println(l_ +StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )); }
        return decryptByPrivate;
    }
}
