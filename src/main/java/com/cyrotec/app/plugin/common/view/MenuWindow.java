/*
 * Shows a drop-down popup menu of icon-and-text rows below an anchor view. Entries come through an
 * adapter, and show creates the popup once, refills its row container from the adapter every time,
 * then places it under the anchor. Row views are reused between shows, and each row's click
 * listener closes the popup before calling the entry's own listener. Most methods first ask a
 * static redirect hook and return its result instead of running their body when it reports the
 * call as supported.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;

import java.util.List;

public class MenuWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Source of the entries; without one, show still opens the popup but leaves its rows as they
     * were.
     */
    private IMenuAdapter menuAdapter;

    public static MenuWindow show(View anchor, MenuItem... items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchor, items}, null, changeQuickRedirect, true, 9190, new Class[]{View.class, MenuItem[].class}, MenuWindow.class);
        if (result.isSupported) {
            return (MenuWindow) result.result;
        }
        // Convenience path: builds on the anchor's context, so each call makes a new MenuWindow
        // with its own popup.
        return new MenuWindow(anchor.getContext()).items(items).show(anchor);
    }

    public static MenuItem newMenu(int icon, String text, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(icon), text, onClickListener}, null, changeQuickRedirect, true, 9191, new Class[]{Integer.TYPE, String.class, View.OnClickListener.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return new MenuItem(icon, text, onClickListener);
    }

    public MenuWindow(Context context) {
        this.context = context;
    }

    public MenuWindow items(final MenuItem... items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 9192, new Class[]{MenuItem[].class}, MenuWindow.class);
        if (result.isSupported) {
            return (MenuWindow) result.result;
        }
        // Replaces any earlier adapter; entries are read only when show fills the popup, so
        // calling this after show has no visible effect until the next show.
        setMenuAdapter(new MenuWindow$1(this, items));
        return this;
    }

    public void setMenuAdapter(IMenuAdapter adapter) {
        this.menuAdapter = adapter;
    }

    public MenuWindow show(View anchor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 9193, new Class[]{View.class}, MenuWindow.class);
        if (result.isSupported) {
            return (MenuWindow) result.result;
        }
        // The popup is built only once; it is focusable, and the empty background together with
        // outside touch lets a tap outside close it.
        if (popupWindow == null) {
            View view = View.inflate(context, R.layout.view_menu_window, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        populateMenu(popupWindow.getContentView());
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    private void populateMenu(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9194, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing adapter or a null list leaves the existing rows untouched.
        if (menuAdapter != null && menuAdapter.onCreateMenu() != null) {
            List<MenuItem> menus = menuAdapter.onCreateMenu();
            LinearLayout menuLayout = (LinearLayout) view.findViewById(R.id.ll_menus);
            int count = menus.size();
            for (int i = 0; i < count; i++) {
                MenuItem menu = menus.get(i);
                // Existing child rows are reused by index and only missing ones are inflated, so
                // showing 3 entries after 2 reuses two rows and adds one.
                TextView menuView = (TextView) menuLayout.getChildAt(i);
                if (menuView == null) {
                    menuView = (TextView) View.inflate(context, R.layout.view_menu_item, null);
                    menuLayout.addView(menuView, i);
                }
                // Entries without a background get the divider selector unless they are last; with
                // 3 entries, rows 0 and 1 get it and row 2 keeps 0, which clears its background.
                // The value is written into the entry itself, so it stays set on later shows.
                if (menu.background == 0 && i < count - 1) {
                    menu.background = R.drawable.selector_transparent_drop_line;
                }
                bindMenuItem(menu, menuView);
            }
            // Rows left over from a longer menu are removed; going from 4 entries to 2 removes the
            // two views starting at index 2.
            if (menuLayout.getChildCount() > count) {
                menuLayout.removeViews(count, menuLayout.getChildCount() - count);
            }
        }
    }

    private void bindMenuItem(MenuItem menu, TextView menuView) {
        if (PatchProxy.proxy(new Object[]{menu, menuView}, this, changeQuickRedirect, false, 9195, new Class[]{MenuItem.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each row gets a fixed height and minimum width from dimension resources, while its width
        // wraps the text.
        Resources res = context.getResources();
        int width = res.getDimensionPixelSize(R.dimen.px_256);
        int height = res.getDimensionPixelSize(R.dimen.px_96);
        // An icon of -1 means no left drawable.
        Drawable icon = menu.icon != -1 ? res.getDrawable(menu.icon) : null;
        menuView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        menuView.setMinWidth(width);
        menuView.setText(menu.text);
        menuView.setBackgroundResource(menu.background);
        menuView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // A new listener is set on every bind, so a reused row never keeps the previous entry's
        // click target.
        menuView.setOnClickListener(new MenuWindow$2(this, menu));
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if the popup was never created or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface IMenuAdapter {
        List<MenuItem> onCreateMenu();
    }

    public static class MenuItem {
        public int icon = -1;
        public String text;
        public View.OnClickListener onClickListener;
        /**
         * Drawable resource for the row; 0 lets populateMenu choose one.
         */
        public int background;

        public MenuItem(int icon, String text, View.OnClickListener onClickListener) {
            this.icon = icon;
            this.text = text;
            this.onClickListener = onClickListener;
        }
    }
}
