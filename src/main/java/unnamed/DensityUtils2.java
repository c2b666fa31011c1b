/*
 * Converts a float through DensityUtils and returns the int it gives. Each conversion is wrapped
 * in a timing check that prints only when the elapsed milliseconds exceed a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class DensityUtils2 {

    /**
     * Returns exactly what DensityUtils.pxToDp gives for dipValue. The timing check around it
     * never changes the result.
     */
    public static int dipToPixels(float dipValue) {
        long startTime = System.currentTimeMillis();
        int pxToDp = DensityUtils.pxToDp(dipValue);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880528L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return pxToDp;
    }

    /**
     * Returns exactly what DensityUtils.dpToPx gives for pxValue.
     */
    public static int pixelsToDip(float pxValue) {
        long startTime = System.currentTimeMillis();
        int dpToPx = DensityUtils.dpToPx(pxValue);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880528L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return dpToPx;
    }

}
