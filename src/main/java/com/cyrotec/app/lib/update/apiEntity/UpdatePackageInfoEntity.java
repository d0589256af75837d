package com.cyrotec.app.lib.update.apiEntity;

/**
 * The package part of an update ack: the url downloaded and its size in bytes.
 */
public class UpdatePackageInfoEntity {
    public String url;
    public long size;

    public UpdatePackageInfoEntity(String url, long size) {
        this.url = url;
        this.size = size;
    }
}
