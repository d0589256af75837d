/*
 * Plain holder of an access key pair, a session token and an expiry, all kept as unparsed strings.
 */
package com.cyrotec.app.plugin.common.entity;

public class SecurityTokenInfo {
    // 阿里云的accessKeyId, Secret和Token:
    public String AccessKeyId ;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
}
