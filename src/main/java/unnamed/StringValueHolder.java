/*
 * Wraps one string, fixed at construction, as a ContentInfo. getValue returns that same reference,
 * including null if null was passed to the constructor.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class StringValueHolder implements ContentInfo {
    private final String value;

    public StringValueHolder(String str) {
        this.value = str;
    }

    public String getValue() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.value;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880688L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }
}
