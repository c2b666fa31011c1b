/*
 * Resolves the app's distribution channel as a numeric string and caches it in the static channel
 * field. In debug mode the value is read from ConfigStore on every call. Otherwise a cached
 * non-empty value is returned as is, the channel library is asked next, and if that gives nothing
 * the APK's entry names are scanned once for one starting with a keyword, whose second piece after
 * splitting becomes the channel. Any result that does not parse as an int is replaced by
 * defaultChannel. A channel id can also be saved to default SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.ConfigStore;
import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelHelper {
    private static final String channelPrefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static int defaultChannel = ConfigKeys.toutiaoId;
    /**
     * Null means the APK has not been scanned; after a scan it is the matching entry name or "",
     * never null.
     */
    private static String channelEntry;
    public static String channel;

    /**
     * A channelId of -1 stands for "no channel", and defaultChannel is stored instead.
     */
    public static void saveChannel(Context context, int channelId) {
        if (channelId == -1) {
            saveChannelId(context, defaultChannel);
        } else {
            saveChannelId(context, channelId);
        }
    }

    /**
     * 返回渠道value
     */
    public static String getChannel(Context context) {
        // The debug branch skips the cache and re-reads ConfigStore on each call.
        if (AppDebugUtils.isDebugMode()) {
            channel = ConfigStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } else {
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
            channel = com.telmeno.core.channel.library.ChannelHelper.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                // The APK is scanned at most once per process, since the scan always leaves
                // channelEntry non-null.
                if (null == channelEntry) {
                    readChannelFromApk(context);
                }
                // For example, an entry that splits into ["x", "42"] yields channel "42", while
                // one piece, as with "", yields "".
                String[] arr = channelEntry.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (arr.length >= 2) {
                    channel = arr[1];
                } else {
                    channel = "";
                }
            }
        }

        // Only a value that parses as an int survives; "", "abc" or a number too large for int,
        // such as "99999999999", becomes defaultChannel. The debug branch passes through this same
        // check.
        try {
            Integer.parseInt(channel);
        } catch (Exception e) {
            channel = String.valueOf(defaultChannel);
        }

        return channel;
    }

    private static void saveChannelId(Context context, int channelId) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(channelPrefKey, channelId);
        editor.apply();
    }

    private synchronized static void readChannelFromApk(Context context){
        String sourceDir = context.getApplicationInfo().sourceDir;
        String channelKeyWord = StringDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile zipFile = null;
        try {//读取apk, 查找channel
            String excludedEntryMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
            String excludedErrorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Throwing here ends the scan through the catch below, so entries after the marker
                // are never checked, though a match already found stays in channelEntry.
                if (entryName.contains(excludedEntryMarker)) {
                    throw new Exception(excludedErrorMessage);
                }
                // When several entries match, the last one in ZIP order wins.
                if (entryName.startsWith(channelKeyWord)) {
                    channelEntry = entryName;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (zipFile != null){
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null == channelEntry){
                channelEntry = "";
            }
        }
    }

    /**
     * Returns the saved id, or defaultChannel when nothing was saved.
     */
    private static int loadChannelId(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getInt(channelPrefKey, defaultChannel);
    }
}
