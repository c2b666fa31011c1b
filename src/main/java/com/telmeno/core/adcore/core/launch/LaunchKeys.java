/*
 * Groups the string constants used as launch keys into one interface and two nested interfaces, so
 * other code can reach them by qualified name. Each constant is produced by a StringDecoder.decode
 * call when its interface is initialized. Its value is therefore fixed for the life of the class
 * loader and depends entirely on that decoder call succeeding.
 */
package com.telmeno.core.adcore.core.launch;

/**
 * Fields in an interface are implicitly public, static and final, so each key here is computed
 * once on first use of the interface, not on every access.
 */
public interface LaunchKeys {
    String primaryKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});
    String secondaryKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Holds one extra key apart from the top-level pair. Because it is a nested interface, it is
     * initialized separately, on first access to its own field.
     */
    interface ExtraKeys {
        String extraKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Holds twenty-eight numbered configuration keys whose names say nothing about their use. A
     * caller is tied to a key only by its number, so renumbering or reordering these constants
     * would silently change which value every reference reads.
     */
    interface ConfigKeys {
        String constant01 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant02 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant03 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant04 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant05 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant06 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant07 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant08 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant09 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant10 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant11 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant12 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant13 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant14 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant15 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant16 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant17 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant18 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant19 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant20 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant21 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant22 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant23 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant24 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant25 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant26 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant27 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        String constant28 = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
