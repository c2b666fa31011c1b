/*
 * Decides whether a feature is switched on for the current user, from three values kept in user
 * preferences (a day index, a show count for that day, and a last-show date) plus a JSON list of
 * per-tail records. checkAndUpdateStreak reads these values and finds the record whose day string
 * equals the last character of the cached user id. When asked, it also advances the stored day and
 * count. It then passes that record's two parameters, with the day and count, to isRewardUnlocked,
 * which holds the decision table.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.basis.utils.date.DateUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.List;

/**
 * 根据本地记录的天数、展示次数与尾号配置判断是否开启
 */

public class SignInStreakChecker {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * When writeData is true, each call counts as one showing and is persisted; when false, the
     * stored day and count are judged as they are, without being recomputed from today's date. Any
     * missing value, parse failure, unmatched tail or thrown exception gives false.
     */
    public static boolean checkAndUpdateStreak(boolean writeData) {
        SharedPrefs userPrefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        int grayTaskDay = userPrefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int grayTaskDayShowCount = userPrefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String grayTaskLastShowDay = userPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String streakRecordStr = userPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + grayTaskDay + StringDecoder.decode(new byte[]{}, new byte[]{}) + grayTaskDayShowCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + grayTaskLastShowDay);
        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + streakRecordStr);
        // -1 and the empty string are the read defaults above, so this rejects any of the four
        // values that was never stored.
        if (TextUtils.isEmpty(grayTaskLastShowDay) || grayTaskDay == -1 || grayTaskDayShowCount == -1 || TextUtils.isEmpty(streakRecordStr)) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        try {
            List<StreakRecord> streakRecords = JSON.parseArray(streakRecordStr, StreakRecord.class);
            if (streakRecords == null) {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
            String userId = NetUtils.getCachePrefs(AppContext.getContext());
            if (TextUtils.isEmpty(userId)) {
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
            // Only the final character of the id is used, so with ids ending in 7 only a record
            // whose day is exactly "7" can match.
            String tailNumStr = userId.substring(userId.length() - 1);
            Integer preOpenParam = null;
            Integer afterOpenParam = null;
            // The first matching record wins; later records with the same day string are ignored.
            for (StreakRecord streakRecord : streakRecords) {
                String record = streakRecord.day;
                if (tailNumStr.equals(record)) {
                    preOpenParam = streakRecord.first;
                    afterOpenParam = streakRecord.second;
                    LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + record + StringDecoder.decode(new byte[]{}, new byte[]{}) + preOpenParam + StringDecoder.decode(new byte[]{}, new byte[]{}) + afterOpenParam);
                    break;
                }
            }
            // If no record matched, both stay null and control falls through to the final return
            // false.
            if (preOpenParam != null && afterOpenParam != null) {
                String today = DateUtils.formatDate(new Date());
                int offsetDay = DateUtils.daysBetween(today, grayTaskLastShowDay);
                LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + today + StringDecoder.decode(new byte[]{}, new byte[]{}) + grayTaskLastShowDay + StringDecoder.decode(new byte[]{}, new byte[]{}) + offsetDay);
                // A daysBetween result of -1 is treated as a failed date comparison, not as a real
                // offset.
                if (offsetDay == -1) {
                    LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                // 记录当天的展示次数，换天时重置
                if (writeData) {
                    // The offset is turned into a 1-based day index, so an offset of 0 is day 1
                    // and an offset of 1 is day 2.
                    int actualGrayTaskDay = offsetDay + 1;
                    // The same day as stored means another showing on that day; a different day
                    // replaces the stored day and restarts its count at 1.
                    if (grayTaskDay == actualGrayTaskDay) {
                        grayTaskDayShowCount++;
                    } else {
                        userPrefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), actualGrayTaskDay);
                        grayTaskDay = actualGrayTaskDay;
                        grayTaskDayShowCount = 1;
                    }
                    userPrefs.putInt(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            grayTaskDayShowCount);
                    // Both putInt calls are written only by this commit, so the new day and the
                    // new count are saved together.
                    userPrefs.commit();
                    LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + grayTaskDayShowCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + grayTaskDay);
                }

                // Both parameters were checked for null above, so unboxing them here cannot fail.
                boolean unlocked = isRewardUnlocked(preOpenParam, afterOpenParam, grayTaskDay, grayTaskDayShowCount);
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + unlocked);
                return unlocked;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * The first parameter selects days (0: after day 1, 1: day 1 only, 2: any day) and the second
     * selects counts (0: count above 1, 1: count exactly 1, 2: any count); both conditions must
     * hold. For example (1, 0) with day 1 and count 3 gives true, but with day 2 it gives false.
     */
    public static boolean isRewardUnlocked(int preOpenParam, int afterOpenParam, int grayTaskDay, int grayTaskDayShowCount) {
        if (preOpenParam == 0 && afterOpenParam == 0) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDay > 1 && grayTaskDayShowCount > 1;
        } else if (preOpenParam == 0 && afterOpenParam == 1) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDay > 1 && grayTaskDayShowCount == 1;
        } else if (preOpenParam == 0 && afterOpenParam == 2) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDay > 1;
        } else if (preOpenParam == 1 && afterOpenParam == 0) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDay == 1 && grayTaskDayShowCount > 1;
        } else if (preOpenParam == 1 && afterOpenParam == 1) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDay == 1 && grayTaskDayShowCount == 1;
        } else if (preOpenParam == 1 && afterOpenParam == 2) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDay == 1;
        } else if (preOpenParam == 2 && afterOpenParam == 0) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDayShowCount > 1;
        } else if (preOpenParam == 2 && afterOpenParam == 1) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return grayTaskDayShowCount == 1;
        } else if (preOpenParam == 2 && afterOpenParam == 2) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        // Any parameter outside 0 to 2 matches no branch and so never unlocks.
        return false;
    }
}
