/*
 * Reports whether the app may post notifications and opens a settings screen where the user can
 * change that. The check picks a strategy by platform level. Below 19 it answers true, from 24 it
 * asks NotificationManagerCompat, and in between it reads an app-op through reflection, treating
 * any reflective failure as disabled. The settings launcher chooses its action and data by
 * isDeviceModelMatch first and by platform level second. Every method times itself from its own
 * start.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {
    /**
     * These names are looked up reflectively on AppOpsManager in the level 19 to 23 path, so a
     * wrong name shows up there as an exception and a false result.
     */
    private static final String appOpsMethodName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String appOpsFieldName = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        // Below level 19 no query is attempted and notifications count as enabled.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >=24) {
                boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                long mCheckCost = System.currentTimeMillis() - startTime;
                if (mCheckCost > 1698407880527L) {
                    System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return enabled;
            } else {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                // Below API 24 the app-op is queried through reflection
                Class appOpsClass = null;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    // The method looked up takes an int op, an int uid and a package name, and the
                    // field read next supplies the op value.
                    Method checkOpMethod = appOpsClass.getMethod(appOpsMethodName, int.class, int.class, String.class);
                    Field opFieldValue = appOpsClass.getDeclaredField(appOpsFieldName);
                    // A null field value fails the unboxing and, like every other exception in the
                    // try, lands in the catch.
                    int value = (Integer)opFieldValue.get(Integer.class);
                    // Only MODE_ALLOWED counts as enabled, and any other mode gives false.
                    return ((Integer)checkOpMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs both after the return in the try and before the
                    // fallback return below.
                    long mCheckCost = System.currentTimeMillis() - startTime;
                    if (mCheckCost > 1698407880527L) {
                        System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                }
                // Reached only after an exception, so a failed lookup reports notifications as
                // disabled.
                return false;

            }
        } else {
            long mCheckCost = System.currentTimeMillis() - startTime;
            if (mCheckCost > 1698407880527L) {
                System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return true;
        }
    }

    public static void openNotificationSettings(Context context){
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model match takes priority over the platform level, so a matching device always gets
        // the package-URI form.
        if (isDeviceModelMatch()) {
            intent.setAction(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getPackageName(), null);
            intent.setData(uri);
        } else {
            // Levels 22 to 25 and level 26 upward build the same shape, an action with
            // package-name and uid extras, but use separately decoded strings. Level 21 and below
            // fall back to the package-URI form.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > 21) {
                intent.setAction(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{},
                        new byte[]{}), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{},
                        new byte[]{}), context.getPackageName(), null);
                intent.setData(uri);
            }
        }
        // Nothing checks that the intent resolves first, so if no activity handles it the
        // ActivityNotFoundException reaches the caller.
        context.startActivity(intent);
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880527L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public static boolean isDeviceModelMatch() {
        long startTime = System.currentTimeMillis();
        // Exact, case-sensitive comparison against Build.MODEL.
        boolean matches = StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(Build.MODEL);
        long mCheckCost = System.currentTimeMillis() - startTime;
        if (mCheckCost > 1698407880527L) {
            System.out.println(mCheckCost+ StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return matches;
    }
}
