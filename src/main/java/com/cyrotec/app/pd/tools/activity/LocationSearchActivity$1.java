/*
 * Reacts to every edit of the search box. Non-empty text enables confirm, shows the clear icon and
 * starts a new point-of-interest search in the current city. Empty text disables confirm, hides
 * the icon and empties the shown list.
 */
package com.cyrotec.app.pd.tools.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationSearchActivity$1 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocationSearchActivity activity;

    LocationSearchActivity$1(LocationSearchActivity locationSearchActivity) {
        activity = locationSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2513, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }

        // A search runs on every change, so typing five characters issues five searches, and
        // searchPoi replaces the previous one each time.
        if (s.length() != 0 && !"".equals(s.toString())) {
            activity.confirmButton.setEnabled(true);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchPoi(activity.searchInput.getText().toString());
        } else {
            // This branch is reached when the clear icon or a city change sets the field to empty.
            activity.confirmButton.setEnabled(false);
            activity.clearButton.setVisibility(View.GONE);
            activity.clearPoiList();
        }
    }
}
