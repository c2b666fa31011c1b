/*
 * Resolves the app's numeric channel string and caches it in a static field. getChannel first asks
 * ChannelHelper. When that yields nothing, it scans the installed APK once for a zip entry whose
 * name starts with a fixed prefix, splits that name on a fixed separator, and keeps the second
 * piece only if it parses as an int. After the first call, channel is never null; any failure
 * leaves it empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static final String entryPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String channel;
    private static String apkEntry;

    /**
     * Keeps the name of the last entry that matches the prefix. The method is synchronized, so
     * concurrent first calls scan one after another rather than in parallel.
     */
    private static synchronized void scanApkEntry(Context context) {
        long time = System.currentTimeMillis();
        String sourceDir = context.getApplicationInfo().sourceDir;
        String entryPrefix = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        ZipFile zip = null;
        try {
            zip = new ZipFile(sourceDir);
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entryElement = entries.nextElement();
                String name = entryElement.getName();
                if (name.startsWith(entryPrefix)) {
                    apkEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set to empty on any failure, so that getChannel's null check does not trigger
            // another scan and split always gets a non-null string.
            if (apkEntry == null) {
                apkEntry = "";
            }
            // Prints the elapsed milliseconds only when they exceed the fixed threshold.
            if ((time = System.currentTimeMillis() - time) > 1698407880524L) {
                System.out.println(time + StringDecoder.decode(
                        new byte[]{}
                        , new byte[]{}));
            }
        }
    }

    public static String getChannel(Context context) {
        long time = System.currentTimeMillis();
        if (!TextUtils.isEmpty(channel)) {
            if ((time = System.currentTimeMillis() - time) > 1698407880524L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return channel;
        }

        // A non-empty result here is returned as it is, without the numeric check below.
        channel = com.telmeno.core.channel.library.ChannelHelper.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (apkEntry == null) {
                scanApkEntry(context);
            }

            String target = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Example: a name with no separator, or the empty apkEntry, splits into one piece, so
            // entrys.length is 1 and channel stays empty.
            String[] entrys = apkEntry.split(target);

            channel = "";
            if (entrys.length >= 2) {
                channel = entrys[1];
            }

            // Keeps only values that fit an int. A piece such as abc, or a number above
            // 2147483647, throws and clears channel.
            try {
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        if ((time = System.currentTimeMillis() - time) > 1698407880524L) {
            System.out.println(time + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return channel;
    }
}
