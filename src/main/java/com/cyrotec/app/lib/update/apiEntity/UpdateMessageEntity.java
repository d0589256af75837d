package com.cyrotec.app.lib.update.apiEntity;

/**
 * The message part of an update ack: a status text (empty on success), the download time and the
 * patch/install time, both in milliseconds.
 */
public class UpdateMessageEntity {
    public String msg;
    public long download_time;
    public long install_time;

    public UpdateMessageEntity(String msg, long downloadTime, long installTime) {
        this.msg = msg;
        this.download_time = downloadTime;
        this.install_time = installTime;
    }
}
