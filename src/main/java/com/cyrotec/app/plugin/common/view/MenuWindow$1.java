/*
 * Adapts a fixed array of menu entries to the menu's adapter interface; MenuWindow.items installs
 * it, and populateMenu reads the list back each time the popup is filled.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class MenuWindow$1 implements MenuWindow.IMenuAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MenuWindow window;
    final MenuWindow.MenuItem[] items;

    MenuWindow$1(MenuWindow window, MenuWindow.MenuItem[] menuItemArr) {
        this.window = window;
        this.items = menuItemArr;
    }

    @Override
    public List<MenuWindow.MenuItem> onCreateMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9197, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Arrays.asList wraps the array without copying it, so later changes to its elements show
        // up on the next fill.
        return Arrays.asList(items);
    }
}
