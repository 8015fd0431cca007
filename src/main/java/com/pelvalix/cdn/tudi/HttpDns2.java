/*
 * Gives OkHttp the same fixed IPv4 address for every hostname. It falls back to the system
 * resolver only if that address cannot be built.
 */
package com.pelvalix.cdn.tudi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpDns2 implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            List<InetAddress> inetAddresses = new ArrayList<>();
            // An IP literal is parsed without a network lookup, so the hostname argument never
            // affects this result.
            inetAddresses.add(InetAddress.getByName("203.0.113.10"));
            return inetAddresses;
        } catch (IOException e) {
            e.printStackTrace();
            // 如果失败，则返回系统缺省的
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
