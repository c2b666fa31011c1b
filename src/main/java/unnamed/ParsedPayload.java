/*
 * Takes a title, a raw parameter string and a source from a string map. It then splits the raw
 * string on a separator into pairs and takes an icon URL, click URL, impression URL and deep link
 * from pairs that start with known prefixes. With criticalMode on, each extracted value also loses
 * a leading marker and one trailing character. Fields that are not found stay null, and a null map
 * leaves every field null.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class ParsedPayload {
    private String title, rawParams, source, iconUrl, impressionUrl, clickUrl, deepLink;

    public ParsedPayload(Map<String, String> map, boolean criticalMode) {
        if (map == null) {
            return;
        }
        // Keys must match exactly; any other key is ignored.
        for (String st : map.keySet()) {
            if (TextUtils.equals(st, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                title = map.get(st);
            } else if (TextUtils.equals(st, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                rawParams = map.get(st);
            } else if (TextUtils.equals(st, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                source = map.get(st);
            }
        }
        if (rawParams == null) {
            return;
        }
        // String.split takes a regular expression, so the separator is read as a pattern.
        String[] pairs = rawParams.split(StringDecoder.decode(new byte[]{11}, new byte[]{}));
        // Each pair is tested against the prefixes in order and only the first match is used. If
        // several pairs carry the same prefix, the last one wins.
        for (String st : pairs) {
            if (st.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                iconUrl = removeValuePrefix(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), st), criticalMode);
            } else if (st.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                clickUrl = removeValuePrefix(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), st), criticalMode);
            } else if (st.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                impressionUrl = removeValuePrefix(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), st), criticalMode);
            } else if (st.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                deepLink = removeValuePrefix(removePrefix(StringDecoder.decode(new byte[]{}, new byte[]{}), st), criticalMode);
            }
        }
    }

    private String removeValuePrefix(String s, boolean criticalMode) {
        // Outside criticalMode, or for a null or empty value, the value is returned unchanged.
        if (!criticalMode || TextUtils.isEmpty(s)) {
            return s;
        }
        if (s.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // replaceFirst treats its first argument as a regular expression and removes its first
            // match.
            s = s.replaceFirst(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
        if (s.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Drops exactly one character: a 12-character value that ends in the suffix comes back
            // with 11 characters.
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private String removePrefix(String prefix, String text) {
        // Cuts off the first prefix.length() characters without checking them; callers reach this
        // only after a startsWith test.
        return text.substring(prefix.length(), text.length());
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRawParams() {
        return rawParams;
    }

    public String getSource() {
        return source;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public String toString() {
        // Prints impressionUrl, title, source and rawParams between fixed labels; iconUrl,
        // clickUrl and deepLink are left out.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + impressionUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + title + StringDecoder.decode(new byte[]{}, new byte[]{}) + source + StringDecoder.decode(new byte[]{}, new byte[]{}) + rawParams + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
