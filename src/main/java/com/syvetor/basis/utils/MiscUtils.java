/*
 * Two small helpers: one appends a suffix to a name under a condition, and one loads a drawable
 * ready to draw at its natural size.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syvetor.vipgift.StringDecoder;

public class MiscUtils {

    /**
     * Appends a StringDecoder string only when the name contains one decoded string and neither of
     * two others; otherwise the name is returned unchanged. A null name throws.
     */
    public static String appendSuffixIfNeeded(String name) {
        if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return name + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return name;
        }
    }

    public static Drawable getDrawableWithBounds(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // A resource drawable has empty bounds and draws nothing until they are set, so they are
        // set to its intrinsic size here. A drawable without an intrinsic size reports -1.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

}
