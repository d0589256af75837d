/*
 * A ListView that acts as its own scroll listener: it forwards each scroll event to the listener
 * given to setOnScrollListener, and while load-more is on it shows a footer and calls
 * OnLoadMoreListener near the end of the adapter. init registers the view through super, because
 * the overridden setter only stores the outside listener. setLoadMoreEnable adds or removes that
 * footer, reusing one lazily inflated view.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static interface OnLoadMoreListener {
		/**
		 * 当加载更多的时候执行，具体如何进行加载更多的操作，body没写
		 */
		public void onLoadMore();
	}

	private OnScrollListener userScrollListener;
	private OnScrollListener scrollListener;
	private View loadMoreView;
	private boolean footerAdded = false;
	private boolean loadMoreEnable = true;
	private AutoLoadMoreListView.OnLoadMoreListener loadMoreListener;

	public AutoLoadMoreListView(Context context) {
		super(context);
		init();
	}

	public AutoLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 设置OnScrollListener
	 *
	 * @see android.widget.AbsListView#setOnScrollListener(android
	 * .widget.AbsListView.OnScrollListener)
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Storing this would make onScroll call itself without end, so it is ignored; any other
		// value, null included, replaces the outside listener.
		if (l != this && l != userScrollListener) {
			userScrollListener = l;
		}
	}

	public void setLoadMoreEnable(boolean enable) {
		if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8092, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		loadMoreEnable = enable;

		// Acts only when the flag and the footer state differ: enabling adds the cached or newly
		// inflated footer, and disabling removes it but keeps the view for a later enable.
		if (!footerAdded && enable) {
			setLoadMoreView(getLoadMoreView());
		} else if (footerAdded && !enable) {
			footerAdded = false;
			removeFooterView(loadMoreView);
		}
	}

	/**
	 * 初始化，给自己绑定滚动监听事件
	 */
	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.setOnScrollListener(this);

		setLoadMoreEnable(true);
	}

	/**
	 * 获取自动加载更多的view
	 */
	public View getLoadMoreView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// Inflated once from a layout resource and cached, so enable and disable cycles reuse the
		// same footer.
		if (loadMoreView == null) {
			loadMoreView = inflate(getContext(), 2131427641, null);
		}
		return loadMoreView;
	}

	/**
	 * 设置回调
	 */
	public void setOnLoadMoreListener(AutoLoadMoreListView.OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/**
	 * 给自己(Listview)添加一个footerView，而这个footerView，就是进行自动加载更多的那个view
	 */
	public void setLoadMoreView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8095, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Removes the previous footer first so two load-more footers never stack; when the cached
		// view is passed back in, it is removed and added again.
		if (loadMoreView != null) {
			removeFooterView(loadMoreView);
		}

		footerAdded = true;
		addFooterView(view);
		loadMoreView = view;
	}

	/**
	 * 滚动监听
	 *
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
	 * .widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 8096, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	int lastFirstVisibleItem = -1;//记录滚动过程中，最上面那个item，防止轻微滑动等操作
	/**
	 * Both start at -1, so the first onScroll with an adapter always passes the repeat check
	 * below.
	 */
	int lastTotalItemCount = -1;

	/**
	 * 滚动过程中调用，执行加载跟多的操作
	 *
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget
	 * .AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 8097, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		if (getAdapter() == null) {
			return;
		}
		// Skips callbacks where neither the first visible row nor the total changed, so small
		// moves do not call onLoadMore again.
		if (lastFirstVisibleItem == firstVisibleItem && totalItemCount == lastTotalItemCount) {
			return;
		}
		lastFirstVisibleItem = firstVisibleItem;
		lastTotalItemCount = totalItemCount;

		// Example: an adapter count of 21 with one footer and no header gives 21-1-0-1 = 19, so
		// first visible 12 with 7 visible (sum 19) fires; it fires again on each later change of
		// first row or total while the sum stays at or past 19.
		if (loadMoreEnable && ((firstVisibleItem + visibleItemCount) >= (getAdapter()
				.getCount() - getFooterViewsCount() - getHeaderViewsCount() - 1))) {

			if (loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}
		}
	}

}
