package com.cyrotec.app.plugin.common.interfaces;

import android.content.Context;

/**
 * Call transfer (virtual number) service: the numbers being dialled and calling in.
 */
public interface ICallTransferManager {

    String getDialingNumber();

    void setDialingNumber(String dialingNumber);

    void notifyServer(Context context, String source, String relatedId, long to_customer_id);

    String getIncomingCallNumber();

    void setIncomingCallNumber(String incomingCallNumber);
}
