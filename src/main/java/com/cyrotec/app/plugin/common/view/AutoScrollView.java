/*
 * Rotates short tip texts in a FrameLayout. Two stacked LinearLayouts each hold up to pageSize
 * TextViews, and on every switch one slides up out of view while the other, filled with the next
 * tips from tipList, slides in from below. Tips are taken round-robin through currentIndex.
 * setTipList or setPageSize starts the cycle; after that, the end of each slide-in
 * (AutoScrollView$1) may call LoadMore and then calls advanceIfReady for the next switch. Tapping
 * a tip opens its target_url.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.ScrollViewEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.SizeUtil;

import java.util.List;

/**
 * 滚动的公告
 */


public class AutoScrollView extends FrameLayout {
	private static final String textColor = "#ffffff";

	private static final int gravity = Gravity.CENTER_VERTICAL;
	/**
	 * Serves both as the slide duration and as the minimum gap advanceIfReady keeps between
	 * switches.
	 */
	private static final int SWITCH_INTERVAL = 1000; // 子项滑动间隔.
	/**
	 * Each slide waits this long after it is started, so a page stays still about 3000 ms before
	 * its 1000 ms slide.
	 */
	private static final int ANIMATION_START_OFFSET = 3000;// 动画启动间隔

	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private long lastSwitchTime;
	public static ChangeQuickRedirect changeQuickRedirect;

	public AutoScrollView(Context context) {
		this(context, null);
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	LoadMore loadMoreCallback;

	public void setLoadMoreCallback(LoadMore callback) {
		this.loadMoreCallback = callback;
	}

	/**
	 * Kept by reference, so updateList appends to the caller's own list; volatile makes a newly
	 * set reference visible to other threads.
	 */
	volatile List<ScrollViewEntity> tipList;
	int pageSize = 2;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		if (PatchProxy.proxy(new Object[]{new Integer(pageSize)}, this, changeQuickRedirect, false, 8099, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.pageSize = pageSize;
		// With no list yet only the size is stored for the next setTipList; otherwise the rotation
		// restarts from the first tip with the new page size.
		if (tipList != null) {
			if (tipList.isEmpty()) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				populateLayouts(Math.min(pageSize, tipList.size()));
				currentIndex = 0;
				fillTips(secondLayout);
				switchLayouts();
			}
		}
	}

	public interface LoadMore {
		public void LoadMore();
	}

	public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		initAnimations();
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8098, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		populateLayouts(pageSize);
		addView(firstLayout);
		addView(secondLayout);
	}

	/**
	 * 设置滚动列表
	 */
	public void setTipList(List<ScrollViewEntity> _list) {
		if (PatchProxy.proxy(new Object[]{_list}, this, changeQuickRedirect, false, 8100, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		if (_list.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}

		setVisibility(View.VISIBLE);
		populateLayouts(Math.min(pageSize, _list.size()));
		this.tipList = _list;
		loadMoreEnabled = true;
		currentIndex = 0;
		// secondLayout takes the first page (currentIndex ends at the page size), then
		// switchLayouts fills firstLayout with the next page; secondLayout shows the first page
		// until it slides out after the start offset.
		fillTips(secondLayout);
		switchLayouts();
	}

	public void updateList(List<ScrollViewEntity> _list) {
		if (PatchProxy.proxy(new Object[]{_list}, this, changeQuickRedirect, false, 8101, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Requires a prior setTipList, since tipList is null until then; new tips join the
		// round-robin and raise the load-more threshold.
		tipList.addAll(_list);
	}

	boolean loadMoreEnabled = true;

	public void canncelLoadReadMore() {
		loadMoreEnabled = false;
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8102, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Fractions are of the view's own height: slide-out moves from 0 up to -1, and slide-in
		// rises from 1 (one height below) to 0.
		slideOutAnimation = createSlideAnimation(0.0F, -1.0F);
		slideInAnimation = createSlideAnimation(1.0F, 0.0F);
		// Only the slide-in has a listener, so one end event per switch drives the next one.
		slideInAnimation.setAnimationListener(new AutoScrollView$1(this));
	}

	private void switchLayouts() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each fill advances currentIndex by the child count, so modulo twice that count it
		// alternates between 0 and the child count and picks the incoming layout. With two views
		// per layout, setTipList leaves 2 (2 % 4 = 2), so firstLayout is filled to 4 and slides
		// in; next time 4 % 4 = 0, so secondLayout is filled to 6.
		if (currentIndex % (firstLayout.getChildCount() * 2) == 0) {
			fillTips(secondLayout);
			firstLayout.startAnimation(slideOutAnimation);
			secondLayout.startAnimation(slideInAnimation);
			bringChildToFront(firstLayout);
		} else {
			fillTips(firstLayout);
			secondLayout.startAnimation(slideOutAnimation);
			firstLayout.startAnimation(slideInAnimation);
			bringChildToFront(secondLayout);
		}
	}

	/**
	 * 距上次切换超过间隔时才切换布局
	 */
	final void advanceIfReady() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// lastSwitchTime starts at 0, so the first call passes; a slide-in ends only after 3000 ms
		// offset plus 1000 ms duration, so chained calls normally pass too, and a call that comes
		// too soon starts no switch.
		if (System.currentTimeMillis() - lastSwitchTime < SWITCH_INTERVAL) {
			return;
		}
		lastSwitchTime = System.currentTimeMillis();
		switchLayouts();
	}

	/**
	 * 按照子项数量给布局填充内容
	 */
	private void fillTips(final LinearLayout layout) {
		if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 8105, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
			return;
		}
		// Takes one entity per child, so with a non-empty list each fill advances currentIndex by
		// the child count; a child whose tip is empty keeps its old text and click listener.
		for (int i = 0; i < layout.getChildCount(); i++) {
			final ScrollViewEntity entity = nextEntity();
			if (entity != null && !TextUtils.isEmpty(entity.tip) && layout.getChildAt(i) instanceof TextView) {

				((TextView) layout.getChildAt(i)).setText(Html.fromHtml(entity.tip));
				// The lambda captures this pass's entity, so a tap opens the tip that is shown,
				// not the one currentIndex points at later.
				layout.getChildAt(i).setOnClickListener(view -> onTipClick(entity, view));
			}
		}
	}

	int currentIndex = 0;

	private ScrollViewEntity nextEntity() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8106, new Class[0], ScrollViewEntity.class);
		if (result.isSupported) {
			return (ScrollViewEntity) result.result;
		}
		// A null or empty list yields null without advancing the index; otherwise it is
		// round-robin, e.g. 5 tips with currentIndex 7 returns tip 2 and leaves the index at 8.
		if (isListEmpty(tipList)) {
			return null;
		}
		return tipList.get((currentIndex++) % tipList.size());
	}

	/**
	 * 根据数据创建布局
	 */
	private void populateLayouts(int count) {
		if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 8107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (secondLayout == null)
			secondLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(2131427612, null);
		if (firstLayout == null)
			firstLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(2131427612, null);
		secondLayout.removeAllViews();
		firstLayout.removeAllViews();
		// Both layouts, inflated once from the same resource, get the same number of fresh
		// TextViews, which switchLayouts relies on when it reads firstLayout's child count for
		// either layout.
		for (int i = 0; i < count; i++) {
			secondLayout.addView(createTipView());
		}
		for (int i = 0; i < count; i++) {
			firstLayout.addView(createTipView());
		}
	}

	private TextView createTipView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8108, new Class[0], TextView.class);
		if (result.isSupported) {
			return (TextView) result.result;
		}
		TextView lNewTip = new TextView(getContext());
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		lNewTip.setLayoutParams(lParams);
		lNewTip.setPadding(0, SizeUtil.px(R.dimen.px_5), 0, SizeUtil.px(R.dimen.px_5));

		lNewTip.setCompoundDrawablePadding(10);
		lNewTip.setGravity(gravity);
		lNewTip.setEllipsize(TextUtils.TruncateAt.END);
		lNewTip.setTextColor(Color.parseColor(textColor));
		lNewTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.px(R.dimen.px_30));
		return lNewTip;
	}

	/**
	 * 使用一系列参数创建动画
	 *
	 * @param yFrom 开始Y
	 * @param yTo   结束Y
	 */
	private Animation createSlideAnimation(float yFrom, float yTo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(yFrom), new Float(yTo)}, this, changeQuickRedirect, false, 8109, new Class[]{Float.TYPE, Float.TYPE}, Animation.class);
		if (result.isSupported) {
			return (Animation) result.result;
		}
		Animation slideInAnimation = new TranslateAnimation(

				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, yFrom,
				Animation.RELATIVE_TO_SELF, yTo);
		slideInAnimation.setDuration(SWITCH_INTERVAL);
		slideInAnimation.setStartOffset(ANIMATION_START_OFFSET);
		slideInAnimation.setInterpolator(new DecelerateInterpolator());
		return slideInAnimation;
	}


	private static void onTipClick(final ScrollViewEntity entity, final View view) {
		// The click is tracked before the patch check, so it is recorded even when PatchProxy
		// handles the rest.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		if (PatchProxy.proxy(new Object[]{entity, view}, null, changeQuickRedirect, true, 8111, new Class[]{ScrollViewEntity.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		// 滚动tip点击操作
		if (entity.target_url != null && !TextUtils.isEmpty(entity.target_url)) {
			PluginWorkHelper.jump(entity.target_url);
		}
	}

	public static boolean isListEmpty(List list) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8110, new Class[]{List.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return list == null || list.isEmpty();
	}

}
