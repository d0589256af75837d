/*
 * Reports whether a seller has settled in, whether this is the primary account, and the seller's
 * name and profile picture.
 */
package com.cyrotec.app.plugin.common.apiEntity;

/**
 * 判断卖家是否入住
 *
 */
public class HasSettledEntity{
    public boolean hasSettledIn;
    /**
     *  是否是主账号，只有主账号才能管理账号
     */
    public boolean isPrimaryAccount;
    public String name;
    public String profilePictureImg;
}
