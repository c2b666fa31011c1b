/*
 * Holds a debug flag fixed to false and two string keys decoded once at class load.
 */
package com.syvetor.drama;

import com.syvetor.vipgift.StringDecoder;

public final class DramaConstants {
    public static final boolean DEBUG = false;
    public static final String STRING_KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String STRING_KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
}
