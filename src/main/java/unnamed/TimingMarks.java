/*
 * Records points in time from SystemClock.elapsedRealtime and turns chosen pairs of them into
 * durations that are never negative. Each setter overwrites one field, so calling it again
 * replaces the earlier reading, and a field that was never set stays 0. A duration is only
 * meaningful once both of its marks are set. If only the later mark is missing, the clamp returns
 * 0. If only the earlier one is missing, the result is the later raw timestamp, which is time
 * since boot. The offset mark is different: it is a value the caller passes in, kept and returned
 * unchanged.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

public class TimingMarks {
    /**
     * Every field except offsetMark holds elapsedRealtime milliseconds, and 0 also stands for "not
     * set". None of them is synchronized, so marks set on one thread and read on another need
     * ordering from the caller.
     */
    private long baseMark, firstMark, secondMark, thirdMark, fourthMark, fifthMark,
            sixthMark, seventhMark, eighthMark, ninthMark, tenthMark, eleventhMark,
            twelfthMark, thirteenthMark, fourteenthMark, fifteenthMark, sixteenthMark,
            seventeenthMark, offsetMark;

    // 记录基准时间
    public void setBaseMark() {
        long startTime = System.currentTimeMillis();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // differences between marks survive clock adjustments. This is the start point for
        // getElapsedBaseToFourth.
        this.baseMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第一个标记
    public void setFirstMark() {
        long startTime = System.currentTimeMillis();
        // Start point for getElapsedFirstMark, and the value returned by getFirstMark.
        this.firstMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第二个标记
    public void setSecondMark() {
        long startTime = System.currentTimeMillis();
        // Start of the pair read by getElapsedSecondToThird; set it before setThirdMark.
        this.secondMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第三个标记
    public void setThirdMark() {
        long startTime = System.currentTimeMillis();
        this.thirdMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第四个标记
    public void setFourthMark() {
        long startTime = System.currentTimeMillis();
        // End of the pair that starts at baseMark.
        this.fourthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第五个标记
    public void setFifthMark() {
        long startTime = System.currentTimeMillis();
        // End of the pair that starts at twelfthMark, so setTwelfthMark should run first.
        this.fifthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第六个标记
    public void setSixthMark() {
        long startTime = System.currentTimeMillis();
        // Start of the pair that ends at sixteenthMark.
        this.sixthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第七个标记
    public void setSeventhMark() {
        long startTime = System.currentTimeMillis();
        // End of the pair that starts at thirteenthMark.
        this.seventhMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第八个标记
    public void setEighthMark() {
        long startTime = System.currentTimeMillis();
        // Start of the pair that ends at fourteenthMark.
        this.eighthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第九个标记
    public void setNinthMark() {
        long startTime = System.currentTimeMillis();
        // End of the pair that starts at tenthMark. Here the later point has the lower number.
        this.ninthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第十个标记
    public void setTenthMark() {
        long startTime = System.currentTimeMillis();
        this.tenthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第十二个标记
    public void setTwelfthMark() {
        long startTime = System.currentTimeMillis();
        // Start of the pair that ends at fifthMark.
        this.twelfthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第十三个标记
    public void setThirteenthMark() {
        long startTime = System.currentTimeMillis();
        // Start of the pair that ends at seventhMark.
        this.thirteenthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第十四个标记
    public void setFourteenthMark() {
        long startTime = System.currentTimeMillis();
        this.fourteenthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第十五个标记
    public void setFifteenthMark() {
        long startTime = System.currentTimeMillis();
        // Main end point for getElapsedFirstMark. Any nonzero value here also makes getFinalMark
        // ignore seventeenthMark.
        this.fifteenthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第十六个标记
    public void setSixteenthMark() {
        long startTime = System.currentTimeMillis();
        this.sixteenthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 记录第十七个标记
    public void setSeventeenthMark() {
        long startTime = System.currentTimeMillis();
        // Used only as the fallback in getElapsedFirstMark and getFinalMark, when fifteenthMark
        // cannot be used.
        this.seventeenthMark = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 设置偏移标记
    public void setOffsetMark(long offsetMark) {
        long startTime = System.currentTimeMillis();
        // Stored exactly as given, with no clock reading and no clamp, so it may be negative.
        this.offsetMark = offsetMark;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 获取第一个标记
    public long getFirstMark() {
        long startTime = System.currentTimeMillis();
        // Returns the raw timestamp, not a duration; 0 means setFirstMark has not run.
        long mark = this.firstMark;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mark;
    }

    // 获取基准到第四个标记的时间差
    public long getElapsedBaseToFourth() {
        long startTime = System.currentTimeMillis();
        // For example, base 1000 and fourth 1450 give 450. If fourth is still 0, the difference is
        // -1000 and the clamp returns 0.
        long elapsedMark = Math.max(0, this.fourthMark - this.baseMark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMark;
    }

    // 获取第二个标记到第三个标记的时间差
    public long getElapsedSecondToThird() {
        long startTime = System.currentTimeMillis();
        // If third was set before second, the negative difference is clamped to 0 instead of being
        // reported.
        long elapsedMark = Math.max(0, this.thirdMark - this.secondMark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMark;
    }

    // 获取第八个标记到第十四个标记的时间差
    public long getElapsedEighthToFourteenth() {
        long startTime = System.currentTimeMillis();
        // For example, eighth 5000 and fourteenth 5320 give 320. If eighth was never set, the
        // result is the raw value of fourteenth.
        long elapsedMark = Math.max(0, this.fourteenthMark - this.eighthMark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMark;
    }

    // 获取第十个标记到第九个标记的时间差
    public long getElapsedTenthToNinth() {
        long startTime = System.currentTimeMillis();
        // The subtraction runs from tenth to ninth, so ninthMark must be the later reading. Tenth
        // 800 and ninth 950 give 150.
        long elapsedMark = Math.max(0, this.ninthMark - this.tenthMark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMark;
    }

    // 获取第十二个标记到第五个标记的时间差
    public long getElapsedTwelfthToFifth() {
        long startTime = System.currentTimeMillis();
        // Measured from twelfthMark to fifthMark. Fifth 3000 and twelfth 2400 give 600, and the
        // reverse order gives 0.
        long elapsedMark = Math.max(0, this.fifthMark - this.twelfthMark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMark;
    }

    // 获取第十三个标记到第七个标记的时间差
    public long getElapsedThirteenthToSeventh() {
        long startTime = System.currentTimeMillis();
        // Measured from thirteenthMark to seventhMark; a negative result, including seventh never
        // being set, returns 0.
        long elapsedMark = Math.max(0, this.seventhMark - this.thirteenthMark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMark;
    }

    // 获取第六个标记到第十六个标记的时间差
    public long getElapsedSixthToSixteenth() {
        long startTime = System.currentTimeMillis();
        // Sixth 100 and sixteenth 160 give 60. If sixteenth is unset, 0 - 100 is clamped to 0.
        long elapsedMark = Math.max(0, this.sixteenthMark - this.sixthMark);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedMark;
    }

    // 获取第一个标记到第十五个标记的时间差，若该差值不大于0，则获取第一个标记到第十七个标记的时间差
    public long getElapsedFirstMark() {
        long startTime = System.currentTimeMillis();
        // Uses fifteenthMark first. If it is unset, earlier than first, or equal to first, the
        // difference is not positive and the fallback below takes over.
        long difference = this.fifteenthMark - this.firstMark;
        if (difference <= 0) {
            // For example, first 2000, fifteenth 0 and seventeenth 2600 give -2000, then 600. If
            // seventeenth is also 0, the result is -2000, clamped to 0.
            difference = this.seventeenthMark - this.firstMark;
        }
        long result = Math.max(0, difference);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // 获取偏移标记
    public long getOffsetMark() {
        long startTime = System.currentTimeMillis();
        long mark = this.offsetMark;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mark;
    }

    // 获取最终标记，若第十五个标记为0，则获取第十七个标记
    public long getFinalMark() {
        long startTime = System.currentTimeMillis();
        // Unlike getElapsedFirstMark, only exactly 0 counts as unset here. A fifteenthMark earlier
        // than firstMark is still returned, and the result is a raw timestamp, not a duration.
        long mark = this.fifteenthMark;
        if (mark == 0) {
            // If neither mark was ever set, this returns 0.
            long fallbackMark = this.seventeenthMark;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880921L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return fallbackMark;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880921L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return mark;
        }
    }
}
