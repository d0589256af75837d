/*
 * A horizontally scrolling row of tabs kept in step with a ViewPager. setViewPager takes over the
 * pager's page listener and calls notifyDataSetChanged, which rebuilds one child of tabsContainer
 * per page, either from page titles or, for MixTabProvider adapters, from each MainPageTag as a
 * text or image tab; it then scrolls to the current page after layout. PageListener moves the
 * strip through scrollToTab and restyles through updateTabStyles, which lastSelected
 * short-circuits when nothing changed. Red dots are shown by handlerTopRedDot from bus events and
 * hidden on click or swipe, with the hide time kept in MMKV under TAB_DOT_TIME. The bus
 * subscription is made in the constructor, ended on detach and made again on attach.
 */
package com.cyrotec.app.plugin.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.MainPageTag;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.ui.indicator.RedDot;
import com.cyrotec.app.plugin.common.ui.indicator.RedDotStyle;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;
import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {
	public static final String ACTION_REFRESH_TOP_TAB_RED_RECEIVE = "com.cyrotec.app.mass.ymt_main_top_tab";
	/**
	 * Evaluated once when the class loads, so it keeps the customer id read at that time; the
	 * event binder subscribes to the unprefixed RECEIVE tag instead.
	 */
	public static final String ACTION_REFRESH_TOP_TAB_RED = UserInfoManager.getInstance().getCustomerIdValue() + "com.cyrotec.app.mass.ymt_main_top_tab";
	/**
	 * MMKV key for the last time a tab's red dot was hidden; PagerSlidingTabStrip$2 writes the
	 * same string literally.
	 */
	public static final String TAB_DOT_TIME = "main_tab_dot_time";
	public static ChangeQuickRedirect changeQuickRedirect;

	public interface IconTabProvider {
		public int getPageIconResId(int position);
	}
	/**
	 * When the pager adapter implements this, tabs are built from each page's MainPageTag and
	 * carry red dots and stat events.
	 */
	public interface MixTabProvider{
		public MainPageTag getTag(int position);
	}

	// @formatter:off
	private static final int[] TEXT_ATTRS = { android.R.attr.textSize,
			android.R.attr.textColor };
	// @formatter:on

	public ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * The package-private fields here are read and written by PagerSlidingTabStrip$1 and
	 * PagerSlidingTabStrip$2.
	 */
	ViewPager viewPager;
	/**
	 * First element of every stat event; replaced through setDataEvenId.
	 */
	String dataEventId = "main_distribute";
	/**
	 * currentPosition follows onPageScrolled and is what onSaveInstanceState keeps;
	 * selectedPosition is the page styled as selected.
	 */
	int currentPosition = 0;
	int selectedPosition = 0;
	private float positionOffset = 0;
	/**
	 * Adapter count taken at the last notifyDataSetChanged; it keeps its old value if the adapter
	 * was null then.
	 */
	private int tabCount;
	/**
	 * Both are set on tab click: scrolledByClick is cleared when the scroll goes idle, and
	 * selectedByClick by the next onPageSelected.
	 */
	boolean scrolledByClick, selectedByClick;
	int defaultTabPadding = SizeUtil.px(R.dimen.px_14);
	private final PagerSlidingTabStrip.PageListener pageListener = new PagerSlidingTabStrip.PageListener();
	/**
	 * Default MMKV instance holding TAB_DOT_TIME.
	 */
	MMKV cache;
	private RedDot redDot;
	/**
	 * Only read while addMixTab builds text tabs, so it must be set before setViewPager or
	 * notifyDataSetChanged to affect the initial dots.
	 */
	private boolean dotVisible = false;
	public void setDotVisible(boolean dotVisible) {
		this.dotVisible = dotVisible;
	}
	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;

	private int indicatorColor = 0xfffdc123;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;

	private boolean shouldExpand = false;
	private boolean textAllCaps = true;

	private int scrollOffset = 0;
	private int indicatorHeight = 8;
	private int underlineHeight = 8;
	private int indicatorRound = BaseYMTApp.getInstance().getResources().getDimensionPixelSize(R.dimen.px_2);
	private int tabPaddingLeftRight = 0;

	private int textSize = 12;
	private int textSelectSize = 12;
	private int textColor = 0xff333333;
	private int textSelectColor = 0xff333333;
	private int typefaceStyle = Typeface.BOLD;

	private int lastScrollX = 0;

	/**
	 * -1 means tabs keep their own background.
	 */
	private int tabBackground = -1;
	/**
	 * Last position updateTabStyles applied; -1 forces the next call to restyle every tab.
	 */
	private int lastSelected = -1;
	/**
	 * Last tab passed to scrollToTab, and whether the move to it went to a higher index.
	 */
	private int lastPosition = 0;
	private boolean scrollingForward = true;

	private LinearLayout tabsContainer;
	private Paint paint;
	private Locale locale;
	/**
	 * Scratch view for the tab addMixTab is building.
	 */
	private View currentTabView;
	private UnBinder eventUnBinder;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Lets the tab row stretch to the strip's width when the tabs are narrower than it;
		// setWillNotDraw(false) lets onDraw run.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
		// Subscribes this strip to MainPageTag events through the generated binder. eventUnBinder
		// keeps the subscription, which ends when the strip is detached and is made again when it
		// is attached.
		eventUnBinder = RxEvents.getInstance().binding(this);
		cache = MMKV.defaultMMKV();

		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The defaults are in dp and sp and become pixels here, before the attributes below
		// override them. textSelectSize is not converted and stays 12 raw pixels until
		// setTextSelectSize is called.
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);

		// get system attrs (android:textSize and android:textColor)

		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);

		// Indices 0 and 1 follow the order of TEXT_ATTRS.
		textSize = a.getDimensionPixelSize(0, textSize);
		textColor = a.getColor(1, textColor);

		a.recycle();

		// get custom attrs

		a = context.obtainStyledAttributes(attrs, com.cyrotec.app.pd.R.styleable.PagerSlidingTabStrip);

		// Indices into the PagerSlidingTabStrip styleable; each falls back to the value already in
		// the field.
		indicatorColor = a.getColor(6, indicatorColor);
		underlineColor = a.getColor(13, underlineColor);
		dividerColor = a.getColor(4, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(7,
				indicatorHeight);
		tabPaddingLeftRight = a.getDimensionPixelSize(11,
				tabPaddingLeftRight);
		tabBackground = a.getResourceId(10, tabBackground);
		shouldExpand = a.getBoolean(9, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(8, scrollOffset);
		textAllCaps = a.getBoolean(12, textAllCaps);

		a.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		defaultTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

		// Used to upper-case titles on APIs without setAllCaps.
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	public void setDataEvenId(String dataEvenId) {
		this.dataEventId = dataEvenId;
	}

	/**
	 * Precondition: the pager already has an adapter; otherwise IllegalStateException is thrown
	 * after viewPager has already been assigned. This replaces the pager's page listener with
	 * pageListener, so outside listeners go through setOnPageChangeListener and are called from
	 * it.
	 */
	public void setViewPager(ViewPager pager) {
		if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 10555, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
			return;
		}
		this.viewPager = pager;
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * Shows the red dot on the tab at mainPageTag.position; called from the bus handler.
	 */
	public void handlerTopRedDot(MainPageTag mainPageTag){
		if (PatchProxy.proxy(new Object[]{mainPageTag}, this, changeQuickRedirect, false, 10556, new Class[]{MainPageTag.class}, Void.TYPE).isSupported) {
			return;
		}
		long lastTime = cache.getLong(TAB_DOT_TIME, -1);
		// Shows the dot unless position is -1 or the last hide is within tag_interval seconds.
		// With tag_interval 3600 and a hide 600 s ago, 600 <= 3600 keeps it hidden; at 4000 s it
		// shows; with no stored time (-1) it shows. Elapsed time is truncated to whole seconds,
		// and dotVisible is not consulted.
		if (mainPageTag.position != -1 && (!(lastTime != -1 && ((System.currentTimeMillis()- lastTime)/1000 <= mainPageTag.tag_interval)))){
			if (tabsContainer != null){
				// getChildAt returns null for an index past the last child, and only ViewGroup
				// tabs from addMixTab hold a dot, so other tabs are skipped.
				View view = tabsContainer.getChildAt(mainPageTag.position);
				if (view != null && (view instanceof ViewGroup)){
					RedDot redDot = (RedDot) view.findViewById(R.id.v_point);
					redDot.setVisibility(VISIBLE);
				}
			}
		}
	}

	/**
	 * The strip keeps the pager's own listener slot; this delegate is called from each
	 * PageListener callback.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Rebuilds every tab from the adapter. It needs viewPager set, so call it only after
	 * setViewPager.
	 */
	public void notifyDataSetChanged() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10557, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tabsContainer.removeAllViews();
		if (viewPager.getAdapter() != null) {
			tabCount = viewPager.getAdapter().getCount();
		}
		// A page whose plain title is null gets no tab of its own; addTabView pads the gap if a
		// later page has one.
		for (int i = 0; i < tabCount; i++) {
			if (viewPager.getAdapter() != null) {
				if (viewPager.getAdapter() instanceof MixTabProvider){
					addMixTab(i,((MixTabProvider) viewPager.getAdapter()).getTag(i));
				} else {
					CharSequence title = viewPager.getAdapter().getPageTitle(i);
					if (title != null) {
						addTextTab(i, title.toString());
					}
				}
			}
		}
		// Resetting lastSelected makes refreshSelectedTab restyle the new views even when the
		// selection is unchanged.
		lastSelected = -1;
		refreshSelectedTab();
		// A new one-shot listener is added on every call; it scrolls to the pager's current item
		// once the new tabs are laid out.
		getViewTreeObserver().addOnGlobalLayoutListener(new PagerSlidingTabStrip$1(this));
	}

	/**
	 * Builds a bare TextView tab. It carries no R.id.tv_title, so updateTabStyles leaves its text
	 * style alone and only applies tabBackground.
	 */
	private void addTextTab(final int position, String title) {
		if (PatchProxy.proxy(new Object[]{position, title}, this, changeQuickRedirect, false, 10558, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();

		addTabView(position, tab);
	}

	/**
	 * Builds a tab from a MainPageTag: a text layout with a red dot when img_url is empty, an
	 * image layout when width and height are both positive, and no tab otherwise.
	 */
	private void addMixTab(final int position, MainPageTag mainPageTag) {
		if (PatchProxy.proxy(new Object[]{position, mainPageTag}, this, changeQuickRedirect, false, 10559, new Class[]{int.class, MainPageTag.class}, Void.TYPE).isSupported) {
			return;
		}
		if (mainPageTag.img_url == null || TextUtils.isEmpty(mainPageTag.img_url)) {
			currentTabView = LayoutInflater.from(getContext()).inflate(R.layout.item_ymt_text_tab, null);
			TextView textView = (TextView) currentTabView.findViewById(R.id.tv_title);
			textView.setText(mainPageTag.name != null ? mainPageTag.name : "");
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine();
			redDot = (RedDot) currentTabView.findViewById(R.id.v_point);
			redDot.init(RedDotStyle.UNREAD);
			// The dot starts visible only when all three tag values are positive and dotVisible
			// was set.
			if (mainPageTag.is_red_point > 0 && mainPageTag.exist_red_point > 0 && mainPageTag.tag_interval > 0 && dotVisible) {
				redDot.setVisibility(VISIBLE);
			} else {
				redDot.setVisibility(GONE);
			}

			// Width comes from measureTabWidth; the first tab also gets a px_8 start margin.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					measureTabWidth(getContext(), mainPageTag.name != null ? mainPageTag.name : ""),
					ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMarginStart(position == 0 ? (getResources().getDimensionPixelSize(R.dimen.px_8)) : 0);
			currentTabView.setLayoutParams(layoutParams);
			addTabView(position, currentTabView);
		} else if (mainPageTag.width > 0 && mainPageTag.height > 0) {
			currentTabView = LayoutInflater.from(getContext()).inflate(R.layout.item_ymt_image_tab, null);
			ImageView imageView = (ImageView) currentTabView.findViewById(R.id.tv_title);
			// Scales the tag width down by 1.5, adds 12, then looks for a dimen named px_ plus
			// that number: width 90 gives 60 + 12 = 72 and px_72. When no such dimen exists, the
			// image uses WRAP_CONTENT.
			int imgWidth = (int) (mainPageTag.width / 1.5) + 12;
			int imgHeight = ViewGroup.LayoutParams.MATCH_PARENT;
			int dimenId = getResource("px_" + imgWidth);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimenId != 0 ? getResources().getDimensionPixelSize(dimenId) : ViewGroup.LayoutParams.WRAP_CONTENT, imgHeight);
			layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.px_8), 0, getResources().getDimensionPixelSize(R.dimen.px_8), 0);
			imageView.setLayoutParams(layoutParams);
			ImageLoadManager.loadImage(getContext(),mainPageTag.img_url,imageView);
			addTabView(position, currentTabView);
		}
	}


	/**
	 * Finds an R.dimen id by field name through reflection; the argument to getInt is ignored
	 * because the field is static. Returns 0 after logging when the name is missing or not
	 * accessible.
	 */
	public int getResource(String identifier){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{identifier}, this, changeQuickRedirect, false, 10560, new Class[]{String.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		try {
			Field field=R.dimen.class.getField(identifier);
			return field.getInt(identifier);
		} catch (NoSuchFieldException e) {
			LocalLog.log(e, "com/ymt360/app/plugin/common/view/widget/PagerSlidingTabStrip");
		} catch (IllegalAccessException e) {
			LocalLog.log(e, "com/ymt360/app/plugin/common/view/widget/PagerSlidingTabStrip");
		}
		return 0;
	}

	private void addTabView(final int position, View tab) {
		if (PatchProxy.proxy(new Object[]{position, tab}, this, changeQuickRedirect, false, 10561, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		tab.setFocusable(true);
		// Each listener captures its own position, so tabs must be rebuilt if pages move.
		tab.setOnClickListener(new PagerSlidingTabStrip$2(this, position));
		// Earlier pages that got no tab are filled with empty zero-size views.
		while (tabsContainer.getChildCount() < position) {
			tabsContainer.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0));
		}
		// Keeps child index equal to page index. With pages 0 and 1 tabless, a tab for page 2
		// first gets two empty views and then lands at index 2; callers rely on this when they use
		// getChildAt(position).
		tabsContainer.addView(tab, position);
	}

	/**
	 * Restyles for the field selectedPosition; does nothing while lastSelected already equals it.
	 */
	private void refreshSelectedTab() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10562, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		updateTabStyles(selectedPosition);
	}

	/**
	 * Measures the text at the integer mean of textSize and textSelectSize plus px_32 of room, so
	 * one width serves both styles. textSize 36 and textSelectSize 48 give a 42 px measure.
	 */
	private int measureTabWidth(Context context, String text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, this, changeQuickRedirect, false, 10563, new Class[]{Context.class, String.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		TextView tab = new TextView(context);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize + textSelectSize) / 2);

		return (int) Layout.getDesiredWidth(text, tab.getPaint()) +
				getResources().getDimensionPixelSize(R.dimen.px_32);
	}

	/**
	 * Restyles all tabs around the parameter, which shadows the field. The lastSelected check
	 * skips repeat calls, which matters because onDraw calls this on each draw.
	 */
	final void updateTabStyles(int selectedPosition) {
		if (PatchProxy.proxy(new Object[]{selectedPosition}, this, changeQuickRedirect, false, 10564, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (lastSelected == selectedPosition) return;
		lastSelected = selectedPosition;

		for (int i = 0; i < tabCount; i++) {
			View tab = tabsContainer.getChildAt(i);

			if (tabBackground != -1) {
				tab.setBackgroundResource(tabBackground);
			}
			if (tab.findViewById(R.id.tv_title) instanceof TextView) {
				TextView tv_title = (TextView) tab.findViewById(R.id.tv_title);
				if (selectedPosition == i) {
					tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectSize);
					tv_title.setTextColor(textSelectColor);
					// The selected tab uses typefaceStyle, bold by default; the others go back to
					// normal.
					tv_title.setTypeface(Typeface.defaultFromStyle(typefaceStyle));
				} else {
					tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					tv_title.setTextColor(textColor);
					tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}
				if (textAllCaps) {
					// Before API 14 the text itself is upper-cased with the strip's locale, and
					// turning textAllCaps off later does not restore it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						tv_title.setAllCaps(true);
					} else {
						tv_title.setText(tv_title.getText().toString().toUpperCase(locale));
					}
				}
			}

			// shown only on the selected tab
			View indicatorView = tab.findViewById(2131231078);
			if(indicatorView != null){
				if (selectedPosition == i) {
					indicatorView.setVisibility(VISIBLE);
				} else {
					indicatorView.setVisibility(GONE);
				}
			}
		}
	}

	// gives PagerSlidingTabStrip$1 access to the private scrollToTab
	static void scrollStripToTab(PagerSlidingTabStrip strip, int tabPosition, int positionOffset) {
		strip.scrollToTab(tabPosition, positionOffset);
	}

	/**
	 * Scrolls so a tab sits near the middle. On a forward move the centring uses the next tab's
	 * width, otherwise the current tab's. With that width at 1080, tab left 400, offset 0 and a
	 * next tab 200 wide: 400 - (540 - 100) = -40.
	 */
	private void scrollToTab(int tabPosition, int positionOffset) {
		if (PatchProxy.proxy(new Object[]{tabPosition, positionOffset}, this, changeQuickRedirect, false, 10565, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		if (lastPosition != tabPosition) {
			scrollingForward = tabPosition > lastPosition;
			lastPosition = tabPosition;
		}

		// Returns before scrolling when there are no tabs.
		if (tabCount == 0) {
			return;
		}

		final int oldScrollX = lastScrollX;
		View selectedChild = tabsContainer.getChildAt(tabPosition);

		int newScrollX = selectedChild.getLeft() + positionOffset;
		int selectPosition = tabPosition;
		if (scrollingForward) {
			final int nextTabPosition = tabPosition + 1;
			if (nextTabPosition < tabsContainer.getChildCount()) {
				selectPosition = nextTabPosition;
			}
		}
		// The centring reference is half of DisplayUtil.getRealScreenWidthPx(), not the strip's
		// own width.
		newScrollX -= ((DisplayUtil.getRealScreenWidthPx() / 2) - (tabsContainer.getChildAt(selectPosition).getWidth() / 2));

		// lastScrollX skips a scrollTo to the same target; it starts at 0.
		if (newScrollX != oldScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	/**
	 * The constructor binds once; after a detach has unbound it, attaching binds again so a
	 * reattached strip receives events again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (eventUnBinder.isUnbind()) {
			eventUnBinder = RxEvents.getInstance().binding(this);
		}
	}

	/**
	 * Ends the bus subscription so events stop reaching a detached strip.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		eventUnBinder.unbind();
	}

	/**
	 * Drawing is left to HorizontalScrollView. This only restyles tabs when the selection changed,
	 * and skips that during a click-driven scroll, when the click has already styled the clicked
	 * tab.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10566, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		if (!scrolledByClick) {
			refreshSelectedTab();
		}
		super.onDraw(canvas);
	}

	public void setIndicatorColor(int indicatorColor) {
		if (PatchProxy.proxy(new Object[]{indicatorColor}, this, changeQuickRedirect, false, 10567, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 10568, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	/**
	 * The second argument is stored in underlineHeight.
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx, int indicatorRocketHeightPx) {
		if (PatchProxy.proxy(new Object[]{indicatorLineHeightPx, indicatorRocketHeightPx}, this, changeQuickRedirect, false, 10569, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorHeight = indicatorLineHeightPx;
		this.underlineHeight = indicatorRocketHeightPx;
		invalidate();
	}

	public void setIndicatorRound(int indicatorRoundPx) {
		if (PatchProxy.proxy(new Object[]{indicatorRoundPx}, this, changeQuickRedirect, false, 10570, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.indicatorRound = indicatorRoundPx;
		invalidate();
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	public void setUnderlineColor(int underlineColor) {
		if (PatchProxy.proxy(new Object[]{underlineColor}, this, changeQuickRedirect, false, 10571, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 10572, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public int getUnderlineColor() {
		return underlineColor;
	}

	public void setDividerColor(int dividerColor) {
		if (PatchProxy.proxy(new Object[]{dividerColor}, this, changeQuickRedirect, false, 10573, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 10574, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public int getDividerColor() {
		return dividerColor;
	}

	public void setScrollOffset(int scrollOffsetPx) {
		if (PatchProxy.proxy(new Object[]{scrollOffsetPx}, this, changeQuickRedirect, false, 10575, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.scrollOffset = scrollOffsetPx;
		invalidate();
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	public void setShouldExpand(boolean shouldExpand) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(shouldExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10576, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	public boolean getShouldExpand() {
		return shouldExpand;
	}

	public boolean isTextAllCaps() {
		return textAllCaps;
	}

	/**
	 * Read at the next restyle; nothing is refreshed here.
	 */
	public void setAllCaps(boolean textAllCaps) {
		this.textAllCaps = textAllCaps;
	}

	/**
	 * Text setters reset lastSelected so the next refreshSelectedTab restyles every tab with the
	 * new value. Sizes here are raw pixels, unlike the sp default converted in the constructor.
	 */
	public void setTextSize(int textSizePx) {
		if (PatchProxy.proxy(new Object[]{textSizePx}, this, changeQuickRedirect, false, 10577, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.textSize = textSizePx;
		lastSelected = -1;
		refreshSelectedTab();
	}

	public void setTextSelectSize(int textSizePx) {
		if (PatchProxy.proxy(new Object[]{textSizePx}, this, changeQuickRedirect, false, 10578, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.textSelectSize = textSizePx;
		lastSelected = -1;
		refreshSelectedTab();
	}

	public void setTextSelectColor(int textColorRes) {
		if (PatchProxy.proxy(new Object[]{textColorRes}, this, changeQuickRedirect, false, 10579, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.textSelectColor = textColorRes;
		lastSelected = -1;
		refreshSelectedTab();
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextColor(int textColorRes) {
		if (PatchProxy.proxy(new Object[]{textColorRes}, this, changeQuickRedirect, false, 10580, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.textColor = textColorRes;
		lastSelected = -1;
		refreshSelectedTab();
	}

	public void setTextColorResource(int resId) {
		if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 10581, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.textColor = getResources().getColor(resId);
		lastSelected = -1;
		refreshSelectedTab();
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTypeface(int typefaceStyle) {
		if (PatchProxy.proxy(new Object[]{typefaceStyle}, this, changeQuickRedirect, false, 10582, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.typefaceStyle = typefaceStyle;
		lastSelected = -1;
		refreshSelectedTab();

	}

	/**
	 * Takes effect on the next restyle only; no refresh is triggered here.
	 */
	public void setTabBackground(int resId) {
		this.tabBackground = resId;
	}

	public int getTabBackground() {
		return tabBackground;
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		if (PatchProxy.proxy(new Object[]{paddingPx}, this, changeQuickRedirect, false, 10583, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		this.tabPaddingLeftRight = paddingPx;
		lastSelected = -1;
		refreshSelectedTab();
	}

	public int getTabPaddingLeftRight() {
		return tabPaddingLeftRight;
	}

	/**
	 * Expects the SavedState from onSaveInstanceState; any other Parcelable fails the cast. The
	 * restored page becomes both current and selected.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 10584, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
			return;
		}
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.position;
		selectedPosition = currentPosition;
		requestLayout();
	}

	/**
	 * Saves only currentPosition alongside the scroll view's own state.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10585, new Class[0], Parcelable.class);
		if (result.isSupported) {
			return (Parcelable) result.result;
		}
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.position = currentPosition;
		return savedState;
	}

	/**
	 * Parcels the superclass state and then the position; the Parcel constructor reads them back
	 * in that order.
	 */
	static class SavedState extends BaseSavedState {
		public static ChangeQuickRedirect changeQuickRedirect;
		int position;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10593, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
				return;
			}
			super.writeToParcel(dest, flags);
			dest.writeInt(position);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	/**
	 * Installed as the pager's only page listener by setViewPager; it updates strip state and
	 * forwards every callback to delegatePageListener.
	 */
	private class PageListener implements ViewPager.OnPageChangeListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 10590, new Class[]{int.class, float.class, int.class}, Void.TYPE).isSupported) {
				return;
			}
			currentPosition = position;
			PagerSlidingTabStrip.this.positionOffset = positionOffset;
			// Converts the swipe fraction into pixels of the current tab's width: 0.5 of a 200 px
			// tab gives 100.
			scrollToTab(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 10591, new Class[]{int.class}, Void.TYPE).isSupported) {
				return;
			}
			// When a click-driven scroll settles, this restyles and clears the flag so onDraw
			// resumes restyling.
			if (state == ViewPager.SCROLL_STATE_IDLE && scrolledByClick) {
				refreshSelectedTab();
				scrolledByClick = false;
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}

		}

		@Override
		public void onPageSelected(int position) {
			if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 10592, new Class[]{int.class}, Void.TYPE).isSupported) {
				return;
			}
			NBSActionInstrumentation.onPageSelectedEnter(position, this);
			selectedPosition = position;
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
			// Runs only when selectedByClick is false and the adapter is a MixTabProvider. It
			// hides the page's dot, stamps the time and sends the swipe stat event.
			if (!selectedByClick && viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter() instanceof MixTabProvider){
				MainPageTag mainPageTag = ((MixTabProvider) viewPager.getAdapter()).getTag(position);
				// The dot is hidden and the time stamped only when the tag has a dot, but the stat
				// event is sent for every page reaching this branch.
				if (mainPageTag.is_red_point > 0 && mainPageTag.exist_red_point > 0 && tabsContainer != null){
					View view = tabsContainer.getChildAt(position);
					if (view != null && (view instanceof ViewGroup)){
						view.findViewById(R.id.v_point).setVisibility(GONE);
						cache.putLong(TAB_DOT_TIME, System.currentTimeMillis());
					}
				}
				StatServiceUtil.trackEvent(new String[]{dataEventId,"function","滑动","source",mainPageTag.name != null ? mainPageTag.name : "其他"});
			}
			// Clears the flag so it affects only one selection.
			if (selectedByClick) {
				selectedByClick = false;
			}
			NBSActionInstrumentation.onPageSelectedExit();
		}
	}
}
