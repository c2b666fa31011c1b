/*
 * Resolves an Activity from a Context through ActivityUtils.getActivityByContext, timing the
 * lookup and returning its result unchanged, which may be null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;

public final class ContextActivityUtils {
    /**
     * 拿到解析成的activity
     */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        Activity activityByContext = ActivityUtils.getActivityByContext(context);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        // The elapsed time is printed with a decoded suffix only when it exceeds this fixed
        // threshold; the resolved Activity is returned either way.
        if (currentTimeMillis2 > 1698407886597L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return activityByContext;
    }
}
