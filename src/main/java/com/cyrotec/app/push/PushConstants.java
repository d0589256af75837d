package com.cyrotec.app.push;

/**
 * Keys and ids shared by push messages and the pages they open.
 */
public class PushConstants {
    /** The push message id put on a notification's intent. */
    public static final String PUSH_MSG_ID = "push_msg_id";

    /** Message-center extras: the message id (as text), its topic and its action. */
    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_ACTION = "action";
    public static final String KEY_MESSAGE_ID = EXTRA_MESSAGE_ID;
    public static final String KEY_TOPIC = EXTRA_TOPIC;
    public static final String KEY_ACTION = EXTRA_ACTION;

    /** Where a page was opened from, and the source type and function code it carries. */
    public static final String EXTRA_FROM_ROUTER = "from_router";
    public static final String EXTRA_FROM_PUSH = "from_push";
    public static final String EXTRA_SOURCE_TYPE = "source_type";
    public static final String EXTRA_FUNCTION_CODE = "function_code";

    /** The customer service account's uid. */
    public static final long CUSTOMER_SERVICE_ID = 10000L;
    public static final long serviceUid = CUSTOMER_SERVICE_ID;
    /** The uid of the "daily recommended customers" conversation. */
    public static final long DAILY_RECOMMEND_UID = 10001L;
}
