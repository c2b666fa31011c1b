/*
 * formatTime renders epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's time zone, building
 * a new formatter per call so none is shared between threads.
 */
package com.syvetor.basis.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * unnamed.TimeFormatUtils 的时间格式化，加上时间戳转日期时间文本
 */
public class TimeFormatUtils extends unnamed.TimeFormatUtils {

    public static String formatTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timestamp));
    }
}
