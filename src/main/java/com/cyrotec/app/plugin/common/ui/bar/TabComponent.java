/*
 * Shows a horizontally scrolling tab strip built from a caller-supplied list. The setters store
 * the list, theme, title handler and listener, and show() then rebuilds a FrameLayout that holds
 * an optional indicator bar and a row of TabComponentItem views, one per element. A tap on an item
 * runs onItemClick, which updates selectedIndex, notifies the listener and restyles every item. It
 * then slides the indicator under the tapped tab and scrolls so that tab is centered, and
 * select(index) reuses this path through performClick. show() must run after the setters because
 * it reads theme and textList; until it has built tabs, select and scrollToTab do nothing.
 */
package com.cyrotec.app.plugin.common.ui.bar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;

import java.util.ArrayList;

/**
 * 负责tab数据生成
 */
public class TabComponent<T> extends HorizontalScrollView {


    /**
     * Shared hook passed to every PatchProxy.proxy call in this class; when that check reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Horizontal row of TabComponentItem children whose child index matches the textList index; it
     * stays null until show() runs with at least two elements, and select and scrollToTab test for
     * that.
     */
    LinearLayout tabContainer;
    /**
     * text list
     */
    ArrayList<T> textList;
    /**
     * listener:  when tab is selected
     */
    OnTabSelectedListener<T> onTabSelectedListener;
    /**
     * current selected index
     */
    int selectedIndex;

    /**
     * 数据转化
     */
    TitleHandler<T> titleHandler;

    //tab 组件主题
    TabTheme theme;

    /**
     * Last scroll x handed to smoothScrollTo; it starts at 0, and scrollToTab skips the call when
     * the new target equals it.
     */
    private int scrollTarget;


    /**
     * Turns a list element into the text shown on its tab; without one, show() never sets the
     * titles.
     */
    public interface TitleHandler<T> {
        String getTitle(T t);
    }


    public TabComponent(Context context) {
        super(context);

    }

    public TabComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TabComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Keeps the list reference itself, so later changes to that list affect the index lookups in
     * onItemClick.
     */
    public TabComponent setTextList(ArrayList<T> list) {
        this.textList = list;
        return this;
    }

    public TabComponent setSelectListener(OnTabSelectedListener<T> listener) {
        this.onTabSelectedListener = listener;
        return this;
    }

    /**
     * 手动选择tab,  类似于click
     */
    public void select(final int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6546, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabContainer == null) {
            return;
        }
        // Indexes at or past the child count are ignored; a valid index goes through performClick,
        // so onItemClick runs just as for a tap, and choosing the already selected index changes
        // nothing.
        if (index < tabContainer.getChildCount()) {
            tabContainer.getChildAt(index).performClick();
        }
    }


    public TabComponent setTitleHandler(TitleHandler<T> titleHandler) {
        this.titleHandler = titleHandler;
        return this;
    }

    /**
     * !!! 必须添加 show()方法
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setHorizontalScrollBarEnabled(false);        //no scroll bar
        //data
        if (this.textList == null || this.textList.size() < 2) {
            // A null list or one with fewer than two elements hides the strip and builds nothing,
            // so tabContainer keeps whatever an earlier call built.
            setVisibility(GONE);
        } else {
            final int size = this.textList.size();
            setVisibility(VISIBLE);
            // A new row is built on every call, so repeated show() calls replace the earlier tabs
            // rather than adding to them.
            tabContainer = new LinearLayout(getContext());
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            // params belongs to the FrameLayout wrapper and is reused by the posted task below
            // when it recomputes gravity.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabContainer.setLayoutParams(params1);

            // More than five tabs start left-aligned and fewer start centered; this is only a
            // first guess, corrected once widths have been measured.
            if (size > 5) {
                params.gravity = Gravity.LEFT;
            } else {
                params.gravity = Gravity.CENTER_HORIZONTAL;
            }

            //layout for box
            FrameLayout layout = new FrameLayout(getContext());
            layout.setLayoutParams(params);
            // Indicator bar drawn under the selected tab; it stays VISIBLE unless the theme is
            // tabs_main_fc.
            final View view = new View(getContext());

            //init tab
            int tabWidth = 0;
            int tabHeight = 0;
            int caliboY = 0;
            // Theme picks the indicator's width, height and bottom margin (caliboY); the margin
            // shrinks as the tab count grows, e.g. four tabs in tabs_main_ls use px_7, and six or
            // more use px_5.
            switch (theme) {
                case tabs_main_ls:
                    tabWidth = R.dimen.px_56;

                    switch (size) {
                        case 1:
                            caliboY = 0;
                            break;
                        case 2:
                            caliboY = R.dimen.px_9;
                            break;
                        case 3:
                            caliboY = R.dimen.px_8;
                            break;
                        case 4:
                            caliboY = R.dimen.px_7;
                            break;
                        case 5:
                            caliboY = R.dimen.px_6;
                            break;
                        default:
                            caliboY = R.dimen.px_5;
                            break;
                    }
                    tabHeight = R.dimen.px_6;
                    break;
                case tabs_second_ls:
                    tabHeight = R.dimen.px_5;
                    tabWidth = R.dimen.px_30;

                    switch (size) {
                        case 1:
                            caliboY = 0;
                            break;
                        case 2:
                            caliboY = R.dimen.px_14;
                            break;
                        case 3:
                            caliboY = R.dimen.px_13;
                            break;
                        case 4:
                            caliboY = R.dimen.px_12;
                            break;
                        case 5:
                            caliboY = R.dimen.px_11;
                            break;
                        default:
                            caliboY = R.dimen.px_10;
                            break;
                    }
                    break;
                case tabs_main_fc:
                    view.setVisibility(GONE);
                    break;
            }

            // Only a visible indicator is sized, pinned to the bottom edge with caliboY as its
            // bottom margin, and added to the wrapper; it goes in before tabContainer, so the tabs
            // are drawn over it.
            if (view.getVisibility() == VISIBLE) {
                view.setBackground(getResources().getDrawable(2131166187));
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(SizeUtil.px(tabWidth), SizeUtil.px(tabHeight));
                params2.gravity = Gravity.BOTTOM;
                params2.bottomMargin = SizeUtil.px(caliboY);
                view.setLayoutParams(params2);
                layout.addView(view);
            }
            //init view
            for (final T text : this.textList) {
                // One item per element, in list order, so child i matches textList element i;
                // every item is sized for the total tab count.
                TabComponentItem titleItem = new TabComponentItem(getContext());
                titleItem.init(this.theme, size, "");

                //conver to string
                if (titleHandler != null) {
                    titleItem.setTitle(titleHandler.getTitle(text));
                }

                // Each click passes its own element and the shared indicator, so onItemClick can
                // find the index and move the indicator.
                titleItem.setOnClickListener(v -> onItemClick(text, view, v));
                tabContainer.addView(titleItem);
            }
            // The first tab starts selected, in line with selectedIndex being reset to 0.
            selectedIndex = 0;
            // Child 0 exists here because size is at least two; only that child is marked
            // selected, and this first choice triggers no listener call.
            final TabComponentItem childAt = (TabComponentItem) tabContainer.getChildAt(0);
            childAt.setSelected(true);
            // HorizontalScrollView accepts only one direct child, so the old content is removed
            // before the wrapper is added.
            removeAllViews();
            addView(layout);
            layout.addView(tabContainer);
            // Posted so it runs after layout, when the measured widths are known.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6553, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    final int scrollerWidth = tabContainer.getWidth();
                    final int listViewWidth = getWidth();
                    // Gravity is recomputed from measured widths, overriding the count-based
                    // guess: a row wider than the strip is left-aligned so it scrolls from its
                    // start, otherwise it is centered.
                    if (scrollerWidth > listViewWidth) {
                        params.gravity = Gravity.LEFT;
                    } else {
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                    layout.setLayoutParams(params);
                    if (view.getVisibility() == VISIBLE) {
                        int width = childAt.getWidth();
                        // Centers the indicator under the first tab; e.g. a 200 px tab and a 56 px
                        // indicator give x = (200 - 56) / 2 = 72.
                        view.setX((width - view.getWidth()) / 2f);
                    }
                }
            });


        }
    }

    /**
     * text is the tapped element, view1 the shared indicator bar, and view the tapped
     * TabComponentItem.
     */
    private void onItemClick(T text, final View view1, View view) {
        // Runs before the patch check, so the click reaches SensorsDataAutoTrackHelper even when
        // the hook takes over the rest.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{text, view1, view}, this, changeQuickRedirect, false, 6550, new Class[]{Object.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        final TabComponentItem item = (TabComponentItem) view;
        // indexOf matches by equals and returns the first hit, so equal elements resolve to the
        // same index.
        final int indexOf = this.textList.indexOf(text);
        // Tapping the tab that is already selected does nothing: no callback, restyle, animation
        // or scroll.
        if (selectedIndex != indexOf) {
            selectedIndex = indexOf;
            if (onTabSelectedListener != null) {
                // The listener hears about the change before the items are restyled.
                onTabSelectedListener.onTabSelected(text, indexOf);
            }
            //set selected
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                // Every child is restyled, so exactly the tapped item ends up selected.
                TabComponentItem child = (TabComponentItem) tabContainer.getChildAt(i);
                child.setSelected(i == indexOf);
            }
            // Posted so the indicator and scroll use the item's laid-out position.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6551, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (view1.getVisibility() == VISIBLE) {
                        // Target x centers the indicator under the tapped item; e.g. an item at x
                        // 400 that is 200 px wide, with a 56 px indicator, gives 400 + (200 - 56)
                        // / 2 = 472.
                        float targetX = item.getX() + ((float) item.getWidth() - view1.getWidth()) / 2f;
                        animateViewX(view1, targetX, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6552, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The scroll starts only after the slide ends, with an offset that
                                // centers the tab; a 1000 px strip and a 200 px tab give offset
                                // 400.
                                int x = (getWidth() - item.getWidth()) / 2;
                                scrollToTab(indexOf, x);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    } else {
                        // Without an indicator, the scroll that centers the tab happens at once.
                        int x = (getWidth() - item.getWidth()) / 2;
                        scrollToTab(indexOf, x);
                    }
                }
            });

        }
    }


    /**
     * Must be set before show(), since show() and every item's init switch on it.
     */
    public TabComponent setTheme(TabTheme theme) {
        this.theme = theme;
        return this;
    }

    /**
     * scroll to tab
     */
    final void scrollToTab(int tabIndex, int offset) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex), new Integer(offset)}, this, changeQuickRedirect, false, 6548, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly when show() has not built tabs yet or when no child exists at tabIndex.
        if (tabContainer == null || tabContainer.getChildAt(tabIndex) == null) {
            return;
        }
        final View tabView = tabContainer.getChildAt(tabIndex);
        // The scroll x is the tab's left edge minus offset; a left edge of 1200 and offset 400
        // scroll to 800, putting the tab at 400..600 of a 1000 px strip.
        final int newScrollX = tabView.getLeft() - offset;
        if (newScrollX != scrollTarget) {
            scrollTarget = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }

    }

    private void animateViewX(View view, float targetX, Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{view, new Float(targetX), listener}, this, changeQuickRedirect, false, 6549, new Class[]{View.class, Float.TYPE, Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Animates the view's x property from its current x to targetX over 250 ms; the listener
        // gets the end event that starts the scroll.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "x", view.getX(), targetX);
        objectAnimator.setDuration(250);
        objectAnimator.addListener(listener);
        objectAnimator.start();
    }


    /**
     * Called with the element and its list index each time a tap moves the selection to a
     * different tab.
     */
    public interface OnTabSelectedListener<T> {

        void onTabSelected(T data, int dataIndex);
    }

}
