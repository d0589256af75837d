/*
 * Shows a PanelFilterView in a full-screen, focusable PopupWindow that is built on the first show
 * call and reused afterwards. Each show opens the view's panel, then displays the popup below an
 * anchor or at a given position. Closing the panel dismisses the popup. Any popup dismissal posts
 * ACTION_DISMISS_WINDOW on RxEvents, closes the view with isButtonClose false and sends a (null,
 * null) filter result.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.rxbus.RxEvents;

/**
 * 筛选弹窗,内部使用PopupWindow展示
 */
public class PanelFilterWindow<T> {
    private PopupWindow popupWindow;
    final PanelFilterView<T> filterView;

    public String ACTION_DISMISS_WINDOW = "action_dismiss_window";

    public static <T> PanelFilterWindow<T> create(PanelFilterView<T> filterView) {
        return new PanelFilterWindow<T>(filterView);
    }

    public PanelFilterWindow(PanelFilterView<T> filterView) {
        this.filterView = filterView;
        this.filterView.setOnPanelListener(new Panel.OnPanelListener() {
            @Override
            public void onPanelOpened(Panel panel) {
            }

            @Override
            public void onPanelClosed(Panel panel) {
                // If the popup is still showing, dismiss() runs the dismiss listener below, which
                // also sends (null, null).
                dismiss();
                PanelFilterWindow.this.filterView.notifyFilter(null, null);
            }
        });
    }


    public PanelFilterWindow show(View anchor) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        filterView.open();
        showAsDropDown(popupWindow, anchor);
        return this;
    }

    public PanelFilterWindow showAtLocation(View anchor, int gravity, int offsetX, int offsetY) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        filterView.open();
        popupWindow.showAtLocation(anchor, gravity, offsetX, offsetY);
        return this;
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // An empty drawable background together with outside-touchable lets taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The event carries an empty string payload; only the key identifies it.
                RxEvents.getInstance().post(ACTION_DISMISS_WINDOW, "");

                // false tells the view's close listener that the close came from the popup going
                // away, not from a button.
                filterView.close(false);
                filterView.notifyFilter(null, null);
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PanelFilterView<T> getFilterView() {
        return filterView;
    }

    public PanelFilterWindow<T> setOnFilterListener(PanelFilterView.OnFilterListener<T> listener) {
        if (filterView != null) {
            filterView.setOnFilterListener(listener);
        }
        return this;
    }

    //API 24及以上手动计算并指定下拉窗口高度
    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        // A showing popup is dismissed first so it can be shown again with the new anchor and
        // height; that dismissal runs the dismiss listener too.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            Rect outRect = new Rect();
            // The display frame comes from the app's current activity rather than from the
            // anchor's context.
            BaseYMTApp.getInstance().getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            // This is the space from the anchor's bottom edge to the bottom of the visible frame.
            // With the frame at y 60 to 1860 (height 1800), a 60 px status bar and the anchor
            // bottom at 400, the height is 1800 - 400 + 60 = 1460.
            int visibleHeight = outRect.height() - visibleFrame.bottom + getStatusBarHeight(BaseYMTApp.getInstance().getCurrentActivity());
            popupWindow.setHeight(visibleHeight);
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; if it is not found, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
