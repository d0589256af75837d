package com.cyrotec.app.pd.apiEntity;

import java.io.Serializable;

/**
 * One of the accounts that a phone number belongs to, listed by the login answer so that the user
 * picks the main account.
 */
public class AccountInfo implements Serializable {
    public String customer_id;
    public String nickname;
    public String avatar_url;
}
