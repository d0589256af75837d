/*
 * Builds an action-bar-like header by inflating a layout into itself and exposing its back text,
 * title, action text and menu icon. The constructor inflates the children first, then reads four
 * styled attributes to pick an action mode and set the three texts. In menu mode the icon opens a
 * lazily created MenuWindow, fed by an adapter taken from the context or set later. doScrollMode
 * ties the bar to a scroll view, so scroll distance fades the background in and switches between
 * light and dark styles. scrollMode remembers the last style, so views and listener change only
 * when the threshold is crossed.
 */
package com.cyrotec.app.plugin.common.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.view.MenuWindow;
import com.cyrotec.app.plugin.common.view.NoScroll2GetChildChangeScrollView;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 模拟actionbar--自定义整体控件
 */

public class TitleBar extends FrameLayout {
    /**
     * Values of the first styled attribute: ACTION_BUTTON shows the action text, ACTION_IMAGE and
     * ACTION_MENU show the icon, ACTION_NONE shows neither, and only ACTION_MENU makes the icon
     * clickable.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_BUTTON = 1;
    public static final int ACTION_IMAGE = 2;
    public static final int ACTION_MENU = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * STATE_TOP goes with the light style and STATE_BOTTOM with the dark one, and each is sent
     * only when the style changes, not on every scroll event.
     */
    public interface ScrollModeChangedListener {
        int STATE_TOP = 0;
        int STATE_BOTTOM = 1;

        void onScrollModeChanged(int state);
    }

    private FrameLayout flTotal;
    private TextView backView;
    private TextView titleView;
    private TextView actionButton;
    private ImageView menuView;
    private MenuWindow menuWindow;
    private MenuWindow.IMenuAdapter menuAdapter;

    /**
     * Last style applied by doOnScroll; -1 matches neither state, so the first doOnScroll call
     * always styles the views and notifies the listener.
     */
    int scrollMode = -1;

    ScrollModeChangedListener scrollModeListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children must exist before the attribute values are applied, since each setter below
        // writes into one of them.
        initViews();

        // Attributes are read by fixed index: 0 is the action mode (ACTION_NONE when absent), 1
        // the action text, 2 the back text and 3 the title.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int actionMode = typedArray.getInt(0, ACTION_NONE);
        String title = typedArray.getString(3);
        String actionTitle = typedArray.getString(1);
        String backTitle = typedArray.getString(2);

        applyActionMode(actionMode);
        setSubTitle(backTitle);
        setTitleText(title);
        setButtonText(actionTitle);

        typedArray.recycle();

    }

    /**
     * Copies the resource to the back view and its parent as well, so the layers match; doOnScroll
     * calls super.setBackgroundResource to avoid this copying.
     */
    @Override
    public void setBackgroundResource(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 6559, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setBackgroundResource(resid);
        backView.setBackgroundResource(resid);
        ((ViewGroup) backView.getParent()).setBackgroundResource(resid);
    }

    /**
     * A mode outside the four constants matches no case and leaves both views as the inflated
     * layout set them.
     */
    private void applyActionMode(int actionMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionMode)}, this, changeQuickRedirect, false, 6560, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (actionMode) {
            case ACTION_NONE:
                menuView.setVisibility(GONE);
                actionButton.setVisibility(GONE);
                break;
            case ACTION_BUTTON:
                menuView.setVisibility(GONE);
                actionButton.setVisibility(VISIBLE);
                break;
            case ACTION_IMAGE:
                actionButton.setVisibility(GONE);
                menuView.setVisibility(VISIBLE);
                break;
            case ACTION_MENU:
                actionButton.setVisibility(GONE);
                menuView.setVisibility(VISIBLE);
                menuView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking call runs before the PatchProxy check, so the click is
                        // recorded even when that check returns early.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6576, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/bar/TitleBar$1");
                        showMenu();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }
    }

    /**
     * Takes effect only before the first showMenu, because the adapter reaches MenuWindow once,
     * when the window is created; it also replaces an adapter taken from the context.
     */
    public void setMenuAdapter(MenuWindow.IMenuAdapter adapter) {
        this.menuAdapter = adapter;
    }

    public void showMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created on first use and reused afterwards; if no adapter is known at that moment, this
        // method never supplies one later.
        if (menuWindow == null) {
            menuWindow = new MenuWindow(getContext());
            if (menuAdapter != null) {
                menuWindow.setMenuAdapter(menuAdapter);
            }
        }
        menuWindow.show(menuView);
    }

    public void dismissMenuWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A host that implements IMenuAdapter becomes the default adapter, so menu mode works
        // without calling setMenuAdapter.
        if (getContext() instanceof MenuWindow.IMenuAdapter) {
            menuAdapter = (MenuWindow.IMenuAdapter) getContext();
        }

        // Inflates directly into this FrameLayout; the lookups below expect the layout to contain
        // each of these ids.
        inflate(getContext(), 2131427704, this);

        flTotal = (FrameLayout) findViewById(R.id.flTotal);
        backView = (TextView) findViewById(R.id.sdv_back);
        titleView = (TextView) findViewById(R.id.tvTitle);
        menuView = (ImageView) findViewById(R.id.ivMenu);
        actionButton = (TextView) findViewById(R.id.tvAction);

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, TitleBar.this, changeQuickRedirect, false, 6575, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Outside an Activity context the back click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public TextView getActionButton() {
        return actionButton;
    }

    public ImageView getMenuView() {
        return menuView;
    }

    public TextView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public FrameLayout getFl_total() {
        return flTotal;
    }

    public void setButtonText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6564, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        actionButton.setText(text);
    }

    public void setTitleText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6565, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(text);
    }

    public void setSubTitle(CharSequence subTitle) {
        if (PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 6566, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        backView.setText(subTitle);
    }

    /**
     * Makes the action view visible whatever the action mode, sets the image as its left drawable
     * and clears the other three; an imageSrc of 0 clears the left one too.
     */
    public void setActionImage(int imageSrc) {
        if (PatchProxy.proxy(new Object[]{new Integer(imageSrc)}, this, changeQuickRedirect, false, 6567, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        actionButton.setVisibility(VISIBLE);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(imageSrc, 0, 0, 0);
    }

    /**
     * scrollDis is the scroll distance at which the background becomes fully opaque. The initial
     * doOnScroll(0, ...) styles the bar as unscrolled before any scroll event arrives.
     */
    public void doScrollMode(final int scrollDis, NoScroll2GetChildChangeScrollView scrollView) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollDis), scrollView}, this, changeQuickRedirect, false, 6568, new Class[]{Integer.TYPE, NoScroll2GetChildChangeScrollView.class}, Void.TYPE).isSupported) {
            return;
        }
        scrollView.setOnScrollChangedListener(new NoScroll2GetChildChangeScrollView.OnScrollChanged() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                if (PatchProxy.proxy(new Object[]{scrollX, scrollY, oldX, oldY}, this, changeQuickRedirect, false, 6577, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the vertical offset is used; scrollX and the old offsets are ignored.
                doOnScroll(scrollY, scrollDis);
            }
        });
        doOnScroll(0, scrollDis);
    }

    public void setScrollModeListener(ScrollModeChangedListener listener) {
        this.scrollModeListener = listener;
    }

    public void doOnScroll(final int scrollY, final int scrollDis) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollY), new Integer(scrollDis)}, this, changeQuickRedirect, false, 6569, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With scrollDis 400: scrollY 100 gives scale 0.25, alpha 63, light style; 300 gives 0.75,
        // alpha 191, dark style; 600 gives 1.5, alpha 382 clamped to 255. With scrollDis 0,
        // scrollY 0 yields NaN, which casts to alpha 0 and keeps the light style, while a positive
        // scrollY yields infinity, clamped to 255 and dark.
        float scale = (float) scrollY / (float) scrollDis;
        // A background is needed to fade, so one is installed through super to skip the override's
        // copying. The back view, action view and back view's parent are then cleared, so only the
        // bar's own background shows.
        if (getBackground() == null) {
            super.setBackgroundResource(2131034295);
            backView.setBackgroundResource(android.R.color.transparent);
            actionButton.setBackgroundResource(android.R.color.transparent);
            ((View) backView.getParent()).setBackgroundResource(android.R.color.transparent);
        }
        // Negative offsets clamp to 0; scale above 1 is left as is and only the resulting alpha is
        // capped.
        scale = scale < 0 ? 0 : scale;
        int alpha = (int) (scale * 255);
        getBackground().setAlpha(alpha >= 255 ? 255 : alpha);
        // The style is applied before scrollMode is updated, because each apply method compares
        // against the previous mode to decide whether anything changed.
        if (scale > 0.65f) {
            applyDarkStyle();
        } else {
            applyLightStyle();
        }
        // STATE_BOTTOM is stored when the scale is above 0.65, and STATE_TOP otherwise.
        scrollMode = scale > 0.65f ? ScrollModeChangedListener.STATE_BOTTOM : ScrollModeChangedListener.STATE_TOP;
    }


    /**
     * Changes views and calls the listener only when coming from another state or the initial -1,
     * so repeated scroll events below the threshold do nothing here.
     */
    private void applyLightStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollMode != ScrollModeChangedListener.STATE_TOP) {
            titleView.setTextColor(Color.WHITE);
            actionButton.setTextColor(Color.WHITE);
            menuView.setImageResource(2131165880);
            backView.setCompoundDrawablesWithIntrinsicBounds(2131165299, 0, 0, 0);
            if (scrollModeListener != null) {
                scrollModeListener.onScrollModeChanged(ScrollModeChangedListener.STATE_TOP);
            }
        }
    }

    /**
     * Counterpart of applyLightStyle for scale above 0.65, sending STATE_BOTTOM only on that
     * crossing.
     */
    private void applyDarkStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scrollMode != ScrollModeChangedListener.STATE_BOTTOM) {
            menuView.setImageResource(2131165882);
            backView.setCompoundDrawablesWithIntrinsicBounds(2131165297, 0, 0, 0);
            titleView.setTextColor(getResources().getColor(2131034214));
            actionButton.setTextColor(getResources().getColor(2131034195));
            if (scrollModeListener != null) {
                scrollModeListener.onScrollModeChanged(ScrollModeChangedListener.STATE_BOTTOM);
            }
        }
    }

    /**
     * Leaves scrollMode untouched, so a later doOnScroll restyles the views only when the
     * threshold is crossed again.
     */
    public void setWhiteStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backView.setCompoundDrawablesWithIntrinsicBounds(2131165299, 0, 0, 0);
        titleView.setTextColor(getResources().getColor(2131034495));
    }

    /**
     * Uses the overridden setBackgroundResource, so the back view and its parent get the same
     * background; scrollMode is not changed.
     */
    public void switchDarkTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(2131034195);
        titleView.setTextColor(Color.WHITE);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackgroundResource(2131034195);
        menuView.setImageResource(2131165880);
        backView.setCompoundDrawablesWithIntrinsicBounds(2131165299, 0, 0, 0);
    }

    /**
     * Replaces the back view's left drawable and clears its other compound drawables; skipped when
     * backView is null.
     */
    public void setCancelBackImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (backView != null) {
            backView.setCompoundDrawablesWithIntrinsicBounds(2131165625, 0, 0, 0);
        }
    }
}
