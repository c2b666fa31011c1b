/*
 * Copies entries from one JSONObject into another without overwriting keys the target already
 * holds, turning Date values into formatted text on the way. Any exception stops the loop and is
 * only logged, so target may be left partly filled.
 */
package com.syvetor.drama.util;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.util.TimeUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class JsonMerger {
    public static void copyMissingKeys(final JSONObject src, JSONObject target) {
        try {
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys already in target win, and target's value is kept even when src holds a
                // different one.
                if (!target.has(key)) {
                    Object obj = src.get(key);
                    // A Date is formatted with Locale.CHINA unless its key equals one decoded
                    // name, in which case the Date object is stored as is.
                    if (obj instanceof Date && !StringDecoder.decode(
                            new byte[] {}
                            ,
                            new byte[] {}).equals(key)) {
                        Date date = (Date) obj;
                        target.put(key, TimeUtils.formatDate(date, Locale.CHINA));
                    } else {
                        target.put(key, obj);
                    }
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }
}
