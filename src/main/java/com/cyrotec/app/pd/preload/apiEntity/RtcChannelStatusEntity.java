package com.cyrotec.app.pd.preload.apiEntity;

/**
 * State of one video-chat channel as the server reports it.
 */
public class RtcChannelStatusEntity {
    public String channelid;
    public boolean available;

    public boolean isAvailable() {
        return available;
    }
}
