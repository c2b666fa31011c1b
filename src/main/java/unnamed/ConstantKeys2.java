/*
 * Holds three string constants in a nested interface, each computed once from StringDecoder when
 * the interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConstantKeys2 {

    interface Keys {
        String constantFirst = StringDecoder.decode(new byte[]{}, new byte[]{});

        String constantSecond = StringDecoder.decode(new byte[]{}, new byte[]{});

        String constantThird = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
