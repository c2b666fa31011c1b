/*
 * Decides whether an income value qualifies, using two tests against the current ComponentConfig.
 * The first test finds the first tier whose inclusive duration range contains config.currentTime
 * and grants when income is at least that tier's ecpm. If that fails, the second test averages the
 * last stat.recentTimes entries of config.recentValues, scales the average by stat.beyondPercent
 * and a constant factor, and grants when income reaches the result. A null config, too few recent
 * values or an unparsable income lead to false.
 */
package unnamed;

import com.syvetor.basis.componentprovider.storage.ComponentConfig;
import com.syvetor.basis.componentprovider.storage.ComponentConfigStore;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class TierMatcher {
    private static final String TAG = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /**
     * income is parsed as a decimal string; a null tiers or stat only skips the test that needs
     * it.
     */
    public static boolean shouldGrant(List<VideoPlayStats> tiers, BeyondPercentStat stat, String income) {
        if (AppDebugUtils.isDebug()) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));

            if (tiers != null) LogUtils.i(TAG, tiers.toString());
            if (stat != null) LogUtils.i(TAG, stat.toString());
            LogUtils.i(TAG, income);
        }

        ComponentConfig config = ComponentConfigStore.getConfig();

        if (config != null) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + config.toString());

            // 最近视频播放时长区间
            long curDuration = config.currentTime;
            if (tiers != null) {
                // 判断curDuration 在哪个区间
                for (VideoPlayStats tier : tiers) {
                    // Both bounds are inclusive: with tiers 0–60 and 60–120, a currentTime of 60
                    // matches the first tier only, because the loop stops there.
                    if (curDuration >= tier.startVideoTimes && curDuration <= tier.endVideoTimes) {
                        if (AppDebugUtils.isDebug()) {
                            LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}) + tier.toString());
                        }

                        try {
                            // compareTo ignores scale, so an income of "1.0" counts as equal to an
                            // ecpm of "1".
                            BigDecimal i = new BigDecimal(income);
                            BigDecimal m = new BigDecimal(tier.ecpm);
                            if (i.compareTo(m) >= 0) {
                                if (AppDebugUtils.isDebug()) {
                                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                                }
                                return true;
                            }

                        } catch (Exception ignored) {
                            // 解析失败视为未达标
                        }
                        // Only the first matching tier is tried; whether it passes or not, the
                        // remaining tiers are skipped and control moves on to the average test.
                        break;
                    }
                }

            }

            if (AppDebugUtils.isDebug()) {
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            }

            // 最近百分比
            // 收入是否不低于最近 N 次数值的均值乘以比例
            if (stat != null) {
                String recentValues1 = config.recentValues;
                if (recentValues1 != null) {
                    List<String> recentValues = Arrays.asList(recentValues1.split(StringDecoder.decode(new byte[]{},
                new byte[]{})));
                    int recentTimes = stat.recentTimes;
                    if (AppDebugUtils.isDebug()) {
                        LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}) + recentValues.size());
                    }

                    // With fewer values than recentTimes, the average test is skipped.
                    if (recentValues.size() >= recentTimes) {
                        if (AppDebugUtils.isDebug()) {
                            LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        }
                        // 超出recentTimes部分丢弃
                        int size = recentValues.size();
                        if (size > recentTimes) {
                            // Keeps the last recentTimes entries; for example, 5 values with
                            // recentTimes 3 keeps indexes 2 to 4.
                            recentValues = recentValues.subList(size - recentTimes, recentValues.size());
                        }

                        BigDecimal total = new BigDecimal(0);
                        for (String item : recentValues) {
                            total = total.add(new BigDecimal(item));
                        }

                        try {
                            // The quotient keeps total's scale and rounds half up: values "1" and
                            // "2" give a total of 3 at scale 0, so 3/2 = 1.5 becomes 2. A
                            // recentTimes of 0 leaves an empty list, and the divide by zero throws
                            // and is caught below.
                            BigDecimal divide = total.divide(new BigDecimal(recentValues.size()), RoundingMode.HALF_UP);
                            // The threshold is the average multiplied by beyondPercent and by a
                            // constant factor.
                            BigDecimal tuneUpEcpm = divide.multiply(new BigDecimal(stat.beyondPercent).multiply(new BigDecimal(StringDecoder.decode(new byte[]{},
                                    new byte[]{}))));

                            // 打印日志
                            if (AppDebugUtils.isDebug()) {
                                LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                                new byte[]{}) + tuneUpEcpm.toString());
                            }

                            BigDecimal tempIncome = new BigDecimal(income);
                            if (tempIncome.compareTo(tuneUpEcpm) >= 0) {
                                if (AppDebugUtils.isDebug()) {
                                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                                }
                                return true;
                            }
                        } catch (Exception ignored) {
                            // 解析或计算失败视为未达标
                        }
                    }
                }
            }
        }

        if (AppDebugUtils.isDebug()) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        // Reached when config is null or neither test grants.
        return false;
    }
}
