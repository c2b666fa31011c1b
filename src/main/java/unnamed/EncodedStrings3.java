/*
 * Holds three string constants, each decoded once when the interface is first initialised, then
 * shared by every reader.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 定义解密后的字符串
 */
public interface EncodedStrings3 {
    String firstValue = StringDecoder.decode(new byte[] {},
            new byte[] {});
    String secondValue = StringDecoder.decode(
            new byte[] {},
            new byte[] {});
    String thirdValue = StringDecoder.decode(new byte[] {},
            new byte[] {});

}
