package com.cyrotec.app.plugin.common.interfaces;

/**
 * Base page view: progress and messages.
 */
public interface IYmtBaseView {

    void showProgressDialog();

    void dismissProgressDialog();

    void showUserMsg(String msg);

    void showHintDialog(String msg);
}
