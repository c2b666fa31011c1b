/*
 * Stores a timestamp in private shared preferences and later answers whether that timestamp falls
 * on the current day of the month. markToday writes the current time under one key, and
 * isShownToday reads the same key from the same preferences file. isShownToday returns true only
 * when a nonzero value saved under that key matches today's day of the month. Both methods depend
 * on AdCoreConfig already holding a context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;

import java.util.Calendar;

/**
 * 按日记录的时间标记
 */
public class DailyRecordUtils {
    /**
     * Preference file name and key are shared by the writer and the reader; if the two methods
     * used different values, the check would never see the stored time.
     */
    private static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String DATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 保存当前时间
     */
    public static void markToday() {
        long currentTimeMillis = System.currentTimeMillis();
        // Without a context nothing is stored, so isShownToday keeps returning false.
        if (AdCoreConfig.getContext() != null){
            long currentTime = Calendar.getInstance().getTimeInMillis();
            SharedPreferences sp = AdCoreConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            sp.edit().putLong(DATE_KEY, currentTime).apply();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880530L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 检查保存的时间与今天是否为月中的同一日
     */
    public static boolean isShownToday() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = AdCoreConfig.getApplication();
        boolean sameDay = false;
        // Only the application is checked here, but preferences are then read through getContext,
        // so both must be set for this path.
        if (application != null){
            SharedPreferences sp = AdCoreConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long savedTime = sp.getLong(DATE_KEY, 0L);
            // Zero is the getLong default and means no mark was ever saved, so the answer is
            // false.
            if (savedTime == 0L) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1698407880530L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }

            Calendar savedDate = Calendar.getInstance();
            savedDate.setTimeInMillis(savedTime);
            Calendar today = Calendar.getInstance();

            // Only the day of the month is compared, not the month or year: a mark saved on March
            // 5 and checked on April 5 counts as the same day, while a mark saved at 23:59 and
            // checked at 00:01 the next day does not.
            if (today.get(Calendar.DAY_OF_MONTH) == savedDate.get(Calendar.DAY_OF_MONTH)) {
                sameDay = true;
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1698407880530L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return sameDay;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1698407880530L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }
}
