/*
 * Shows a row of share-image templates as swipeable pages and reports which page is selected. The
 * constructors inflate the layout and find the ViewPager. initData must run next: it builds one
 * page view per template entity, picking the page class from the entity's type, and hands the
 * pages to a SharePageAdapter. setCurrentItem, createViewBitmap and getChannelKey then work
 * through the pager or through the adapter's primary item, so createViewBitmap needs initData to
 * have run first, while getChannelKey returns an empty string until then. Most methods first ask
 * PatchProxy whether the call was handled elsewhere and return at once if it was.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.SharePageAdapter;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.plugin.common.entity.SupplyShareInfo;
import com.cyrotec.app.plugin.common.interfaces.BitmapHandler;

import java.util.ArrayList;

public class ShareDemoView extends LinearLayout {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; the result of that call
     * decides whether the method body below it runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SharePageAdapter pageAdapter;

    /**
     * Page views in the same order as the template list given to initData; the adapter is built
     * over this list, and setCurrentItem uses its size as the page count.
     */
    final ArrayList<ShareBaseView> shareViews = new ArrayList<>();

    ViewPager viewPager;

    public ShareDemoView(Context context) {
        super(context);
        initView(context);
    }

    public ShareDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Receives the new page index on every page selection; while it is null, page changes are not
     * reported.
     */
    public itemClick onClick;

    public void setOnClick(itemClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Inflates share_demo_view into this layout and keeps its ViewPager; both constructors call
     * this, so viewPager is set before initData uses it.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9797, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.share_demo_view, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager_share);
    }

    public void initData(ArrayList<PicTemplateEntity> shareViewData, SupplyShareInfo supplyShareInfo) {
        if (PatchProxy.proxy(new Object[]{shareViewData, supplyShareInfo}, this, changeQuickRedirect, false, 9798, new Class[]{ArrayList.class, SupplyShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each entity gets the shared supply info before its page is built, so all pages see the
        // same supply data. Types 1 to 6 pick a matching page class; any other value, such as 0 or
        // 7, falls through to ShareDemoOtherView.
        for (int i = 0; i < shareViewData.size(); i++) {
            PicTemplateEntity entity = shareViewData.get(i);
            entity.supplyInfo = supplyShareInfo;
            if (entity.type == 1) {
                shareViews.add(new ShareDemoOneView(getContext(), entity));
            } else if (entity.type == 2) {
                shareViews.add(new ShareDemoTwoView(getContext(), entity));
            } else if (entity.type == 3) {
                shareViews.add(new ShareDemoThreeView(getContext(), entity));
            } else if (entity.type == 4) {
                shareViews.add(new ShareDemoFourView(getContext(), entity));
            } else if (entity.type == 5) {
                shareViews.add(new ShareDemoFiveView(getContext(), entity));
            } else if (entity.type == 6) {
                shareViews.add(new ShareDemoSixView(getContext(), entity));
            } else {
                shareViews.add(new ShareDemoOtherView(getContext(), entity));
            }
        }
        // The adapter is created only after every page exists, so it starts with the full list.
        pageAdapter = new SharePageAdapter(shareViews);
        viewPager.setAdapter(pageAdapter);
        // Only page selection is forwarded to onClick; scroll progress and scroll-state changes
        // are ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9802, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (onClick != null) {
                    onClick.itemClick(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setCurrentItem(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 9799, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions at or past the page count are ignored: with 3 pages, pos 3 is skipped because
        // 3 is not greater than 3. Asking for the page already shown is skipped too, so no
        // selection event fires.
        if (shareViews.size() > pos && viewPager.getCurrentItem() != pos) {
            viewPager.setCurrentItem(pos);
        }
    }

    public void createViewBitmap(String path, BitmapHandler bitmapCallback) {
        if (PatchProxy.proxy(new Object[]{path, bitmapCallback}, this, changeQuickRedirect, false, 9800, new Class[]{String.class, BitmapHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Renders the adapter's primary page into a bitmap for path; pageAdapter is only set by
        // initData.
        pageAdapter.getPrimaryItem().createViewBitmap(path, bitmapCallback);
    }

    public String getChannelKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9801, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Before initData the adapter is null. That case, a missing primary page and a tag that is
        // not a String all give an empty string.
        if (pageAdapter != null && pageAdapter.getPrimaryItem() != null) {
            Object tag = pageAdapter.getPrimaryItem().getTag();
            if (tag instanceof String) {
                return (String) tag;
            }
        }
        return "";
    }

    public interface itemClick {
        void itemClick(int pos);
    }
}
