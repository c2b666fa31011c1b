/*
 * Implements MediaScanConfig with one in-memory flag and several persisted preferences. The
 * enabled flag lives only in the flags map of the single instance, so after a process restart it
 * falls back to its default of true. Tokens, the whitelist, the status string and the reset
 * timestamp go through SharedPrefs, split between session and user stores, and each write is saved
 * with commitAsync.
 */
package unnamed;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SharedPrefs;
import com.syvetor.basis.utils.TimeUtils;
import com.syvetor.basis.utils.date.DateFormatter;
import com.syvetor.basis.utils.date.DateStyle;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LocalSettings implements MediaScanConfig {
    /**
     * Holds only values put by setEnabled.
     */
    private Map<String, Boolean> flags = new HashMap<>();

    private LocalSettings() {

    }

    private static class SingletonHolder {
        private static final LocalSettings INSTANCE = new LocalSettings();
    }

    public static LocalSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A missing key and a stored null both yield the default; the null check keeps the final
     * unboxing from throwing.
     */
    private boolean getFlag(String key, boolean defaultValue) {
        if (!flags.containsKey(key)) {
            return defaultValue;
        }

        if (flags.get(key) == null) {
            return defaultValue;
        }

        return flags.get(key);
    }

    @Override
    public boolean isEnabled() {
        return getFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Mutates the caller's set by removing every entry already stored, then returns how many
     * remain. Example: items {a,b,c} with {b} stored leaves {a,c} and returns 2. Null items return
     * 0.
     */
    @Override
    public int countEntries(Set<String> items) {
        SharedPrefs sharedPrefs = SharedPrefs.getSessionPrefs(AppContext.getContext());
        Set<String> existingItems = sharedPrefs.getStringSet(
                StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<>());
        if (items != null) {
            items.removeAll(existingItems);
            return items.size();
        }
        return 0;
    }

    @Override
    public void setEnabled(boolean enable) {
        flags.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enable);
    }

    @Override
    public String getStatus() {
        SharedPrefs useroSharedPrefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        return useroSharedPrefs.getString(
                StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Read, add, write back: the stored set grows by one token, and a repeated token leaves it
     * unchanged.
     */
    @Override
    public void setToken(String token) {
        SharedPrefs userPrefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        Set<String> tokens = userPrefs.getStringSet(StringDecoder.
                decode(new byte[]{}, new byte[]{}), new HashSet<>());
        tokens.add(token);
        userPrefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), tokens);
        userPrefs.commitAsync();
    }

    @Override
    public void setWhitelist(Set<String> whitelist) {
        // A null argument leaves the stored value as it was instead of clearing it.
        if(whitelist == null){
            return;
        }
        SharedPrefs sessionPrefs = SharedPrefs.getSessionPrefs(AppContext.getContext());
        sessionPrefs.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), whitelist);
        sessionPrefs.commitAsync();
    }

    /**
     * When nothing is stored, the empty default set makes this return false.
     */
    @Override
    public boolean isAllowed(String bid) {
        SharedPrefs prefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        Set<String> whitelist = prefs.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}),
                new HashSet<>());
        return whitelist.contains(bid);
    }

    /**
     * Stores the current time from TimeUtils.now as text in the YYYY_MM_DD_HH_MM_SS style,
     * overwriting the previous value.
     */
    @Override
    public void reset() {
        SharedPrefs userPrefs = SharedPrefs.getUserPrefs(AppContext.getContext());
        userPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                DateFormatter.format(new Date(TimeUtils.now().millis()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        userPrefs.commitAsync();
    }
}
