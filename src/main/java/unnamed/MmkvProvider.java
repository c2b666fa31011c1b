/*
 * Returns the MMKV instance that MmkvUtils gives for name, passing it through unchanged to the
 * caller.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

public class MmkvProvider{
    public static MMKV getMmkv(String name) {
        long startTime = System.currentTimeMillis();
        MMKV result = MmkvUtils.getMmkv(name);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880525L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
