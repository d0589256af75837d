/*
 * Holds a live host's nickname, avatar URL and target URL.
 */
package com.cyrotec.app.plugin.common.entity;

public class LiveInfoEntity{
    public String nickname;
    public String avatar_url;
    public String target_url;
}
