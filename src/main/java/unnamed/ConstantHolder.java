/*
 * Holds one fixed text constant from StringDecoder inside a nested TextKeys interface.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConstantHolder {
    interface TextKeys {
        String text = StringDecoder.decode(new byte[]{},new byte[]{});
    }
}
