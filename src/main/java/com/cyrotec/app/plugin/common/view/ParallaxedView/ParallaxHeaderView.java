/*
 * Hosts a collapsible header above a ViewPager of fragment pages, moving the header as the current
 * page's list scrolls and aligning each newly selected page's list with it. Each page fragment is
 * created through ParallaxHeaderPagerAdapter, which records it as a ScrollTabHolder keyed by
 * position and points it back at this view, so lists report back through onScroll and
 * onScrollStop. onScroll slides the header up until the sticky tab row reaches the top and shifts
 * the parallax container the other way at half the rate, while onScrollStop snaps a partly
 * collapsed header fully open or shut. onLayout measures the header and sticky tab that these
 * limits depend on, so setParallaxHeaderPagerAdapter must be called before the first layout,
 * because onLayout reads the adapter.
 */
package com.cyrotec.app.plugin.common.view.ParallaxedView;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.view.PagerSlidingTabStrip;
import com.cyrotec.app.plugin.common.view.SwipeRefreshLayoutWithHeaderView;
import com.cyrotec.app.stat.pageevent.YmtFragmentStatePagerAdapter;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ParallaxHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener, ScrollTabHolder {

    /**
     * Argument key under which the adapter stores each page fragment's position in its arguments
     * Bundle.
     */
    public static final String ARG_POSITION = "ARG_POSITION";
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private View headerView;
    private View parallaxHeaderContainer;
    private View stickyTabView;
    private FrameLayout extendsTabContainer;

    /**
     * Most negative header translation, the negated top of the sticky tab row, so collapsing stops
     * with the tabs at the top; set in onLayout.
     */
    private int minHeaderTranslation;
    /**
     * Header height cached in onLayout and added by getScrollY once the list's first row has
     * scrolled out of view.
     */
    private int headerHeight;

    private ParallaxHeaderPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Set when a page is selected and cleared on layout; while set, a scroll report from the
     * current page at offset zero re-aligns that page instead of moving the header.
     */
    private boolean needsSync;
    /**
     * Skips the parallax container offset on the first handled scroll report only.
     */
    boolean firstScroll = true;

    private SwipeRefreshLayoutWithHeaderView swipeRefreshLayout;

    /**
     * List that last reported a scroll; isCanRefrensh reads it, so onScroll must have set it
     * first.
     */
    private AbsListView currentListView;

    public ParallaxHeaderView(Context context) {
        super(context);
        onCreate();
    }

    public ParallaxHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        headerHeight = headerView.getHeight();
        // Both limits come from measured positions, so they are only valid after a layout pass;
        // with the sticky tab 300 px from the top, the header may move up at most 300 px.
        minHeaderTranslation = -stickyTabView.getTop();

        ViewParent viewParent = this.getParent();
        if (viewParent instanceof SwipeRefreshLayoutWithHeaderView) {
            swipeRefreshLayout = (SwipeRefreshLayoutWithHeaderView) viewParent;
        }

        SparseArrayCompat<ScrollTabHolder> holders = pagerAdapter.getScrollTabHolders();
        ScrollTabHolder currentHolder = null;
        // The lookup is tried only when more holders are registered than the current index, and a
        // missing key yields null.
        if (holders.size() > viewPager.getCurrentItem()) currentHolder = holders.get(viewPager.getCurrentItem());

        // Otherwise the adapter's getFragment result for the current page is used, which must
        // implement ScrollTabHolder or the cast fails.
        if (currentHolder == null && pagerAdapter.getCount() > 0) {
            currentHolder = (ScrollTabHolder) pagerAdapter.getFragment(viewPager.getCurrentItem());
        }

        final int parallaxedHeaderHeight = parallaxHeaderContainer.getHeight();
        if (currentHolder != null) currentHolder.setParallaxHeaderHeight(parallaxedHeaderHeight);
        // The parallax container height is pushed to the current holder and also stored in
        // AppPreferences on every layout.
        AppPreferences.getInstance().setParallaxHeaderHeight(parallaxedHeaderHeight);

        needsSync = false;
    }

    public void onCreate() {
        inflate(getContext(), R.layout.ymt_favorite_mentors_fragment, this);
        headerView = findViewById(R.id.parallax_header);
        parallaxHeaderContainer = findViewById(R.id.parallax_header_container);
        stickyTabView = findViewById(R.id.sticky_tab);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        extendsTabContainer = (FrameLayout) findViewById(R.id.fl_tab_extends_container);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    public void setParallaxHeaderPagerAdapter(final ParallaxHeaderPagerAdapter parallaxHeaderPagerAdapter) {
        pagerAdapter = parallaxHeaderPagerAdapter;
        // The adapter gets this view before it is attached to the pager, so each fragment built in
        // getItem is wired back to it.
        pagerAdapter.setTabHolderScrollingContent(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every other page's fragment alive, so switching tabs reuses existing lists rather
        // than rebuilding them.
        viewPager.setOffscreenPageLimit(parallaxHeaderPagerAdapter.getCount() - 1);
        tabStrip.setViewPager(viewPager);
        // The strip reports page changes to this view, which forwards each callback to the
        // optional listener from setOnPageChangeListener.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setTextColor(getResources().getColor(R.color.mall_gray));
        tabStrip.setTabSelectTextColor(getResources().getColor(R.color.ymt_orange_ff));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.px_36));
        tabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelOffset(R.dimen.px_20));
        tabStrip.setTypeface(null, Typeface.NORMAL);
        tabStrip.setDividerColor(getResources().getColor(R.color.ymt_orange_extra_light));
        tabStrip.setDividerStyle(-11);
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.px_3));
    }

    /**
     * Stores one external listener; a later call replaces it, and null stops forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return tabStrip;
    }

    /**
     * Content goes into the parallax container, the layer onScroll shifts at half speed.
     */
    public void setParallaxHeaderView(View view) {
        ((ViewGroup) parallaxHeaderContainer).addView(view);
    }

    public void addExtendsTab(View view) {
        extendsTabContainer.addView(view);
    }

    /**
     * This view is a ScrollTabHolder only to receive scroll reports from pages; the holder calls
     * that push values to a page do nothing here.
     */
    @Override
    public void adjustScroll(int scrollHeight) { }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling, which disables pull to refresh in
        // isCanRefrensh.
        isScrolling = state == ViewPager.SCROLL_STATE_IDLE ? false : true;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Marks that the newly selected page may not yet match the header; cleared again in
        // onLayout.
        needsSync = true;

        adjustHolderScroll(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem) {
        currentListView = view;
        // The second argument is used as a page index: only reports whose value equals the pager's
        // current item move the header.
        if (firstVisibleItem == viewPager.getCurrentItem()) {
            int scrollY = getScrollY(view);
            // A selected page still at its top is aligned to the header instead, so the header
            // does not jump back open.
            if (scrollY == 0 && needsSync) {
                adjustHolderScroll(firstVisibleItem);
                return;
            }

            // The header follows the list up but stops at minHeaderTranslation: with a limit of
            // -300, scrollY 120 gives -120 and scrollY 500 gives -300.
            int translationY = Math.max(-scrollY, minHeaderTranslation);
            headerView.setTranslationY(translationY);
            if (!firstScroll) {
                // The container moves down by half the header's upward shift, for example 60 px
                // for -120, using integer division.
                parallaxHeaderContainer.setTranslationY(-translationY / 2);
            }

            firstScroll = false;
        }
        // Pull to refresh on the parent is re-evaluated on every scroll report, not just those
        // from the current page.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setIsCanRefensh(isCanRefrensh());
        }
    }

    @Override
    public void setParallaxHeaderHeight(int parallaxHeaderHeight) { }

    @Override
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) { }

    @Override
    public void onScrollStop(AbsListView view, int firstVisibleItem) {
        // Snaps only the current page's list, and only while the header is partly collapsed; past
        // the limit the list is left alone.
        if (firstVisibleItem == viewPager.getCurrentItem()) {
            int scrollY = getScrollY(view);
            if (Math.abs(scrollY) > Math.abs(minHeaderTranslation)) {
                return;
            }
            // Below half the collapse distance the header opens, otherwise it closes: with a limit
            // of -300, scrollY 100 opens and scrollY 200 closes.
            int newScrollY = (scrollY < Math.abs(minHeaderTranslation) / 2) ? 0 : minHeaderTranslation;
            // Collapsing places row 1 just below the sticky tab; opening places row 0 at the
            // header's currently visible height. Both casts require the list to be a ListView.
            if (newScrollY != 0) {
                ((ListView) view).setSelectionFromTop(1, stickyTabView.getHeight());
            } else {
                ((ListView) view).setSelectionFromTop(0, (int) (headerView.getHeight() + headerView.getTranslationY()));
            }
        }
    }

    private boolean isScrolling;

    /**
     * 是否可以下拉刷新
     */
    public boolean isCanRefrensh() {
        // Refresh is allowed only while no page swipe is in progress, the header is not fully
        // collapsed and the reporting list sits at its very top.
        return !isScrolling
                && headerView.getTranslationY() != minHeaderTranslation
                && getScrollY(currentListView) == 0
                && currentListView.getFirstVisiblePosition() == 0;
    }

    /**
     * Lines up a page's holder with the header by giving it the parallax container height and the
     * header's visible height, for example 400 plus a translation of -120 gives 280.
     */
    private void adjustHolderScroll(int position) {
        ScrollTabHolder scrollTabHolder = null;
        // A failed lookup is logged and treated like a missing holder.
        try {
            scrollTabHolder = pagerAdapter.getScrollTabHolders().get(position);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/ParallaxedView/ParallaxHeaderView");
            e.printStackTrace();
        }
        int scrollHeight = (int) (headerView.getHeight() + headerView.getTranslationY());

        // The fallback reads the pager's current item, not position.
        if (scrollTabHolder == null && pagerAdapter.getCount() > 0) {
            scrollTabHolder = (ScrollTabHolder) pagerAdapter.getFragment(viewPager.getCurrentItem());
        }
        if (scrollTabHolder != null) {
            scrollTabHolder.setParallaxHeaderHeight(parallaxHeaderContainer.getHeight());
            scrollTabHolder.adjustScroll(scrollHeight);
        }
    }

    /**
     * Estimates how far a list has scrolled from its first visible child, assuming rows are as
     * tall as that child and adding the cached header height once the first row is gone: first
     * position 3, child top -20, child height 100 and header height 400 give 20 + 300 + 400 = 720.
     */
    public int getScrollY(AbsListView view) {
        View child = view.getChildAt(0);
        // An empty list counts as not scrolled.
        if (child == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = child.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = this.headerHeight;
        }

        return -top + firstVisiblePosition * child.getHeight() + headerHeight;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Builds page fragments through getFragment and records each as a ScrollTabHolder keyed by
     * position, for lookups by ParallaxHeaderView.
     */
    public static abstract class ParallaxHeaderPagerAdapter extends YmtFragmentStatePagerAdapter {

        private SparseArrayCompat<ScrollTabHolder> scrollTabHolders;
        private ScrollTabHolder scrollingContent;

        public ParallaxHeaderPagerAdapter(FragmentManager fm) {
            super(fm);
            scrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
        }

        public abstract Fragment getFragment(int position);

        public void setTabHolderScrollingContent(ScrollTabHolder content) {
            scrollingContent = content;
        }

        /**
         * Final so every page is registered: it stamps ARG_POSITION into the fragment's arguments,
         * keeping any existing ones, stores the fragment under its position, replacing an earlier
         * holder there, and hands it the scrolling content. The fragment must implement
         * ScrollTabHolder.
         */
        @Override
        public final Fragment getItem(int position) {

            Fragment fragment = getFragment(position);
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putInt(ParallaxHeaderView.ARG_POSITION, position);

            fragment.setArguments(args);

            ScrollTabHolder holder = ((ScrollTabHolder) fragment);
            scrollTabHolders.put(position, holder);
            holder.setScrollTabHolder(scrollingContent);
            return fragment;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return scrollTabHolders;
        }
    }
}
