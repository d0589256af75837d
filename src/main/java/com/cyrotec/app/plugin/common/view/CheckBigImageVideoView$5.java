/*
 * Page-change listener installed by setUpView. Each time the ViewPager selects a page, it stores
 * the index in the viewer and reports a slide event if a business source is set. It then refreshes
 * the page counter and decides whether the save button shows for that page.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.List;

public class CheckBigImageVideoView$5 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;
    /**
     * These are the entity list and showSave flag from the same setUpView call.
     */
    final List list;
    final boolean showSave;

    CheckBigImageVideoView$5(CheckBigImageVideoView view, List list, boolean showSave) {
        this.view = view;
        this.list = list;
        this.showSave = showSave;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8310,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The save, pause and start methods of the viewer read currentIndex, so it is updated
        // first.
        this.view.currentIndex = position;
        if (!TextUtils.isEmpty(this.view.bizSource)) {
            StatServiceUtil.trackEvent("browse_photo_album", "click", "type_slide", this.view.bizSource, null);
        }
        if (this.list != null) {
            // The counter is one-based: position 0 of 5 pages shows 1/5.
            this.view.pageCounter.setText(position + 1 + "/" + this.list.size());
            this.view.saveButton.setVisibility(View.VISIBLE);
            // A video page always hides the save button. An image page keeps it only when showSave
            // is true, the same rule setUpView applies to the starting page.
            if (TextUtils.isEmpty(((VideoPicPreviewEntity) this.list.get(this.view.currentIndex)).getV_url())) {
                if (!this.showSave) {
                    this.view.saveButton.setVisibility(View.GONE);
                }
            } else {
                this.view.saveButton.setVisibility(View.GONE);
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
