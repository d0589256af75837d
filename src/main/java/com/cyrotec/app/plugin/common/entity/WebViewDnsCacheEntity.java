/*
 * Holds a list of host and IP pairs; each pair is a non-static inner class.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

public class WebViewDnsCacheEntity {

    public ArrayList<DnsHostIpEntity> hosts;

    public class DnsHostIpEntity {

        public String host;
        public String ip;
    }
}
