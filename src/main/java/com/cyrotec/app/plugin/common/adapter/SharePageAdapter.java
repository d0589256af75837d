/*
 * Pages through a fixed list of ShareBaseView views supplied by the caller. The view at each index
 * is the page at that position. setPrimaryItem records the page currently shown so callers can
 * fetch it with getPrimaryItem.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.view.ShareBaseView;

import java.util.ArrayList;

public class SharePageAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list is kept as given, and its index order is the page order.
     */
    private ArrayList<ShareBaseView> views;
    private ShareBaseView primaryView;

    public SharePageAdapter(ArrayList<ShareBaseView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4554, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 4555, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4556, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        super.setPrimaryItem(container, position, object);
        // The page object is always a ShareBaseView, because instantiateItem returns elements of
        // views.
        primaryView = (ShareBaseView) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the container, but it stays in views and is added again when the
        // page comes back.
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4557, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        container.removeView(views.get(position));
    }

    /**
     * Null until the pager has first called setPrimaryItem.
     */
    public ShareBaseView getPrimaryItem() {
        return primaryView;
    }

}
