/*
 * Holds eight string constants, each set from StringDecoder.decode on two byte arrays when the
 * interface is first initialised, so every class that reads them shares those single results.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface EncodedConstants {
    /**
     * Interface fields are implicitly public static final, so this decode runs once, and its
     * result cannot be reassigned later.
     */
    String encodedTagOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedTagTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedTagThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedTagFour = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedTagFive = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedTagSix = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedTagSeven = StringDecoder.decode(new byte[]{}, new byte[]{});
    String encodedTagEight = StringDecoder.decode(new byte[]{}, new byte[]{});
}
