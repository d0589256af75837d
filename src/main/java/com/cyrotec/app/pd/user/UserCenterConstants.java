/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.cyrotec.app.pd.user;

public class UserCenterConstants {
}
