package com.normetix.common.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's IP address, sent with requests that the server logs (orders, password changes,
 * posts).
 */
public class IpHelper {
    /**
     * The device's address on the network it uses.
     */
    public static String getIp(Context context) {
        return getLocalIpAddress();
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback; 127.0.0.1 when there
     * is none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            // no interfaces to read: the loopback address below
        }
        return "127.0.0.1";
    }
}
