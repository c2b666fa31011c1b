/*
 * On API level 26 only, this checks through reflection whether an activity's theme marks it
 * translucent and, if so, sets the orientation stored in the activity's ActivityInfo to
 * unspecified. fix delegates to fixOrientation, which runs isTranslucent and then, only when that
 * returns true, clearFixedOrientation. Both helpers look up their targets by names decoded at run
 * time, catch any exception, print its stack trace and report failure through their return value.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityOrientationFixer {
    public static void fix(Activity activity) {
        fixOrientation(activity);
    }

    public static void fixOrientation(Activity activity) {
        // This is an exact match, so every other API level leaves the activity untouched.
        if(Build.VERSION.SDK_INT == 26) {
            if(isTranslucent(activity)) {
                clearFixedOrientation(activity);
            }
        }
    }
    
    private static boolean isTranslucent(Activity activity) {
        boolean isTranslucent = false;
        try {
            // The attribute array is read from a static field of a class whose names are decoded
            // here, and it is resolved against the activity's current theme.
            TypedArray typedArray = activity.obtainStyledAttributes(
                (int[]) Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getField(
                StringDecoder.decode(new byte[]{}, new byte[]{})).get(null));
            
            // getMethod finds only public methods. The method is invoked with a null receiver, so
            // it must be static, and its Boolean result becomes the answer. Any failure along the
            // way leaves the answer false.
            Method method = ActivityInfo.class.getMethod(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), TypedArray.class);
            
            method.setAccessible(true);
            isTranslucent = (Boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return isTranslucent;
    }
    
    private static boolean clearFixedOrientation(Activity activity) {
        try {
            // getDeclaredField also finds non-public fields declared on Activity itself, which is
            // why setAccessible is needed before reading it.
            Field field = Activity.class.getDeclaredField(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            // This changes the ActivityInfo object that the activity already holds; fixOrientation
            // ignores the boolean result.
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
}
