/*
 * Holds one string key, produced when the interface loads by calling StringDecoder.decode.
 */
package unnamed;

public interface EventKeys {
    interface StringKeys {
        String key = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
