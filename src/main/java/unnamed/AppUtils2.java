/*
 * Static helpers that wrap PackageManager and Context calls. Some read facts about installed
 * packages: icon, label, version, launch intent, install time, non-system package names and the
 * signing certificate's MD5. Others start activities, most through startActivitySafely, which
 * reports failure as false instead of throwing; installApk builds its intent with
 * getInstallApkIntent and starts it the same way. getCurrentProcessName tries up to four sources
 * in a fixed order and ends with getProcessNameByReflection. The only shared state is
 * cachedFirstInstallTime, which getFirstInstallTime fills on its first successful lookup.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils2 {

    /**
     * 获取外部存储路径。
     */
    public static String getExternalStoragePath() {
        long l = System.currentTimeMillis();
        String externalRoot = null;
        // The result stays null unless the reported state equals the decoded string, ignoring
        // case, so callers must handle null whenever storage is in any other state.
        String storageState = Environment.getExternalStorageState();
        if (storageState.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            externalRoot = Environment.getExternalStorageDirectory().toString();
        }

        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return externalRoot;
    }

    // 获取Activity的图标，失败返回null
    public static Drawable getActivityIcon2(Context context, ComponentName cn) {
        long l = System.currentTimeMillis();
        // With a missing argument the method returns null without touching PackageManager, so
        // callers treat "bad input" and "no icon" the same way.
        if (context == null || cn == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // getActivityIcon throws NameNotFoundException for an unknown component. That and any
        // other Exception print a stack trace and fall through to the null return. An
        // OutOfMemoryError while loading the drawable is swallowed silently and also returns null.
        try {
            PackageManager pm = context.getPackageManager();
            Drawable icon = pm.getActivityIcon(cn);
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 启动Activity，异常时打印堆栈并返回false。
     *
     * @param context
     * @param activityIntent
     * @return true if the activity was started, false if starting it threw an exception.
     */
    public static boolean startActivitySafely(Context context, Intent activityIntent) {
        long l = System.currentTimeMillis();
        // Only Exceptions are caught, such as ActivityNotFoundException when nothing handles the
        // intent or a SecurityException for a protected component. A null context fails inside the
        // try as well, so it also yields false rather than crashing.
        try {
            context.startActivity(activityIntent);
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Starts the activity for a decoded action with FLAG_ACTIVITY_NEW_TASK so that a non-Activity
     * context can launch it. Unlike startActivitySafely nothing is caught here, so an unresolvable
     * intent throws to the caller.
     */
    public static void startActivityNewTask(Context context) {
        long l = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 是否有可处理该Intent的应用
     */
    public static boolean canResolveViewIntent(Context context) {
        long l = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent;
        // Both the data Uri and the action come from StringDecoder. The intent is only matched
        // against installed activities and is never started.
        intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        // resolveActivity returns the best-matching component or null, so true means at least one
        // activity accepts this action and Uri pair.
        boolean bool = intent.resolveActivity(context.getPackageManager()) != null;
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bool;
    }

    /**
     * 检查是否有权限后打开页面
     *
     * @param context
     */
    public static void checkPermissionAndOpen(Context context) {
        long l = System.currentTimeMillis();
        // The activity is started only when the decoded permission is already granted. Otherwise
        // nothing is opened, and the caller learns nothing from this call because it returns void.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            Intent intent3 = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent3);
        } else {
            // 如果没有权限，尝试申请（仅在Activity中有效）
            if (context instanceof Activity) {
                // requestPermissions needs an Activity, so any other context type skips the
                // request entirely. The answer arrives in that Activity's
                // onRequestPermissionsResult under request code 1001.
                ActivityCompat.requestPermissions((Activity) context, new String[]{}, 1001);
            }
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 获取当前进程的名称
     *
     * @param context 上下文对象（用于获取ActivityManager）
     * @return 进程名称（如包名），获取失败返回null
     */
    public static String getCurrentProcessName(Context context) {
        long l = System.currentTimeMillis();
        // 方案1：Android 9.0+ 直接通过Application.getProcessName()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName is a static API available only from Android 9 (API 28).
            // An empty or null result falls through to the file-based attempt.
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long l2 = System.currentTimeMillis();
                if (l2 - l > 1698407880940L) {
                    System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        }

        // 方案2：按当前PID读取进程信息文件
        try {
            // The file path is the current PID placed between two decoded pieces. Only the first
            // line is read, and trim removes surrounding whitespace and trailing NUL characters.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}))));
            // readLine returns null on an empty file, so trim throws a NullPointerException. The
            // catch below absorbs it like any read failure, and the method moves on to the
            // ActivityManager attempt.
            String processName = reader.readLine().trim(); // 去除末尾的空字符
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long l2 = System.currentTimeMillis();
                if (l2 - l > 1698407880940L) {
                    System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 方案3：无法直接获取时，通过ActivityManager的runningAppProcesses遍历匹配PID
        int myPid = android.os.Process.myPid();
        // The system service name is decoded at runtime, and the cast assumes the returned service
        // is an ActivityManager.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // A non-null process list ends the search here. A PID that is not in the list returns null
        // without trying reflection, so only a null list reaches the last step.
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    String processName = info.processName;
                    long l2 = System.currentTimeMillis();
                    if (l2 - l > 1698407880940L) {
                        System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return processName;
                }
            }
            // 列表中没有当前进程
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // 方案4：通过反射获取
        String reflectName = getProcessNameByReflection();
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reflectName;
    }

    /**
     * 通过反射获取进程名称
     */
    public static String getProcessNameByReflection() {
        long l = System.currentTimeMillis();
        try {
            // Passing false for initialize loads the decoded class without running its static
            // initializer. The loader is the one that loaded Application.
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader());
            Method method = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true); // 突破私有方法访问限制
            // The null receiver works only if the decoded method is static. An instance method
            // throws here, and the Throwable catch turns that into null.
            Object result = method.invoke(null); // 静态方法无需实例
            // A null or non-String return value becomes null, so callers never receive a value of
            // another type.
            String processName = result instanceof String ? (String) result : null;
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return processName;
        } catch (Throwable e) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    /**
     * 获取已安装应用的图标资源ID（需PackageManager查询）
     *
     * @param context     上下文对象（Activity/Context/Application均可）
     * @param packageName 要查询的应用包名
     * @return 图标的resourceId（mipmap/drawable下的id），0表示未找到该应用或无图标
     */
    public static int getAppIconResId(Context context, String packageName) {
        long l = System.currentTimeMillis();
        // 过滤无效入参
        if (context == null || packageName == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks for no extra data. An unknown package throws NameNotFoundException, and
            // the catch turns it into 0.
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // ApplicationInfo.icon is 0 when the manifest declares no icon, which matches the
            // documented "not found" value. The id belongs to the queried package's resources, so
            // it must be resolved with that package's Resources, not the caller's.
            int resId = appInfo.icon; // 获取图标资源ID
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return resId;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    // 跳转其它应用
    public static boolean launchApp(Context context, String pkgName) {
        long l = System.currentTimeMillis();
        boolean bool = true;
        try {
            // getLaunchIntentForPackage returns null for a missing package or one without a
            // launcher entry. That null is passed straight to startActivity, and any Exception
            // from the launch makes the result false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName));
        } catch (Exception e) {
            e.printStackTrace();
            bool = false;
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bool;
    }

    // 是否安装某个包名程序
    public static boolean isPackageInstalled(Context context, String packageName) {
        long l = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        PackageInfo pi = null;
        try {
            // NameNotFoundException for a missing package is swallowed silently, leaving pi null,
            // and the next line reports that as false.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {

        }

        boolean bool = !(pi == null);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bool;
    }

    public static boolean canResolveComponent(Context context, ComponentName cn) {
        long l = System.currentTimeMillis();
        if (context == null || cn == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        try {
            PackageManager pManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(cn);
            // An explicit intent matches at most the named activity, so a non-empty list means
            // that exact activity exists in an installed package.
            List<ResolveInfo> infoList = pManager.queryIntentActivities(intent, 0);
            // A null and an empty list are both read as "not resolvable". A query failure reaches
            // the catch and returns false as well.
            if (infoList == null || infoList.isEmpty()) {
                long l2 = System.currentTimeMillis();
                if (l2 - l > 1698407880940L) {
                    System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            } else {
                long l2 = System.currentTimeMillis();
                if (l2 - l > 1698407880940L) {
                    System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }


    // 获得包的第一次安装时间
    private static long cachedFirstInstallTime = 0;

    /**
     * Caches this app's own first install time in cachedFirstInstallTime. The value 0 doubles as
     * "not loaded yet", so a failed lookup leaves 0 and every later call queries again until one
     * succeeds.
     */
    public static long getFirstInstallTime(Context context) {
        long l = System.currentTimeMillis();
        if (cachedFirstInstallTime != 0) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedFirstInstallTime;
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // The decoded tag and labels log firstInstallTime and lastUpdateTime together; only
            // the first of the two is cached.
            LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + info.firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + info.lastUpdateTime);
            cachedFirstInstallTime = info.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cachedFirstInstallTime;
    }

    // 得到设备里安装的所有非系统软件的包名
    public static List<String> getNonSystemPackageNames(Context context) {
        long l = System.currentTimeMillis();
        // A null context gives null, not an empty list, so callers must handle both null and
        // empty.
        if (context == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // On recent Android versions package-visibility rules limit this list to packages the app
        // is allowed to see.
        List<PackageInfo> pinfoList = context.getPackageManager().getInstalledPackages(0);
        List<String> pkgNameList = new ArrayList<String>();
        for (PackageInfo info : pinfoList) {
            // Updated system apps keep FLAG_SYSTEM and are excluded too. For example, flags 0x81
            // (FLAG_UPDATED_SYSTEM_APP 0x80 plus FLAG_SYSTEM 0x1) ANDed with 0x1 gives 1, so that
            // package is skipped.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                pkgNameList.add(info.packageName);
            }
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return pkgNameList;
    }

    /**
     * Never returns null: a missing context, a missing info or a null label all give "". loadLabel
     * already falls back to the item's name when no label is set, so an empty result is rare.
     */
    public static String getAppLabel(Context context, ApplicationInfo application) {
        long l = System.currentTimeMillis();
        if (context == null || application == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }

        CharSequence label = application.loadLabel(context.getPackageManager());
        String result;
        if (null != label) {
            result = label.toString();
        } else {
            result = "";
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The argument order is the reverse of the other helpers. The result is null for missing
     * arguments and for packages that have no launcher entry.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long l = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return intent;
    }

    public static Drawable getAppIconDrawable(Context context, String pkgName) {
        long l = System.currentTimeMillis();
        if (context == null || pkgName == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        try {
            PackageManager pManager = context.getPackageManager();
            // getApplicationInfo throws for an unknown package, which the catch turns into null.
            // loadIcon returns the system default icon when the app sets none, so a found package
            // always gives a drawable.
            Drawable icon = pManager.getApplicationInfo(pkgName, 0).loadIcon(pManager);
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 以新任务方式打开页面
     *
     * @param context
     */
    public static void openSettings(Context context) {
        long l = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Routing through startActivitySafely means a missing handler prints a stack trace instead
        // of throwing. setFlags above replaces the intent's flags rather than adding to them.
        startActivitySafely(context, intent);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 按本应用包名打开页面，无法处理时换用备用地址
     *
     * @param context
     */
    public static void openAppStore(Context context) {
        long l = System.currentTimeMillis();
        // 构建 Uri 对象：地址 + 包名
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);

        // 设置标志：添加新任务（非Activity上下文调用时必需）
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 检查是否有应用可处理（避免 ActivityNotFoundException）
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // 无应用可处理：换用备用地址
            Uri webUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
            // The same intent is reused, so only its data changes; the decoded action stays the
            // same for the fallback address.
            intent.setData(webUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 再次检查是否有应用可处理
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // If neither Uri resolves, nothing is started and the caller gets no signal,
                // because the method returns void.
                startActivitySafely(context, intent);
            }
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 获取包的版本名
    public static String getVersionName(Context context, String pkg) {
        long l = System.currentTimeMillis();
        String versionName;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            // versionName is null when the manifest does not declare one, and that null is
            // returned as is. The empty string appears only when the lookup throws, for example
            // for an unknown package or a null context.
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return versionName;
    }

    /**
     * 打开链接
     *
     * @param context 上下文对象
     * @param url     要打开的URL（如https://www.example.com）
     * @return true表示成功触发跳转，false表示启动失败或参数无效
     */
    public static boolean openUrl(Context context, String url) {
        long l = System.currentTimeMillis();
        // 检查URL有效性
        if (url == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // 将URL转换为Uri对象
        Uri uri = Uri.parse(url);
        if (uri == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // The action is decoded at runtime and the parsed Uri becomes the intent's data.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        boolean bool;
        // ActivityNotFoundException, thrown when no installed app handles the Uri's scheme, is
        // caught and reported as false, as is any other launch failure.
        try {
            // 启动Activity（非Activity上下文需添加FLAG_ACTIVITY_NEW_TASK）
            context.startActivity(intent);
            bool = true;
        } catch (Exception e) {
            e.printStackTrace();
            bool = false;
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bool;
    }

    // 得到包的图标
    public static Drawable getAppIconFromInfo(Context context, ApplicationInfo info) {
        long l = System.currentTimeMillis();
        if (context == null || info == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // loadIcon returns the default icon when the app declares none, so a non-null info never
        // yields null here.
        Drawable bd = info.loadIcon(context.getPackageManager());
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bd;
    }

    // 获取包的版本号
    public static int getVersionCode(Context context, String pkg) {
        long l = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            // versionCode is the deprecated int field; on API 28 and later it holds only the low
            // 32 bits of the long version code. A result of 0 cannot be told apart from a failed
            // lookup.
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return versionCode;
    }

    /**
     * 获取用外部应用打开该文件的intent
     */
    public static Intent getInstallApkIntent(Context context, File apkFile) {
        long l = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content Uri that
        // FileProvider returns, which it could not open otherwise.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The intent is returned in every case. When the context is null or the file is missing,
        // it carries only the action and flags, with no data or type.
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            // N及以上通过FileProvider提供Uri
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            Uri uri;
            // FileProvider is used only when both the app's targetSdkVersion and the device are at
            // least API 24. For example, target 23 on an API 30 device still gets a file Uri.
            if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus a decoded suffix, and it must match a
                // provider declared in the manifest. FileProvider also throws
                // IllegalArgumentException for files outside its configured paths, and this method
                // does not catch that.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), apkFile);
            } else {
                //不然就直接指向路径
                uri = Uri.fromFile(apkFile);
            }
            // The MIME type is decoded at runtime and set together with the Uri, because setting
            // data and type separately would make each call clear the other.
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1698407880940L) {
                System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return intent;
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return intent;
    }

    /**
     * 按指定包名打开页面，无法处理时换用备用地址
     *
     * @param context 上下文对象
     * @param packageName App包名（如com.example.app）
     */
    public static void openMarketForPackage(Context context, String packageName) {
        long l = System.currentTimeMillis();
        // 构建 Uri 对象：地址 + 包名
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);

        // 设置标志：添加新任务（非Activity上下文调用时必需）
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 检查是否有应用可处理（避免 ActivityNotFoundException）
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            // 无应用可处理：换用备用地址
            Uri webUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
            // As in openAppStore, only the data is swapped for the fallback. When neither address
            // resolves, the method ends silently.
            intent.setData(webUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 再次检查是否有应用可处理
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 获取应用名称
    public static String getAppName(Context context, String packageName) {
        long l = System.currentTimeMillis();
        String appName;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // getApplicationLabel falls back to the package name when no label is set. An unknown
            // package throws inside the try and yields "".
            appName = pm.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appName;
    }

    // 用外部应用打开文件
    public static boolean installApk(Context context, File apkFile) {
        long l = System.currentTimeMillis();
        // getInstallApkIntent tolerates a null context, but the next line calls
        // getApplicationContext and so requires a non-null context.
        Intent intent = AppUtils2.getInstallApkIntent(context, apkFile);
        // The application context works here because the intent already carries
        // FLAG_ACTIVITY_NEW_TASK. A missing handler gives false instead of an exception.
        boolean ok = AppUtils2.startActivitySafely(context.getApplicationContext(), intent);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1698407880940L) {
            System.out.println(l2 - l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ok;
    }

    /** The MD5 (lower-case hex) of the package's signing certificate; "" when it cannot be read. */
    public static String getSignature(Context context, String packageName) {
        try {
            // GET_SIGNATURES is the older, deprecated flag. Only the first certificate in the
            // returned array is hashed.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // toLowerCase normalizes the hex text. Any Exception, such as an unknown package or a
            // missing or empty signatures array, yields "".
            return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(info.signatures[0].toByteArray()).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

}
