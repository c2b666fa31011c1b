/*
 * Holds four string constants in nested interfaces; each is an implicitly static final field set
 * by StringDecoder.decode when its own interface is initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringKeys {
    interface Strings {
        String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface Extra {
            String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
    interface Keys {
        String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        interface KeysLeaf {
            String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
