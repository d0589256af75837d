/*
 * Supplies ViewPager pages from a list of FragmentCreator factories, building each page's fragment
 * only when the pager asks for it, with the page count equal to the list size. The fragment the
 * pager last made primary is kept in currentFragment so callers can reach the visible page. Each
 * overridden method first passes its call to PatchProxy and returns the proxied result when
 * isSupported is set; otherwise its own body runs.
 */
package com.cyrotec.app.sdk.media.tool.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Read by each overridden method and handed to PatchProxy.proxy, which decides whether the
     * method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, and getItem indexes straight into it, so the list must not
     * shrink while the pager is using this adapter.
     */
    private List<FragmentCreator> list;
    /**
     * Null until the pager first calls setPrimaryItem; after that, the page most recently made
     * primary.
     */
    public Fragment currentFragment;
    public SearchPagerAdapter(FragmentManager fm, List<FragmentCreator> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        ChangeQuickRedirect changeQuickRedirect = SearchPagerAdapter.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11753, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // FragmentPagerAdapter calls getItem only when no fragment for this position is already
        // held by the FragmentManager, so a creator normally runs once per position.
        return list.get(position).createFragment();
    }

    @Override
    public int getCount() {
        ChangeQuickRedirect changeQuickRedirect = SearchPagerAdapter.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11754, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return list.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        ChangeQuickRedirect changeQuickRedirect = SearchPagerAdapter.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 11755, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because the object the pager passes back is the Fragment that
        // FragmentPagerAdapter returned from instantiateItem for that page.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public interface FragmentCreator {
        Fragment createFragment();
    }
}
