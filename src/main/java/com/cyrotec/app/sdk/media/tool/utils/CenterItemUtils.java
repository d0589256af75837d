/*
 * Finds which visible item of a LinearLayoutManager lies closest to a horizontal centre line.
 * calculateLocation measures the distance of each attached child's centre from that line and pairs
 * it with the child's adapter position. getMinDifferItem picks the entry with the smallest
 * distance, and getCurView returns that entry's position.
 */
package com.cyrotec.app.sdk.media.tool.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CenterItemUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the entry with the smallest differ in one linear scan.
     */
    public static CenterViewItem getMinDifferItem(List<CenterViewItem> itemList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemList}, null, changeQuickRedirect, true, 12019, new Class[]{List.class}, CenterViewItem.class);
        if (result.isSupported) {
            return (CenterViewItem) result.result;
        }
        int minDiffer = 0;
        CenterViewItem centerViewItem = new CenterViewItem(0, 0);
        // For a null or empty list the result is a new item with position 0 and differ 0, so
        // callers never get null.
        if (itemList == null || itemList.size() <= 0) return centerViewItem;
        centerViewItem = itemList.get(0);
        for (int i = 0; i < itemList.size(); i++) {
            minDiffer = itemList.get(i).differ;
            // Because the test is <=, a tie goes to the later entry: for differs 5, 3, 3 the third
            // entry is returned.
            if (minDiffer <= centerViewItem.differ) {
                centerViewItem = itemList.get(i);
            }
        }
        return centerViewItem;
    }

    /**
     * The distance of each visible item's centre from the given centre line (px from the left),
     * with its adapter position.
     */
    public static List<CenterViewItem> calculateLocation(LinearLayoutManager layoutManager, List<CenterViewItem> itemList, int centerToLeftDistance) {
        List<CenterViewItem> list = new ArrayList<>();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // Integer division truncates: left 100 and right 301 give a centre of 200, and with a
            // centre line at 540 the stored differ is 340.
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            list.add(new CenterViewItem(layoutManager.getPosition(child), Math.abs(childCenter - centerToLeftDistance)));
        }
        return list;
    }

    /** The position of the item nearest the centre line. */
    public static int getCurView(List<CenterViewItem> itemList, int centerToLeftDistance) {
        // An empty or null list yields position 0 through the fallback in getMinDifferItem.
        return getMinDifferItem(itemList).position;
    }

    public static class CenterViewItem {
        public int position;
        public int differ;

        public CenterViewItem(int position, int differ) {
            this.position = position;
            this.differ = differ;
        }
    }
}
