package com.cyrotec.app.pd.apiEntity;

/**
 * The user's real-name verification: name, ID card number and the server's verification code.
 */
public class IdentityVerifyEntity {
    /**
     * Code of a passed verification.
     */
    public static final int VERIFY_SUCCESS = 1;

    private int idVerifyCode;
    private String realName;
    private String sfz_no;

    public void setIdVerifyCode(int idVerifyCode) {
        this.idVerifyCode = idVerifyCode;
    }

    public boolean isVerifySuccess() {
        return idVerifyCode == VERIFY_SUCCESS;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSfz_no(String sfz_no) {
        this.sfz_no = sfz_no;
    }
}
