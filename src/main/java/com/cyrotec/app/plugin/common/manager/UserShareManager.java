/*
 * Remembers whether the user has opened their share page, caching an int flag and saving it as a
 * string under "has_opened_my_share" through YmtPluginPrefrences.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class UserShareManager {
    private static UserShareManager instance;
    public static final int HAS_OPENED_MY_SHARE = 1;
    /**
     * 0 means not opened or not yet read, which makes hasOpenedMyShare read the stored value.
     */
    private int myShareOpenedState = 0;

    public static UserShareManager getInstance() {
        if (instance == null) {
            instance = new UserShareManager();
        }
        return instance;
    }

    public void setHasOpenedMyShare(boolean hasOpenedMyShare) {
        myShareOpenedState = hasOpenedMyShare ? HAS_OPENED_MY_SHARE : 0;
        new YmtPluginPrefrences().saveString("has_opened_my_share", myShareOpenedState + "");
    }

    public boolean hasOpenedMyShare() {
        // A missing or non-numeric stored string makes parseInt throw, which leaves the flag at 0
        // and returns false; a stored "1" returns true.
        if (myShareOpenedState == 0) {
            try {
                myShareOpenedState = Integer.parseInt(new YmtPluginPrefrences().getString("has_opened_my_share"));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UserShareManager");

                myShareOpenedState = 0;
            }
        }
        return myShareOpenedState == HAS_OPENED_MY_SHARE;
    }

}
