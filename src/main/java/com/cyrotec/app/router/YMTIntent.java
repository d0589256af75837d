package com.cyrotec.app.router;

import android.content.Intent;

/**
 * The app's Intent for its own broadcasts and jumps.
 */
public class YMTIntent extends Intent {
    public YMTIntent() {
        super();
    }

    public YMTIntent(String action) {
        super(action);
    }
}
