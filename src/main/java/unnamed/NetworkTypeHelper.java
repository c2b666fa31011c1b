/*
 * Maps the connection type reported by NetworkUtils to a display name. Each enum case has its own
 * decoded string, and one more covers any case that is not listed. The type is queried fresh on
 * every call, so the name reflects the connection at that moment and nothing is cached between
 * calls.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.StringDecoder;

/**
 * 网络类型帮助类，获得当前 app的网络连接方式
 */
public class NetworkTypeHelper {

    public static String getNetworkTypeName(Context context) {
        long startTime = System.currentTimeMillis();
        String netWorkName;
        // Queried on each call rather than stored, so a switch between Wi-Fi and mobile data shows
        // up on the next call.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_WIFI:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_4G:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_3G:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_2G:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_UNKNOWN:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_ETHERNET:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case NETWORK_NO:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            // Catches any enum constant without its own case, so netWorkName is always assigned
            // before it is returned.
            default:
                netWorkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880598L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return netWorkName;
    }
}
