/*
 * Serves a state-saving pager its fragments from a list supplied by the caller, and takes each
 * page title from that fragment's arguments. Each method first passes its arguments to
 * PatchProxy.proxy and returns that result instead of running its own body when the result is
 * supported. updateData swaps the list and then notifies the pager, so it reads getCount and the
 * items again.
 */
package com.cyrotec.app.plugin.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.stat.pageevent.YmtFragmentStatePagerAdapter;

import java.util.List;

/**
 * 用于处理Fragment的数据显示
 */
public class CommonFragmentAdapter extends YmtFragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list is held by reference, so later changes the caller makes to it show here. Null is
     * allowed and counts as empty.
     */
    private List<Fragment> fragments;

    /**
     * Key in each fragment's argument Bundle that holds its page title.
     */
    public static final String TITLE = "PageTitle";

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4508, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4509, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Fragment fragment = getItem(position);
        // A fragment with no arguments gets an empty title. A Bundle without the key gives null.
        return fragment.getArguments() == null ? "" : fragment.getArguments().getString(TITLE);
    }

    public void updateData(List<Fragment> fragmentList) {
        if (PatchProxy.proxy(new Object[]{fragmentList}, this, changeQuickRedirect, false, 4510, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragments = fragmentList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4511, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list yields zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
