/*
 * Sorts PhotoItems by date token in descending order, so items with larger tokens come first and
 * equal tokens compare as 0.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.cyrotec.app.plugin.common.entity.PhotoItem;

import java.util.Comparator;

public class DateTokenComparator implements Comparator<PhotoItem> {
    final GalleryFragment fragment;

    DateTokenComparator(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(PhotoItem lhs, PhotoItem rhs) {
        // This check is false only when rhs is null, so a null right operand sorts after lhs
        // instead of throwing.
        if (!(rhs instanceof PhotoItem)) {
            return -1;
        }
        if (lhs.getDate_token() < rhs.getDate_token()) {
            return 1;
        } else if (lhs.getDate_token() > rhs.getDate_token()) {
            return -1;
        } else {
            return 0;
        }
    }
}
