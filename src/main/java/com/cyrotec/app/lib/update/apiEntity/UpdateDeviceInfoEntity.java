package com.cyrotec.app.lib.update.apiEntity;

/**
 * The device part of an update ack: the network status and the free external storage.
 */
public class UpdateDeviceInfoEntity {
    public String net_status;
    public long storage_space;
}
