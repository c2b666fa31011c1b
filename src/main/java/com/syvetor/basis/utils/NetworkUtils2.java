/*
 * Finds the device's local IPv4 address as a string, using the active network type to pick a
 * source. For mobile data it reads the interface list, and for Wi-Fi it reads WifiManager's
 * connection info, formatted by intToIp. Both system services are fetched through
 * AppContext.getContext() with service names from StringDecoder.
 */
package com.syvetor.basis.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syvetor.vipgift.StringDecoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils2 {

    /**
     * Returns null unless the active network is connected mobile data. It then scans the network
     * interfaces and returns the first non-loopback IPv4 address, which need not belong to the
     * mobile interface. IPv6 addresses are skipped, and a SocketException is printed before null
     * is returned.
     */
    public static String getMobileIpAddress() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo info = cm.getActiveNetworkInfo();
        String hostIp = null;
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface nif = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress mInetAddress = enumIpAddr.nextElement();
                        if (!mInetAddress.isLoopbackAddress()
                                && mInetAddress instanceof Inet4Address) {
                            hostIp = mInetAddress.getHostAddress();
                            return hostIp;
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return hostIp;
    }

    /**
     * Formats an address packed low byte first, as WifiInfo.getIpAddress returns it, and joins the
     * octets with StringDecoder strings. For i = 0x0100A8C0 the octets come out in the order 192,
     * 168, 0, 1. The last term masks after shifting because >> 24 keeps the sign bit.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{})
                + ((i >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{})
                + ((i >> 16) & 0xFF) +  StringDecoder.decode(new byte[]{}, new byte[]{})
                + (i >> 24 & 0xFF);
    }

    /**
     * Returns null when no network is connected, and also for types other than mobile and Wi-Fi,
     * since hostIp is set only in those two branches. A Wi-Fi connection without an address yields
     * 0, which formats as four zero octets.
     */
    public static String getLocalIpAddress() {
        String hostIp = null;
        ConnectivityManager connManager = (ConnectivityManager) AppContext
                .getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            hostIp = getMobileIpAddress();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) AppContext
                    .getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            hostIp = intToIp(ipAddress);
        }
        return hostIp;
    }

}
