/*
 * Picture picked for sharing, holding its selection status, click order, file and bitmap. Its
 * natural ordering follows click order.
 */
package com.cyrotec.app.plugin.common.entity;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public class SharePicEntity implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0： 已选中
     * 1： 未选中
     */
    public int status ;
    public int index;//点击图片的顺序
    public File file;
    public Bitmap bitmap;

    @Override
    public int compareTo(Object o) {
        SharePicEntity picEntity = (SharePicEntity) o;
        // Subtracts the indices: index 2 against index 5 gives -3, so earlier clicks sort first. A
        // non-SharePicEntity argument throws ClassCastException.
        return index - picEntity.index;
    }
}
