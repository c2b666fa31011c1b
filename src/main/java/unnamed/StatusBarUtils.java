/*
 * Sets up an activity's status bar for each API level and works out the bar's height in pixels.
 * resolveStatusBarHeight stores the height in a static cache. It tries three sources in order: a
 * dimension id read by reflection, the id found by Resources.getIdentifier, and a 36 dp default.
 * getStatusBarHeight and setViewHeightToStatusBar both read the height through it.
 * setStatusBarTranslucent and setLightStatusBar both lead into setStatusBarColor, which chooses
 * window flags by API level: colour plus optional dark icons from API 23, the second colour on API
 * 21–22, and the translucent flag plus StatusBarTinter on API 19–20. Once the cache holds a
 * positive value, nothing in this class changes it again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class StatusBarUtils {

    /**
     * Fallback height, used when resources are null or both lookups yield no positive size;
     * DensityUtils converts it to pixels.
     */
    private static final int DEFAULT_HEIGHT_DP = 36;
    /**
     * The cached pixel height. A value of 0 or below means not yet resolved, so
     * resolveStatusBarHeight tries again on its next call.
     */
    private static int statusBarHeight;

    public static void setTranslucentFlag(Window window) {
        long startTime = System.currentTimeMillis();
        // Below KitKat there is no translucent-status flag, so the window goes full screen, which
        // hides the bar. Passing the same value as flag and mask sets only that bit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        int result;
        // Returns 0 below KitKat, matching setViewHeightToStatusBar, which leaves views untouched
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = resolveStatusBarHeight(resources);
        } else {
            result = 0;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    private static int getDefaultStatusBarHeight() {
        long startTime = System.currentTimeMillis();
        int result = DensityUtils.dpToPx(DEFAULT_HEIGHT_DP);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static void setViewHeightToStatusBar(Context context, View view) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880881L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // If the view has no layout params yet, nothing changes. The local statusBarHeight hides
        // the static cache with the same name.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusBarHeight = resolveStatusBarHeight(context.getResources());
        if (layoutParams != null) {
            layoutParams.height = statusBarHeight;
            view.setLayoutParams(layoutParams);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static int getStatusBarHeightFromResources(Resources resources) {
        long startTime = System.currentTimeMillis();
        int result;
        int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when no resource matches. Mapping that to -1 makes the caller's
        // "<= 0" test move on to the default.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            result = -1;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static void setStatusBarTranslucent(Activity activity, boolean isDarkMode) {
        long startTime = System.currentTimeMillis();
        if (activity == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880881L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Tracing both cases: isDarkMode false gives dark icons on API 23+ and a 0x33000000 bar
        // colour, black at alpha 51/255 (about 20%), on API 19–22. isDarkMode true gives no icon
        // change and a transparent colour on every version.
        boolean lightStatusIcons = !isDarkMode;
        int statusBarColor = Color.TRANSPARENT;
        int fakeBarColor = lightStatusIcons ? 0x33000000 : Color.TRANSPARENT;
        setStatusBarColor(activity, lightStatusIcons, statusBarColor, fakeBarColor);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static int resolveStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        // Null resources return the default at once and do not fill the cache, so a later call
        // with real resources still does the lookups.
        if (resources == null) {
            int result = getDefaultStatusBarHeight();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880881L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // Each later step runs only if the earlier ones left the cache at 0 or below. A missing
        // class or field, or a value that cannot be parsed, is printed and execution falls through
        // to the getIdentifier lookup.
        if (statusBarHeight <= 0) {
            // Look the dimension id up through reflection first
            try {
                Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The field's value is turned into a string and parsed as an int resource id, so
                // the field may hold any type whose toString is a decimal number.
                statusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(field.get(obj).toString()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeightFromResources(resources);
        }
        if (statusBarHeight <= 0) {
            statusBarHeight = getDefaultStatusBarHeight();
        }

        int result = statusBarHeight;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static void setTransparentStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (activity == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880881L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        Window window = activity.getWindow();
        // A null window skips all flag changes. On API 21+ the flags match setStatusBarColor's
        // with a transparent colour. API 19–20 only get the translucent flag, and older versions
        // are left unchanged.
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= 19) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void setLightStatusBar(Activity activity, boolean isLightStatusBar) {
        // The argument is passed through as isDarkMode. For example, true leads to transparent
        // colours and no dark icons (see setStatusBarTranslucent).
        setStatusBarTranslucent(activity, isLightStatusBar);
    }

    public static void setDarkStatusIcon(Activity activity) {
        long startTime = System.currentTimeMillis();
        // OR-ing the flag into the current visibility keeps the layout flags already set. The
        // activity must not be null, because getWindow is called on it without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int ui = decorView.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(ui);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the status bar color where the device supports it.
     *
     * @param activity             the activity whose window is changed
     * @param useDarkTheme         on Android 6 or higher, switches the status bar icons to the dark style
     * @param statusbarLollipop    status bar color on Android 6 or higher
     * @param statusbarTranslucent status bar color on Android 5, and on Android 4.4 through a tint view
     */
    public static void
    setStatusBarColor(@NonNull Activity activity, boolean useDarkTheme, int statusbarLollipop, int statusbarTranslucent) {
        long startTime = System.currentTimeMillis();
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // is not translucent-status, so the flags are cleared and added before the colour is
            // set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(statusbarLollipop);
                // This has to run after the setSystemUiVisibility call above. That call replaces
                // every visibility bit, which would wipe out the light-status-bar flag if it were
                // set first.
                if (useDarkTheme) {
                    setDarkStatusIcon(activity);
                }
            } else {
                window.setStatusBarColor(statusbarTranslucent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Any exception from the tinter is swallowed, so the call still returns normally after
            // adding the translucent flag. Dark mode is set to true here whatever useDarkTheme
            // says.
            try {
                StatusBarTinter tinter = new StatusBarTinter(activity);
                tinter.setDarkMode(true);
                tinter.setColor(statusbarTranslucent);
            } catch (Exception ignored) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880881L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
