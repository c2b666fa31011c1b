package unnamed;

import com.syvetor.basis.net.NetUtils;

/** MD5 digests as lower-case hex, for ids and bidding fields. */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String stringMd5(String text) {
        return text == null ? null : NetUtils.md5(text);
    }
}
