/*
 * Keeps the image viewer in step with the pager. On each page selection it updates the position
 * counter on the right button, decides again whether the view-original button shows for the new
 * image, and logs an image event with that image's display URL.
 */
package com.cyrotec.app.pd.tools.activity;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;

public class BigPicActivity$1 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owning activity; its bigPics list is indexed by the pager position passed to onPageSelected.
     */
    final BigPicActivity activity;

    BigPicActivity$1(BigPicActivity bigPicActivity) {
        activity = bigPicActivity;
    }

    @Override
    public void onPageSelected(int i) {
        // When the patch proxy reports the call as handled, the whole body is skipped, including
        // the enter/exit instrumentation pair.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2338, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        // Pager positions start at zero, so the counter shows i + 1; selecting index 2 of 5 images
        // reads "3/5".
        activity.getRightBtn().setText(String.valueOf(i + 1) + "/" + String.valueOf(activity.bigPics.size()));
        BigPicActivity.access$12800(activity, activity.bigPics.get(i));
        StatServiceUtil.trackEvent("ymt_image", "source", activity.bigPics.get(i).img_url);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
