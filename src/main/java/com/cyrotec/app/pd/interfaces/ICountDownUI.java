package com.cyrotec.app.pd.interfaces;

/**
 * A screen that shows the SMS-code countdown that PhoneNumberManager runs.
 */
public interface ICountDownUI {

    /**
     * Called once a second while the countdown runs, with the milliseconds still left.
     */
    void onCountDownTick(long remainMillis);

    void onCountDownFinish();
}
