package com.cyrotec.app.internet.entity;

/**
 * Switches of the network layer.
 */
public class Constants {
    /** When true, bodies of requests whose xEncode is not 0 are sent Base64 encoded. */
    public static boolean BODY_ENCODE = true;
}
