/*
 * A clickable filter cell for a panel. It shows a title and a value text read from layout
 * attributes, and when tapped it opens an attached PanelFilterWindow anchored to itself and makes
 * the title bold. setFilterWindow, or setFilterView, which wraps a view in a new window, replaces
 * the window's listener with a wrapper. The wrapper restores the normal title weight, shows a
 * non-empty picked text, passes the choice to this item's listener and then to the filter view's
 * earlier listener, and dismisses the window. Most methods first ask PatchProxy.proxy and return
 * early with its result when isSupported is true.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class FilterItemView extends FrameLayout implements View.OnClickListener {
    public static final int FILTER_LOCATION = 0x1;
    public static final int FILTER_CATEGORY = 0x2;
    public static final int FILTER_IDENTITY = 0x3;
    public static final int FILTER_ORDERBY = 0x4;
    public static final int FILTER_CUSTOMER_TYPE = 0x5;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional outside listener, read when a pick arrives, so it may be set before or after
     * setFilterWindow.
     */
    PanelFilterView.OnFilterListener filterListener;
    TextView titleView;
    TextView textView;
    /**
     * Null until setFilterWindow or setFilterView runs; onClick and showWindow do nothing while it
     * is null.
     */
    PanelFilterWindow filterWindow;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the proxy reports isSupported the call ends here; otherwise it measures as
        // FrameLayout does.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 8661, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public FilterItemView(Context context) {
        super(context);
        initView(null, 0);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private String title;
    private String text;

    private void initView(AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{attrs, defStyle}, this, changeQuickRedirect, false, 8662, new Class[]{AttributeSet.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // defStyle is used as the default style attribute, with no default style resource.
        TypedArray mAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.FilterItemView, defStyle, 0);

        // styleable indices: 1 = title, 0 = text
        title = mAttrs.getString(1);
        text = mAttrs.getString(0);

        // Recycled once both strings are read; the TypedArray must not be used after this.
        mAttrs.recycle();

        // Inflates item_panel_filter and attaches it to this view, so tv_title and tv_text must
        // exist in that layout or the setText calls below fail on null.
        inflate(getContext(), R.layout.item_panel_filter, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        textView = (TextView) findViewById(R.id.tv_text);

        titleView.setText(title);
        textView.setText(text);

        // The whole cell is the click target, handled by onClick below.
        setOnClickListener(FilterItemView.this);

    }

    /**
     * Stores the window and wraps the listener the filter view holds at this moment, then returns
     * this for chaining; a null window clears the field and touches no listener.
     */
    public <T> FilterItemView setFilterWindow(PanelFilterWindow<T> window) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 8663, new Class[]{PanelFilterWindow.class}, FilterItemView.class);
        if (result.isSupported) {
            return (FilterItemView) result.result;
        }
        this.filterWindow = window;
        if (null != window) {
            // Captured once here, so the wrapper keeps calling this earlier listener.
            final PanelFilterView.OnFilterListener<T> listener = window.getFilterView().getOnFilterListener();
            window.setOnFilterListener(new PanelFilterView.OnFilterListener<T>() {
                @Override
                public void onFilter(String textString, T value) {
                    if (PatchProxy.proxy(new Object[]{textString, value}, this, changeQuickRedirect, false, 8671, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs on every pick, even an empty one, undoing the bold set when the window
                    // opened.
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // An empty or null text leaves the shown value as it was and notifies neither
                    // listener; for example onFilter("", v) only resets the title and dismisses.
                    if (!TextUtils.isEmpty(textString)) {
                        textView.setText(textString);
                        // The item's own listener is called before the filter view's earlier
                        // listener.
                        if (filterListener != null) {
                            filterListener.onFilter(textString, value);
                        }
                        if (listener != null) {
                            listener.onFilter(textString, value);
                        }
                    }
                    // Reads the field, not the window argument, so it dismisses whichever window
                    // is current when the pick arrives.
                    filterWindow.dismiss();
                }
            });
        }
        return this;

    }

    public void setFilterText(String filterText) {
        if (PatchProxy.proxy(new Object[]{filterText}, this, changeQuickRedirect, false, 8664, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.v("FilterItemView",""+filterText);
        textView.setText(filterText);
    }

    public String getFilterText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8665, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed, so a shown " All " reads back as "All".
        return textView.getText().toString().trim();
    }


    public void setFilterTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8666, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(title);
    }

    public <T> FilterItemView setFilterView(PanelFilterView<T> filterView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filterView}, this, changeQuickRedirect, false, 8667, new Class[]{PanelFilterView.class}, FilterItemView.class);
        if (result.isSupported) {
            return (FilterItemView) result.result;
        }
        // The new window goes through setFilterWindow, so the same listener wrapping applies.
        return this.setFilterWindow(PanelFilterWindow.create(filterView));
    }

    public <T> PanelFilterView<T> getFilterView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8668, new Class[0], PanelFilterView.class);
        if (result.isSupported) {
            return (PanelFilterView) result.result;
        }
        // Needs a window to be set; with none, getFilterWindow returns null and this call throws.
        return this.getFilterWindow().getFilterView();

    }

    public PanelFilterWindow getFilterWindow() {
        return this.filterWindow;
    }

    /**
     * Not routed through PatchProxy; the raw listener type leaves T unchecked.
     */
    public final FilterItemView setOnFilterListener(PanelFilterView.OnFilterListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before the PatchProxy check, so the click is recorded even when the method
        // returns early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8669, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The early return happens before this enter call, so enter and the exit below stay
        // paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/FilterItemView");
        if (null != filterWindow) {
            // Anchored at the clicked view; the bold title stays until the wrapper's onFilter
            // resets it.
            filterWindow.show(v);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != filterWindow) {
            // Same as a click, but anchored at this item and without click tracking or logging.
            filterWindow.show(this);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }
}
