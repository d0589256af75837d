package com.cyrotec.app.plugin.common.entity;

/**
 * A complaint reason of the chat; type is the scene it belongs to.
 */
public class CommonComplainReasonEntity {
    public String type;

    public String getType() {
        return type;
    }
}
