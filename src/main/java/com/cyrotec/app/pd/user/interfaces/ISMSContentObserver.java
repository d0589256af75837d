/*
 * Callback run when the watched SMS content changes.
 */
package com.cyrotec.app.pd.user.interfaces;

public interface ISMSContentObserver {
    void onSmsChanged();
}
