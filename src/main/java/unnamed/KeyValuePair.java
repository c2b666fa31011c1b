/*
 * Holds a mutable key and value pair of strings, with plain getters and setters. Each accessor
 * also reads the clock before and after touching its field. It prints the elapsed milliseconds,
 * followed by a decoded suffix, only if that figure exceeds the fixed threshold.
 */
package unnamed;

public class KeyValuePair {
    /**
     * The empty defaults are always replaced by the constructor, so a null passed in there is
     * stored as is and returned by the getters.
     */
    private String key = "";
    private String value = "";

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        long start = System.currentTimeMillis();
        String result = this.key;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880551L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setKey(String key) {
        long start = System.currentTimeMillis();
        this.key = key;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880551L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setValue(String value) {
        long start = System.currentTimeMillis();
        this.value = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880551L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getValue() {
        long start = System.currentTimeMillis();
        String result = this.value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1698407880551L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
