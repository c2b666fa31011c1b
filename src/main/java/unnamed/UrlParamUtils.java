/*
 * Merges a map of query parameters into a URL string. addMissingParams checks each key against the
 * parsed Uri: keys that already have a non-empty value get it rewritten in place by the regex in
 * replaceQueryValue, and the rest are gathered and appended through Uri.Builder. Both methods
 * print elapsed time only past a fixed threshold.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtils {
    // 用正则替换url中已存在参数的值
    private static String replaceQueryValue(String str, String str2, String str3) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            // Pattern.quote and Matcher.quoteReplacement make characters such as . or $ in the key
            // and value match and insert literally; with an empty str or key, str comes back
            // unchanged.
            str = str.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + Pattern.quote(str2) + StringDecoder.decode(new byte[]{}, new byte[]{}), Matcher.quoteReplacement(str2) + StringDecoder.decode(new byte[]{}, new byte[]{}) + Matcher.quoteReplacement(str3));
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880526L) {
            return str;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }

    // 已存在的参数替换其值，缺少的参数追加到url
    public static String addMissingParams(String str, Map<String, String> map) {
        long currentTimeMillis = System.currentTimeMillis();
        Uri parse = Uri.parse(str);
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            // Keys are tested against the first parse, not the rewritten str, and a key that is
            // present but empty counts as missing, so for a?x= with {x:1} the key x goes to the
            // append path.
            if (TextUtils.isEmpty(parse.getQueryParameter(key))) {
                hashMap.put(key, entry.getValue());
            } else {
                str = replaceQueryValue(str, key, entry.getValue());
            }
        }
        if (hashMap.size() > 0) {
            // Reparsed because replacements may have changed str; appendQueryParameter
            // percent-encodes each key and value, and HashMap order decides the order they are
            // appended in.
            Uri.Builder buildUpon = Uri.parse(str).buildUpon();
            for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
                buildUpon.appendQueryParameter((String) entry2.getKey(), (String) entry2.getValue());
            }
            str = buildUpon.toString();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 <= 1698407880526L) {
            return str;
        }
        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }
}
