/*
 * Styles Android TextView text in two ways. One helper wraps each regex match in HTML built from
 * decoded fragments and renders the result with Html.fromHtml. The other paints the text with a
 * vertical linear gradient between two parsed colours.
 */
package com.syvetor.drama.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

public class TextViewStyler {
    /**
     * This field is public and not final, so other code can change the opening tag used by later
     * highlightMatches calls.
     */
    public static String highlightOpenTag = StringDecoder.decode(
            new byte[] {}
            ,
            new byte[] {});

    public static void highlightMatches(String pattern, String text, TextView view) {
        // pattern serves both as the regex and as literal replacement text, so each match is
        // replaced by pattern itself. Any "$" or "\" in pattern is also read as special in the
        // replacement.
        text = text.replaceAll(pattern, StringDecoder.decode(
                new byte[] {}
                ,
                new byte[] {})
                + highlightOpenTag +
                StringDecoder.decode(
                        new byte[] {}
                        ,
                        new byte[] {}) + pattern +
                StringDecoder.decode(
                        new byte[] {}
                        ,
                        new byte[] {}));
        view.setText(Html.fromHtml(text));
    }

    public static void applyGradient(TextView view, String startColor, String endColor) {
        float topY = 0.0F;
        float bottomY = view.getPaint().getTextSize();
        // The gradient runs from y = 0 to the text size, and CLAMP extends the end colours beyond
        // that band. Color.parseColor throws IllegalArgumentException on colour text it cannot
        // read.
        LinearGradient gradient = new LinearGradient(topY, topY, topY, bottomY,
                Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
        view.getPaint().setShader(gradient);
        // Invalidating forces a redraw so the new shader shows right away.
        view.invalidate();
    }
}
