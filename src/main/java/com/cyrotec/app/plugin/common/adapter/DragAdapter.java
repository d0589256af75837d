package com.cyrotec.app.plugin.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base adapter for a list that can be dragged. Subclasses move items in the data model, report
 * whether a size limit is reached, and may supply a separate view to show while dragging.
 */
public abstract class DragAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据模型移动变更接口
     */
    public abstract void onDataModelMove(int oldPosition, int newPosition);

    /**
     * Defaults to false. copyView likewise returns null unless it is overridden.
     */
    public boolean isUseCopyView() {
        return false;
    }

    /**
     * 判断是否达到了最大状态
     */
    public abstract boolean isMaxSize();

    /**
     * 拷贝出对应的view，这个可以是item本身，也可以是其他特殊的view，比如像另外一个icon这样子
     */
    public View copyView(int position, View convertView, ViewGroup parent, int touchX , int touchY) {
        return null;
    }

}
