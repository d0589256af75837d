/*
 * Supplies a caller-given list of fragments to a state-saving pager, mapping each position
 * straight to a list index and giving every page an empty title. getItemPosition always returns
 * POSITION_NONE, so after notifyDataSetChanged the pager re-creates every page instead of keeping
 * old ones.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrotec.app.stat.pageevent.YmtFragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentStatePagerAdapter extends YmtFragmentStatePagerAdapter {
    /**
     * Only the reference is stored, so later edits the caller makes to this list change what
     * getCount and getItem return.
     */
    List<Fragment> fragments;

    public MyFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回POSITION_NONE，数据改变后页面会重新创建
        return POSITION_NONE;
    }
}
