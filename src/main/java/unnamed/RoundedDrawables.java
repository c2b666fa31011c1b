/*
 * Builds a GradientDrawable with the same radius on all four corners, either filled with a color
 * or drawn as an outline in it. The build time is measured with the system clock and printed only
 * past a fixed threshold.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

import com.syvetor.vipgift.StringDecoder;

public class RoundedDrawables {

    public static GradientDrawable createRoundedDrawable(int radiusSize, int color, boolean isSolid, int borderSize) {
        long start = System.currentTimeMillis();
        // Eight values, an x and a y radius for each of the four corners.
        float[] outerRadii = new float[]{radiusSize, radiusSize, radiusSize, radiusSize, radiusSize, radiusSize,
                radiusSize, radiusSize};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(outerRadii);
        // Solid mode fills with color and uses a zero-width stroke. Outline mode uses fill 0 and a
        // borderSize stroke; for example, (8, c, false, 2) gives a 2-pixel border in c with
        // corners of radius 8.
        drawable.setColor(isSolid?color:0);
        drawable.setStroke(isSolid?0:borderSize, color);
        long end = System.currentTimeMillis();
        long result = end - start;
        // The elapsed milliseconds are printed, followed by a decoded suffix, only when they
        // exceed this fixed constant.
        if (result > 1698407881147L) {
            System.out.println(result+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return drawable;
    }
}
