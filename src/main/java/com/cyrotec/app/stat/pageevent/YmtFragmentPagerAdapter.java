/*
 * Remembers the adapter's primary item and keeps setViewPagerVisible in step with it. The fragment
 * that becomes primary is set visible and the one it replaces is set hidden. Newly instantiated
 * items start hidden unless they are already primary. Subclasses supply the pages as they would
 * for FragmentPagerAdapter.
 */
package com.cyrotec.app.stat.pageevent;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter that tells its page-event fragments whether they are the shown page,
 * so that page statistics count only the page the user sees.
 */
public abstract class YmtFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The item last passed to setPrimaryItem; null until the first call.
     */
    private Object primary;

    public YmtFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // FragmentPagerAdapter can hand back an existing fragment, including the primary one, so
        // only items other than the primary are marked hidden.
        if (item != primary && item instanceof PageEventFragment) {
            ((PageEventFragment) item).setViewPagerVisible(false);
        }
        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem can be called again with the same item; returning here keeps each
        // fragment from being told the same state twice.
        if (object == primary) {
            return;
        }
        if (primary instanceof PageEventFragment) {
            ((PageEventFragment) primary).setViewPagerVisible(false);
        }
        primary = object;
        if (object instanceof PageEventFragment) {
            ((PageEventFragment) object).setViewPagerVisible(true);
        }
    }
}
