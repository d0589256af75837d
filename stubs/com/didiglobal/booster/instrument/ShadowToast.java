// Stand-in for booster's ShadowToast (not in the served instrument-thread jar): shows the toast.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public class ShadowToast {
    public static void show(Toast toast) {
        toast.show();
    }
}
