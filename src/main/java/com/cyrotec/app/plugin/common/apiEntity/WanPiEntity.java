package com.cyrotec.app.plugin.common.apiEntity;

/**
 * The peer of a transferred call.
 */
public class WanPiEntity {
    public String target_url;
    public long peer_customer_id;
    public String peer_avatar;
    public String peer_name;
    public boolean is_transfered;
}
