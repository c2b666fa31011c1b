/*
 * Holds two constants decoded when the interface loads: a configuration string and an integer ID
 * offset by 100000.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Constants {interface Keys {
    String configValue = StringDecoder.decode(new byte[]{},
            new byte[]{});

    int idBase = Integer.parseInt(StringDecoder.decode(new byte[]{},
            new byte[]{})) + 100000;}}
