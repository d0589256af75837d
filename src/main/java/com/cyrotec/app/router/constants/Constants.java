package com.cyrotec.app.router.constants;

/**
 * Keys that routed pages read from their link query or intent extras.
 */
public class Constants {
    /** Whether the web page asks the user to log in first ("1" yes). */
    public static final String SHOW_LOGIN = "show_login";
    /** Extra carrying the media upload builder to the media pages. */
    public static final String MEDIA_BUILDER = "media_builder";
    /** Extra set on an intent that comes from a push message. */
    public static final String EXTRA_FROM_PUSH = "from_push";
}
