package com.cyrotec.app.component.router;

import android.app.Activity;

/**
 * Generated "<Activity>Params" class that copies the start intent's arguments into the activity's
 * fields.
 */
public interface IParamCreator {
    void inject(Activity activity);
}
