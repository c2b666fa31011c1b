/*
 * Nests a Keys interface whose two string constants are decoded once when Keys is first
 * initialised.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class StringConstants2 {

    public interface Keys {
        String firstValue = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String secondValue = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }



    }
