/*
 * Holds string fields whose values come from StringDecoder.decode calls, each given two byte
 * arrays and run once when its interface is initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 运行时解码的字符串常量
 */
public interface StringConstants4 {
    /**
     * Because decode is a method call, this is not a compile-time constant, so callers read it
     * from StringConstants4 at run time instead of inlining it.
     */
    String baseConfig = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Nested interfaces initialize separately, so these fields decode in declaration order only on
     * first access to EncodedStrings.
     */
    interface EncodedStrings {
        String innerConfigKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String configString1 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String configString2 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String configString3 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String configString4 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String configString5 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String configString6 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
        String configString7 = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );
    }
}
