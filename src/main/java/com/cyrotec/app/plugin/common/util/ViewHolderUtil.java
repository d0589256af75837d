/*
 * Caches child-view lookups for each row view. get keeps a SparseArray from id to child in the
 * row's keyed tag, so findViewById runs once per id and later calls on a recycled convertView read
 * from the array.
 */
package com.cyrotec.app.plugin.common.util;

import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 优化initView的调用 存放所有的findviewbyId 使adapter无需每次绑定id
 *
 */

public class ViewHolderUtil {
    /**
     * Integer.MAX_VALUE is 0x7FFFFFFF. Its top byte, 0x7F, meets View.setTag(int, Object)'s rule
     * that a key's top byte be at least 2, and it stays apart from the plain tag.
     */
    public static final int KEY = Integer.MAX_VALUE;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewHolderUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(id)}, null, changeQuickRedirect, true,
                7971, new Class[]{View.class, int.class}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag(KEY);
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(KEY, viewHolder);
        }
        View childView = viewHolder.get(id);
        // A failed lookup is stored as null, which reads back as a miss, so an absent id is
        // searched again on every call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
