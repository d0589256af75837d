package com.cyrotec.app.plugin.common.apiEntity;

/**
 * Only userIconType is numeric; type and redNum are strings and need parsing before any numeric
 * use.
 */
public class BottomTipsEntity {

    /**
     * userIconType : 1
     * redIcon :
     * tabCode :
     * userIcon : /sounds/public/7700884ec23b4c7491f3a7a1f0864a52.png
     * userName : 商品123123
     * type : 1
     * redCache :
     * redNum :
     */

    public int userIconType;
    public String redIcon;
    public String tabCode;
    public String userIcon;
    public String userName;
    public String type;
    public String redCache;
    public String redNum;
}
