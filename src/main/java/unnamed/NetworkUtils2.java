/*
 * Answers two connectivity questions without keeping any state. The first is whether any network
 * interface carries one of two names fixed in the code. The second is whether the system's
 * currently active network reports itself available. Both methods are static and independent, and
 * each measures its own running time and prints it only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils2 {

    public static boolean hasLocalNetworkInterface() {
        long start = System.currentTimeMillis();
        try {
            // Any exception or error while listing interfaces is caught below, printed, and turns
            // into a false result.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // The name match is exact and case-sensitive, and the first interface matching
                // either name ends the scan with true.
                if (networkInterface.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || networkInterface.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long end = System.currentTimeMillis() - start;
                    // The elapsed time is printed only above this fixed threshold and has no
                    // effect on the returned value.
                    if (end > 1698407880943L) {
                        System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return true;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1698407880943L) {
            System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context Context
     * @return true or false
     */
    public static boolean isNetworkAvailable(Context context) {
        long start = System.currentTimeMillis();
        // A null context, a missing connectivity service or no active network each yield false
        // rather than an exception.
        if (context == null) {
            long end = System.currentTimeMillis() - start;
            if (end > 1698407880943L) {
                System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (connectivityManager == null) {
                long end = System.currentTimeMillis() - start;
                if (end > 1698407880943L) {
                    System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    long end = System.currentTimeMillis() - start;
                    if (end > 1698407880943L) {
                        System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                } else {
                    // With an active network, the result is exactly its isAvailable flag, so a
                    // network that exists but is not usable still gives false.
                    boolean isAvailable = activeNetworkInfo.isAvailable();
                    long end = System.currentTimeMillis() - start;
                    if (end > 1698407880943L) {
                        System.out.println(end+ StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return isAvailable;
                }
            }
        }
    }

}
