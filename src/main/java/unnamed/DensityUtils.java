/*
 * Converts between pixels and density-independent units using the system display density, which is
 * read once when the class loads. Both methods round half up by adding 0.5 before the cast to int
 * truncates.
 */
package unnamed;

import android.content.res.Resources;

import com.syvetor.vipgift.StringDecoder;

/**
 * 设备尺寸帮助类，根据设备的像素密度在 px 与 dp 之间换算
 */
public class DensityUtils {
    /**
     * Defaults to 1.0 so that the conversions return the rounded input unchanged if the system
     * resources are unavailable.
     */
    private static float density = 1.0f;

    static {
        Resources res = Resources.getSystem();
        if (res != null) {
            density = res.getDisplayMetrics().density;
        }
    }

    /**
     * 将px转换为dp
     */
    public static int pxToDp(float pxValue) {
        long startTime = System.currentTimeMillis();
        // Example: at density 2.0, 31px becomes 15.5 + 0.5 = 16.0, which truncates to 16dp.
        int result = (int) (pxValue / density + 0.5f);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 将dp转化为px
     */
    public static int dpToPx(float dpValue) {
        long startTime = System.currentTimeMillis();
        // Example: at density 2.75, 10dp becomes 27.5 + 0.5 = 28.0, which truncates to 28px.
        int result = (int) (dpValue * density + 0.5f);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
