package com.cyrotec.app.mass.manager.api;

/**
 * The device-id certificate that the server hands out: its PEM text.
 */
public class Certificate {
    public String raw_data;
}
