/*
 * Holds a title, URL and text taken from a string-to-string parameter map, exposing them through
 * getters and a labelled toString. The constructor fills the fields by matching each map key
 * against three decoded key names.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;
import java.util.Set;

public class DeepLinkInfo {
    private String title;
    private String url;
    private String text;

    public DeepLinkInfo(Map<String, String> pathParams) {
        // A null map leaves all three fields null, so every getter then returns null.
        if (pathParams == null) {
            return;
        }

        Set<Map.Entry<String, String>> entries = pathParams.entrySet();
        // Each entry is tested against the three decoded names in order and the first match wins;
        // keys matching none of them are ignored.
        for (Map.Entry<String, String> entry : entries) {
            if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{},new byte[]{}))) {
                this.title = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{},new byte[]{}))) {
                this.url = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), StringDecoder.decode(new byte[]{},new byte[]{}))) {
                this.text = entry.getValue();
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Four decoded separators are interleaved with title, text and url in that order; a null
        // field is appended as the text "null" by StringBuilder.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(this.title);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(this.text);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(this.url);
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        return sb.toString();
    }
}
