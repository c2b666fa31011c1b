/*
 * Holds shared string keys, grouped into nested interfaces for header, URL, tag and path fields,
 * plus a page limit and the largest int as text; the keys are computed by StringDecoder.decode
 * when each interface is first initialized.
 */
package com.telmeno.core.contentsdk.base.model;

import com.syvetor.vipgift.StringDecoder;

public interface ContentConstants {
    String baseKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String keySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    String defaultValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A nested interface initializes on its own, so reading one of its fields runs only its own
     * decode calls.
     */
    interface HeaderConstants {
        String titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String bodyKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    interface UrlConstants {
        String imageUrlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String linkUrlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String apiUrlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fallbackUrlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    interface TagConstants {
        String labelKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String categoryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    /**
     * A compile-time constant, so other classes copy its value at compile time and must be
     * recompiled if it changes.
     */
    int pageLimit = 1090;
    /**
     * Evaluates to "2147483647".
     */
    String maxIntValue = String.valueOf(Integer.MAX_VALUE);
    interface PathConstants{
        String nameKey = StringDecoder.decode(new byte[]{}, new byte[]{});

        String valueKey = StringDecoder.decode(new byte[]{}, new byte[]{});

        String tagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
