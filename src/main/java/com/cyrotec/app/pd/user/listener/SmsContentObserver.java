/*
 * Logs each content change and passes it on to the ISMSContentObserver given at construction.
 */
package com.cyrotec.app.pd.user.listener;

import android.database.ContentObserver;

import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.user.interfaces.ISMSContentObserver;

public class SmsContentObserver extends ContentObserver {

    private static String TAG = "SmsContentObserver";

    private ISMSContentObserver observer;

    public SmsContentObserver(ISMSContentObserver observer) {
        // Because no Handler is given, onChange runs on whatever thread delivers the notification.
        super(null);
        this.observer = observer;
    }

    @Override
    public void onChange(boolean selfChange) {
        LogUtil.error(TAG+" onChange");
        observer.onSmsChanged();
    }
}
