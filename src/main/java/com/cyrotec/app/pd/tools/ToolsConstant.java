package com.cyrotec.app.pd.tools;

/** Intent extra names of the tools pages. */
public class ToolsConstant {
    /** Whether leaving the web page goes back to the main page. */
    public static final String EXIT_TO_MAIN = "exit_to_main";
    /** Whether the message web page asks for the location permission. */
    public static final String REQUEST_LOCATION_PERMISSION = "request_location_permission";
}
