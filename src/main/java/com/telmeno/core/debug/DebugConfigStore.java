/*
 * Stores debug key/value settings in one text file, one entry per line, scoped to the current
 * channel id. Both methods act only when ads are enabled and a runtime permission is granted.
 * Otherwise setValue does nothing and getValue returns the caller's default. Both are synchronized
 * on the singleton, so their read-modify-write passes over the file do not interleave within the
 * process.
 */
package com.telmeno.core.debug;

import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.utils.FileStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DebugConfigStore {
    private static final String configFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static volatile DebugConfigStore instance;
    public static final String valueSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});

    public interface DebugKeys {
        public static final String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        public static final String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private DebugConfigStore() {
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static DebugConfigStore getInstance() {
        if (instance == null) {
            synchronized (DebugConfigStore.class) {
                if (instance == null) {
                    instance = new DebugConfigStore();
                }
            }
        }
        return instance;
    }

    // Entries are stored one per line as key + channel id + separator + value.
    public synchronized void setValue(String str, String str2) {
        if (AdCoreConfig.isAdEnabled()) {
            if (PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Entry prefix: for key "a", channel "7" and separator S, the prefix is "a7S", and
                // the stored line is "a7S" followed by the value.
                String str3 = str + AdCoreConfig.getChannelId() + valueSeparator;
                String readFile = FileStore.readFile(AdCoreConfig.getApplication(), configFileName);
                // If the file is empty or lacks the prefix, a new line is appended. Otherwise the
                // existing entry is rewritten in place.
                if (TextUtils.isEmpty(readFile) || !readFile.contains(str3)) {
                    FileStore.appendFile(AdCoreConfig.getApplication(), configFileName, str3 + str2, "\n");
                } else {
                    // Pattern.quote and Matcher.quoteReplacement keep regex metacharacters in the
                    // key or value from changing the match or the replacement text.
                    FileStore.writeFile(AdCoreConfig.getApplication(), configFileName, readFile.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + Pattern.quote(str3) + StringDecoder.decode(new byte[]{}, new byte[]{}), Matcher.quoteReplacement(str3 + str2 + "\n")));
                }
            }
        }
    }

    public synchronized String getValue(String str, String str2) {
        if (!AdCoreConfig.isAdEnabled()) {
            return str2;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return str2;
        }
        String str3 = str + AdCoreConfig.getChannelId() + valueSeparator;
        // Only the first match in the file is used.
        Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}) + Pattern.quote(str3) + StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(FileStore.readFile(AdCoreConfig.getApplication(), configFileName));
        if (matcher.find()) {
            String group = matcher.group();
            if (!TextUtils.isEmpty(group)) {
                // Newlines are stripped and the line is split on the separator, so "a7S42\n"
                // becomes ["a7", "42"] and the method returns "42". If the value itself contains
                // the separator, only the text before it is returned.
                String[] split = group.replace("\n", "").split(valueSeparator);
                if (split.length > 1) {
                    return split[1];
                }
            }
        }
        // Reached when there is no match or nothing follows the separator.
        return str2;
    }
}
