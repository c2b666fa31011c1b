/*
 * Sends SDK diagnostics to Android's Log and to toasts, with one static flag deciding whether
 * anything reaches either. Most public entry points funnel into logErrorTagged, logDebugTagged or
 * logErrorThrowable. Each of those returns early while the flag is off and otherwise gets its tag
 * from buildTag. buildTag adjusts the given tag against a decoded prefix, then appends the
 * caller's file name and line number, which findCallerElement finds by walking the current
 * thread's stack. The record* methods and the entry points that forward to them never consult the
 * flag and never call Log.
 */
package com.telmeno.core.contentsdk.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.utils.toast.ToastUtils;

public final class ContentSdkLogger {

    /**
     * Shared switch read by every gated method. It starts false, so nothing is logged or toasted
     * until setEnabled(true) runs.
     */
    private static boolean enabled = false;

    /**
     * Throwing here blocks instantiation even through reflection; every member is static.
     */
    private ContentSdkLogger() {
        throw new RuntimeException(ContentSdkLogger.class.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void setEnabled(boolean enabledDebug) {
        // The same start/elapsed pattern wraps every method here. It prints to System.out only
        // when the measured milliseconds exceed the fixed bound, and it never affects what the
        // method returns or logs.
        long startTime = System.currentTimeMillis();
        ContentSdkLogger.enabled = enabledDebug;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = ContentSdkLogger.enabled;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * When disabled this returns before buildTag, so no stack walk happens. When enabled it writes
     * at error level under a tag that ends with the caller's file and line.
     */
    public static void logErrorTagged(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886577L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        Log.e(buildTag(tag), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The toast is shown only when enabled. logErrorTagged then checks the flag again, so a
     * disabled logger produces neither toast nor log line. The message reaches both unchanged.
     */
    public static void showToastAndLog(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (enabled) {
            ToastUtils.show(AdCoreConfig.getContext(), message);
        }

        logErrorTagged(tag, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void showToastAndLogError(String message) {
        long startTime = System.currentTimeMillis();
        if (enabled) {
            ToastUtils.show(AdCoreConfig.getContext(), message);
        }

       // A decoded default tag stands in for a caller-supplied one. buildTag still processes it,
       // so it can still gain the prefix and the caller location.
       logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same path as showToastAndLogError but without the toast, so output depends only on the
     * enabled flag.
     */
    public static void logError(String message) {
        long startTime = System.currentTimeMillis();
        logErrorTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * When enabled, throwable must be non-null because getMessage is called on it. When disabled
     * it is never touched, so a null throwable is harmless.
     */
    public static void logErrorThrowable(String tag, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886577L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // A null or empty message falls back to printStackTrace, which writes to standard error
        // without the built tag. A non-empty message is logged alone, without the stack trace.
        if (TextUtils.isEmpty(throwable.getMessage())) {
            throwable.printStackTrace();
        } else {
            Log.e(buildTag(tag), throwable.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards to recordInfo, which neither checks enabled nor calls Log, so this writes nothing
     * to logcat in either state.
     */
    public static void logInfo(String message) {
        long startTime = System.currentTimeMillis();
        recordInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Returns the first stack frame after the frames of this class, i.e. the logging caller.
    @Nullable
    private static StackTraceElement findCallerElement() {
        long startTime = System.currentTimeMillis();
        StackTraceElement lastFoundElement = null;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String callerName = ContentSdkLogger.class.getName();

        // foundCaller becomes true on a frame of this class. The first later frame of any other
        // class is returned, and frames before the first match, such as Thread.getStackTrace, are
        // skipped. Example: getStackTrace, findCallerElement, buildTag, logDebugTagged, logDebug,
        // SomeActivity.onCreate returns the SomeActivity.onCreate frame. The result is null if no
        // frame of this class is followed by another class.
        boolean foundCaller = false;
        for (StackTraceElement stackTraceElement : stackTrace) {
            boolean thisOneIsCaller = stackTraceElement.getClassName().equals(callerName);
            if (foundCaller && !thisOneIsCaller) {
                lastFoundElement = stackTraceElement;
                break;
            } else {
                foundCaller = thisOneIsCaller;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return lastFoundElement;
    }

    public static void logDebug(String message) {
        long startTime = System.currentTimeMillis();
        logDebugTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Goes through the gated logErrorThrowable. logThrowable below goes to recordThrowable
     * instead, which ignores the flag.
     */
    public static void logException(Throwable throwable) {
        long startTime = System.currentTimeMillis();
        logErrorThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logThrowable(Throwable throwable) {
        long startTime = System.currentTimeMillis();
        recordThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards to recordMessageTagged, whose body performs only the timing check.
     */
    public static void recordMessage(String message) {
        long startTime = System.currentTimeMillis();
        recordMessageTagged(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The tag and message are accepted but not read here.
     */
    public static void recordMessageTagged(String tag, String message) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void recordInfo(String tag, String message) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void recordThrowable(String tag, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Debug-level counterpart of logErrorTagged, with the same early return and the same tag
     * building.
     */
    public static void logDebugTagged(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407886577L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Log.d(buildTag(tag), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @NonNull
    private static String buildTag(@Nullable String tag) {
        long startTime = System.currentTimeMillis();
        // A null or empty tag becomes the decoded default. A tag not already starting with the
        // decoded prefix gets decoded text prepended, while one that already starts with it is
        // kept as is, so passing a built tag back in does not double the prefix.
        if (tag == null || tag.length() == 0) {
            tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (!tag.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            tag = StringDecoder.decode(new byte[]{}, new byte[]{})
                    .concat(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .concat(tag);
        }

        // The lookup runs here, deep inside this class, and still lands on the first frame outside
        // it. This holds however many wrapper methods of this class the call went through, so
        // every entry point reports the external caller's location.
        StackTraceElement findElement = findCallerElement();
        if (findElement != null) {
            tag = tag.concat(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .concat(findElement.getFileName())
                    .concat(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .concat(String.valueOf(findElement.getLineNumber()))
                    .concat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407886577L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tag;
    }
}
