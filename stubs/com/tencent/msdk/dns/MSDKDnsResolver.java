// Stand-in for Tencent MSDK HttpDNS (com.tencent.msdk.dns): answers look-ups with the system resolver.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.InetAddress;

/**
 * HttpDNS resolver. No DNS service is asked here: getAddrByName answers from the system resolver
 * with the host's IPv4 addresses joined by ';', or null when it has none.
 */
public class MSDKDnsResolver {
    private static final MSDKDnsResolver instance = new MSDKDnsResolver();
    private int timeoutMillis;
    private String openId;

    public static MSDKDnsResolver getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, String appId, String appSecret, String dnsIp, boolean debug, int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void WGSetDnsOpenId(String openId) {
        this.openId = openId;
    }

    public String getAddrByName(String domain) {
        StringBuilder sb = new StringBuilder();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address.getAddress().length == 4) {
                    sb.append(sb.length() == 0 ? "" : ";").append(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            return null;
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
