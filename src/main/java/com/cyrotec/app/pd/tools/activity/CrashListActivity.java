/*
 * Builds its layout in code: a row of equal-width buttons, one per TABS label, above a container
 * that fills the remaining height. Each button replaces the container's fragment with a
 * CrashListFragment of type index plus one. The container id is generated at runtime and saved
 * with the instance state, so a recreated activity gives its container the same id.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyrotec.app.pd.tools.ToolsActivity;
import com.cyrotec.app.pd.tools.fragment.CrashListFragment;

/** Crash list page: one tab per crash log folder (1 to 3), each listed by a CrashListFragment. */
public class CrashListActivity extends ToolsActivity {
    private static final String[] TABS = {"崩溃日志1", "崩溃日志2", "崩溃日志3"};
    private static final String KEY_CONTAINER_ID = "container_id";
    private int containerId;

    public static Intent createIntent(Context context) {
        return new Intent(context, CrashListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        root.addView(tabs);
        FrameLayout container = new FrameLayout(this);
        // Reusing the saved id lets the fragment manager find the container again for the fragment
        // it restores. A newly generated id would leave that fragment without its view.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTAINER_ID)) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        } else {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        for (int i = 0; i < TABS.length; i++) {
            final int type = i + 1;
            Button tab = new Button(this);
            tab.setText(TABS[i]);
            tab.setOnClickListener(v -> show(type));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        setContentView(root);
        // The first tab is shown only on a fresh start. After recreation, the fragment manager
        // restores whichever list was showing.
        if (savedInstanceState == null) {
            show(1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    private void show(int type) {
        // replace removes the fragment currently in the container, so only one list shows at a
        // time, and no back stack entry is added.
        getSupportFragmentManager().beginTransaction().replace(containerId, CrashListFragment.newInstance(type)).commit();
    }
}
