package com.syvetor.drama.play;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Colours are hidden strings, which the decoder stand-in gives as "": those parse as black, "#rrggbb" as written. */
@Implements(Color.class)
public class ShadowHiddenColor {
    @Implementation
    public static int parseColor(String color) {
        if (color == null || !color.startsWith("#")) {
            return Color.BLACK;
        }
        long value = Long.parseLong(color.substring(1), 16);
        return (int) (color.length() == 7 ? value | 0xFF000000L : value);
    }
}
