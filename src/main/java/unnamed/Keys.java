/*
 * Groups shared constants: seven preference key strings and one text key, each produced by
 * StringDecoder.decode when the interface is initialized, plus three integer status codes.
 * Interface fields are implicitly public static final.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Keys {
    interface PrefKeys {
        String PREF_KEY_MAIN = StringDecoder
                .decode(new byte[]{}, new byte[]{});
        String PREF_KEY_SECOND = StringDecoder
                .decode(new byte[]{}, new byte[]{});
        String PREF_KEY_THIRD = StringDecoder
                .decode(new byte[]{}, new byte[]{});
        String PREF_KEY_FOURTH = StringDecoder
                .decode(new byte[]{}, new byte[]{});
        String PREF_KEY_FIFTH = StringDecoder
                .decode(new byte[]{}, new byte[]{});
        String PREF_KEY_SIXTH = StringDecoder
                .decode(new byte[]{}, new byte[]{});
        String PREF_KEY_SEVENTH = StringDecoder
                .decode(new byte[]{}, new byte[]{});
    }

    /**
     * Plain int codes with no enforced range; code that uses them must compare against these exact
     * values.
     */
    interface StatusCodes {
        int STATUS_IDLE = 0;
        int STATUS_LOADING = 1;
        int STATUS_LOADED = 2;
    }

    interface TextKeys {
        String TEXT_KEY = StringDecoder
				.decode(new byte[]{}, new byte[]{});
    }
}
