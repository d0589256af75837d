/*
 * Declares the calls only; the three-argument verifyPhoneNumber adds the isJustLoginForPush flag
 * to the two-argument form.
 */
package com.cyrotec.app.interfaces;

import android.content.Context;

/**
 * The user's phone number and its verification.
 */
public interface IPhoneNumberProvider {
    boolean validatePhoneNumber(String phone);

    String getCachedPhoneNumber();

    boolean isPhoneNumberVerified();

    boolean verifyPhoneNumber(String phoneNumberHint, Context context);

    boolean verifyPhoneNumber(String phoneNumberHint, Context context, boolean isJustLoginForPush);
}
