/*
 * Passes data to StringTransformer.transform and returns its result unchanged, measuring how long
 * the call takes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 辅助类
 */
public class StringHelper {

    public static String transform(String data) {
        long startTime = System.currentTimeMillis();
        String result = StringTransformer.transform(data);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880873L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }
}
