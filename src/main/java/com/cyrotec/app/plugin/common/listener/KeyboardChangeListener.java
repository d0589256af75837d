/*
 * Detects the soft keyboard opening and closing by registering itself as a global layout listener
 * on a root view and comparing the window's visible frame height with the last recorded height.
 * The first layout only records that height. A later change of more than 200 px is reported to the
 * KeyBoardListener, with the difference, as shown when the height shrank or hidden when it grew,
 * and then becomes the new baseline. Smaller changes are ignored and leave the baseline unchanged.
 */
package com.cyrotec.app.plugin.common.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用来监听软键盘弹起、收起事件<br/>
 * <br/>
 * 注意：
 * 最后需要在Activity的onDestroy方法中调用destroy()把添加的监听事件去除。
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "KeyboardListener";
    /**
     * Last visible height in pixels, used as the baseline; 0 means nothing has been recorded yet.
     */
    int rootViewVisibleHeight;
    private Activity activity;
    private View rootView;
    private KeyBoardListener keyBoardListener;

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    public KeyboardChangeListener(Activity contextObj, View rootView) {
        // With a null activity the constructor returns early, so no fields are set and no listener
        // is registered.
        if (contextObj == null) {
            Log.i(TAG, "contextObj is null");
            return;
        }
        activity = contextObj;
        this.rootView = rootView;
        // A null root view means the listener is never registered and onGlobalLayout is never
        // called.
        if (this.rootView != null) {
            addLayoutListener();
        }
    }

    public KeyboardChangeListener(Activity contextObj) {
        if (contextObj == null) {
            Log.i(TAG, "contextObj is null");
            return;
        }
        activity = contextObj;
        //获取activity的根视图
        rootView = findRootView(contextObj);
        if (rootView != null) {
            addLayoutListener();
        }
    }

    private View findRootView(Activity contextObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contextObj}, this, changeQuickRedirect, false, 5187, new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Uses the activity's content view as root; if it is null the second constructor registers
        // nothing.
        return contextObj.findViewById(android.R.id.content);
    }

    private void addLayoutListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null) {
            rootView = activity.getWindow().getDecorView();
        }
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5189, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Rect r = new Rect();
        //判断当前视图显示的大小
        if (rootView != null) {
            // Without a root view the rectangle stays empty and the visible height reads as 0.
            rootView.getWindowVisibleDisplayFrame(r);
        }
        int visibleHeight = r.height();
        Log.i(TAG, "visibleHeight=" + visibleHeight + "--rootViewVisibleHeight=" + rootViewVisibleHeight);
        //首次记录根视图可见高度
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        //如果两次高度相等，不做操作
        if (rootViewVisibleHeight == visibleHeight) {
            return;
        }
        //根视图显示高度变小，说明键盘弹起
        if (rootViewVisibleHeight - visibleHeight > 200) {
            // Example: baseline 1800 and visible 1000 gives 800 > 200, so the listener gets (true,
            // 800) and 1000 becomes the baseline; a later return to 1800 reports (false, 800).
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(true, rootViewVisibleHeight - visibleHeight);
            }
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        //根视图显示高度变大，说明键盘隐藏
        if ((visibleHeight - rootViewVisibleHeight) > 200) {
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(false, visibleHeight - rootViewVisibleHeight);
            }
            rootViewVisibleHeight = visibleHeight;
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5190, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean); on older versions the
        // listener stays registered.
        if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public interface KeyBoardListener {
        /**
         * 软键盘监听回调
         *
         * @param isShow 是否显示
         * @param height 显示/隐藏高度
         */
        void onKeyboardChange(boolean isShow, int height);
    }
}
