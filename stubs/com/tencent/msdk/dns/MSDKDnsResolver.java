// Stand-in for Tencent HTTPDNS's com.tencent.msdk.dns.MSDKDnsResolver: resolves through the JVM's own
// resolver (InetAddress) instead of the HTTPDNS service; init and the open id are not needed for that.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private MSDKDnsResolver() {
    }

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String dnsId, String dnsKey, boolean debug, int timeout) {
    }

    public void WGSetDnsOpenId(String openId) {
    }

    /** "ipv4;ipv6" with the first address of each family, "0" for a family without one, "0;0" on failure. */
    public String getAddrByName(String domain) {
        String v4 = "0";
        String v6 = "0";
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof Inet4Address && "0".equals(v4)) {
                    v4 = address.getHostAddress();
                } else if (address instanceof Inet6Address && "0".equals(v6)) {
                    v6 = address.getHostAddress();
                }
            }
        } catch (UnknownHostException | SecurityException e) {
            return "0;0";
        }
        return v4 + ";" + v6;
    }
}
