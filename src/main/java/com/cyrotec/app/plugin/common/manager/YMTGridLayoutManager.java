/*
 * Measures a grid RecyclerView so it can wrap its content. onMeasure passes every adapter item
 * through measureChild, which binds a view from the Recycler and measures it with the parent's
 * padding taken off. measureChild writes the item's size, margins included, into the shared
 * childSize array and then recycles the view. onMeasure adds up one item per row (or per column,
 * when horizontal) and reports that total for any dimension whose spec is not EXACTLY. Each method
 * first offers the call to a patch through PatchProxy and changeQuickRedirect, and returns at once
 * if the patch handles it.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTGridLayoutManager extends GridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch output of measureChild: [0] is the width and [1] the height, both including margins.
     * It keeps its last values, so an item that fails to measure is counted at the size of the
     * item before it.
     */
    private int[] childSize = new int[2];

    public YMTGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public YMTGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{recycler,state,new Integer(widthSpec),new Integer(heightSpec)}, this, changeQuickRedirect, false, 6217, new Class[]{RecyclerView.Recycler.class,RecyclerView.State.class,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        //RecyclerView测量出的宽度
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        //RecyclerView测量出的高度
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int itemCount = getItemCount();
        int spanCount = getSpanCount();


        // Every adapter item is bound and measured, not only the visible ones, so the cost grows
        // with getItemCount. Only the first item of each row counts. For example, vertical with
        // spanCount 3 and 7 items of height 100: i = 0, 3 and 6 add up to a height of 300, and the
        // width is the first item's width.
        for (int i = 0; i < itemCount; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED), childSize);

            //根据Orientation判断是水平排列还是垂直排列
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    //每隔spanCount个item累加一次宽度
                    width = width + childSize[0];
                }
                if (i == 0) {
                    //默认第一个item的高度为RecyclerView的高度
                    height = childSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    //每隔spanCount个item累加一次高度
                    height = height + childSize[1];
                }
                if (i == 0) {
                    //默认第一个item的宽度为RecyclerView的宽度
                    width = childSize[0];
                }
            }
        }
        //设置当前RecyclerView的宽高
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }

    /**
     * @param childSize 存储测量之后的宽高
     */
    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] childSize) {
        if (PatchProxy.proxy(new Object[]{recycler,new Integer(i),new Integer(widthSpec),new Integer(heightSpec),childSize}, this, changeQuickRedirect, false, 6218, new Class[]{RecyclerView.Recycler.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,int[].class},Void.TYPE).isSupported) {
            return;
        }
        // Guards positions past the adapter's end; childSize is then left as it was.
        if (i >= getItemCount()) {
            return;
        }
        View view = null;

        try {
            view = recycler.getViewForPosition(i);
            if (view != null) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                //获得上下左右的有效空间
                int widthUsed = getPaddingLeft() + getPaddingRight();
                int heightUsed = getPaddingTop() + getPaddingBottom();
                //调用系统方法构造ChildMeasureSpec
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthUsed, lp.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightUsed, lp.height);
                //测量item
                view.measure(childWidthSpec, childHeightSpec);
                //保存item的宽和高（含外边距）到数组中
                childSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                //手动回收
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YMTGridLayoutManager");
            e.printStackTrace();
        }
    }
}
