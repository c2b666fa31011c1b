/*
 * Groups four string constants under a nested interface. Each constant is computed once, when the
 * interface is first initialized.
 */
package unnamed;

public interface EncodedStrings2 {

    interface EncodedLabels {
        String encodedLabelOne = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
        String encodedLabelTwo = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
        String encodedLabelThree = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
        String encodedLabelFour = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{});
    }
}
