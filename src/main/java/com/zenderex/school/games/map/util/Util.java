package com.zenderex.school.games.map.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Util {

    /**
     * True when a network interface that is up is a VPN tunnel (its name starts with tun, ppp or
     * pptp).
     */
    public static boolean isVPNConnected() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (networkInterface.isUp()
                        && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }
}
