package com.cyrotec.app.permission.activity;

import com.cyrotec.app.stat.pageevent.PageEventActivity;

/**
 * Base activity of the permission module: a page of the app (counted in the page statistics and
 * made the current activity) that can also close the whole app.
 */
public class MassActivity extends PageEventActivity {

    /**
     * Closes this screen and ends the app's process, as when the user declines to go on.
     */
    public void exitApp() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
