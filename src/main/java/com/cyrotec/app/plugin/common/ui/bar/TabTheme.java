package com.cyrotec.app.plugin.common.ui.bar;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Selects tab styling; only tabs_main_fc shows no sliding indicator.
 */
public enum TabTheme {

    tabs_main_ls,  //主tab + item

    tabs_second_ls,  //第二tab

    tabs_main_fc;  //主tab

    public static ChangeQuickRedirect changeQuickRedirect;
}
