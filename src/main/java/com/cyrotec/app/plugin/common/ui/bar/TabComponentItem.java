/*
 * Draws a single tab. init inflates the item layout into this frame, finds the title TextView, and
 * sizes and colors it for the theme and the total tab count. setTitle then sets the text, and
 * setSelected restyles the title for the selected or plain state. init has to run first, because
 * setTitle and setSelected both use the titleView and theme it stores.
 */
package com.cyrotec.app.plugin.common.ui.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.util.DisplayUtil;

/**
 * tab组件中的单个 item
 */
public class TabComponentItem extends FrameLayout {

    private TextView titleView;

    public TabComponentItem(Context context) {
        super(context);
    }

    public TabComponentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabComponentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TabTheme theme;

    public static ChangeQuickRedirect changeQuickRedirect;

    public void init(final TabTheme theme, int tabCount, String badge) {
        if (PatchProxy.proxy(new Object[]{theme, new Integer(tabCount), badge}, this, changeQuickRedirect, false, 6554, new Class[]{TabTheme.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this frame itself, then looks up R.id.title inside the result.
        inflate(getContext(), 2131427701, this);
        titleView = findViewById(R.id.title);

        this.theme = theme;
        String color = "";

        int titleSize = 0;
        int titleMinWidth = 0;
        int titleMinHeight = 0;
        // Theme picks the text-size dimension and starting color.
        switch (theme) {
            case tabs_main_fc:
                titleSize = R.dimen.px_32;
                color = "#666666";
                break;
            case tabs_main_ls:
                titleSize = R.dimen.px_30;
                color = "#666666";
                break;

            case tabs_second_ls:
                titleSize = R.dimen.px_30;
                color = "#666666";
                break;
        }
        // tabCount picks the minimum width and height, which shrink as the count grows; six or
        // more tabs share px_114 by px_72.
        switch (tabCount) {
            case 1:
                titleMinWidth = 0;
                titleMinHeight = 0;
                break;
            case 2:
                titleMinWidth = R.dimen.px_200;
                titleMinHeight = R.dimen.px_100;
                break;
            case 3:
                titleMinWidth = R.dimen.px_170;
                titleMinHeight = R.dimen.px_96;
                break;
            case 4:
                titleMinWidth = R.dimen.px_158;
                titleMinHeight = R.dimen.px_90;
                break;
            case 5:
                titleMinWidth = R.dimen.px_150;
                titleMinHeight = R.dimen.px_88;
                break;
            default:
                titleMinWidth = R.dimen.px_114;
                titleMinHeight = R.dimen.px_72;
                break;
        }

        // LinearLayout params because the item is added to TabComponent's horizontal row; width
        // wraps the text and height is fixed at the count's minimum.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtil.px(titleMinHeight));
        titleView.setMinimumWidth(SizeUtil.px(titleMinWidth));
        // The same padding goes on both sides of the title, with none above or below.
        int titlePadding = getTitlePadding(SizeUtil.px(titleMinWidth), SizeUtil.px(titleSize));
        titleView.setPadding(titlePadding, 0, titlePadding, 0);
        setLayoutParams(params);

        titleView.setTextColor(Color.parseColor(color));
        // This starting style matches each theme's unselected look in setSelected; TabComponent
        // then marks the first item selected.
        titleView.setTextSize(DisplayUtil.getDimenTextSize(titleSize));
    }

    /**
     * Splits the width left after room for two characters of the text size evenly between both
     * sides; e.g. a minimum width of 200 and a size of 30 give (200 - 60) / 2 = 70.
     */
    public int getTitlePadding(int titleMinWidth, int titleSize) {
        return (titleMinWidth - titleSize * 2) / 2;
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6555, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs init first, since titleView is only assigned there.
        this.titleView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6556, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String selectedColor;
        int selectedSize;
        String unselectedColor;
        int unselectedSize;
        // The two main themes change color, text size and weight; tabs_second_ls changes only the
        // color, so its size and typeface stay as init set them.
        switch (theme) {
            case tabs_main_fc:
                selectedColor = "#ff881d";
                selectedSize = R.dimen.px_36;
                unselectedColor = "#666666";
                unselectedSize = R.dimen.px_32;
                this.titleView.setTextColor(Color.parseColor(selected ? selectedColor : unselectedColor));
                this.titleView.setTextSize(DisplayUtil.getDimenTextSize(selected ? selectedSize : unselectedSize));
                this.titleView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
                break;
            case tabs_main_ls:
                selectedColor = "#ff881d";
                selectedSize = R.dimen.px_32;
                unselectedColor = "#666666";
                unselectedSize = R.dimen.px_30;
                this.titleView.setTextColor(Color.parseColor(selected ? selectedColor : unselectedColor));
                this.titleView.setTextSize(DisplayUtil.getDimenTextSize(selected ? selectedSize : unselectedSize));
                this.titleView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
                break;

            case tabs_second_ls:
                selectedColor = "#333333";
                unselectedColor = "#666666";
                this.titleView.setTextColor(Color.parseColor(selected ? selectedColor : unselectedColor));
                break;
        }
    }

}
