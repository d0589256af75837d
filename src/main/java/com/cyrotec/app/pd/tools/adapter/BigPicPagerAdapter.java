/*
 * Shows a full-screen, swipeable set of pictures, one prebuilt ZoomImageView per picture entity,
 * inside the hosting Activity. instantiateItem attaches the view for a position and gives it a
 * click that returns that position as the Activity result and closes the Activity. destroyItem
 * detaches the view again. setPrimaryItem runs for the page that becomes current: it loads that
 * page's picture through the shared ImageLoader, using the original image when it is already in
 * the disk cache, and shows or hides the Activity's progress bar from the load callbacks. It also
 * resets the zoom of the page that was current before. views and entities are read by the same
 * index, so they must match in length and order.
 */
package com.cyrotec.app.pd.tools.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.view.ZoomImageView;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigPicPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<BigPicEntity> entities;
    Context context;
    View loadingView;
    int screenWidth;
    int screenHeight;

    /**
     * Both start at -1, meaning no page has been primary yet. setPrimaryItem shifts them on every
     * call.
     */
    private int previousPosition = -1, currentPosition = -1;
    private ArrayList<ZoomImageView> views;


    /**
     * loadingView is looked up once here, so the Activity's layout must already be set before the
     * adapter is built, or findViewById returns null.
     */
    public BigPicPagerAdapter(Activity context, ArrayList<ZoomImageView> views, List<BigPicEntity> entities) {
        this.context = context;
        this.views = views;
        this.entities = entities;
        screenWidth = DisplayUtil.getScreenWidth();
        screenHeight = DisplayUtil.getScreenHeight(context);
        loadingView = context.findViewById(R.id.id_progress_bar);
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result replaces the body. Otherwise
        // the page count is the number of prebuilt views.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2761, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return views.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the view itself, because instantiateItem returns the
        // view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2762, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is only detached. It stays in the views list and is reattached by the next
        // instantiateItem for this position.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2763, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ZoomImageView imageView = views.get(position);
        // The same instance is added each time. This relies on destroyItem having removed it,
        // since a view can have only one parent.
        container.addView(imageView);

        // A new listener replaces the old one on each instantiation and captures this page's
        // position.
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2765, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/pd/tools/adapter/BigPicPagerAdapter$1");
                Intent intent = new Intent();
                // The caller reads the tapped index back from this extra, under the key exactly as
                // spelled here.
                intent.putExtra("pic_postion", position);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, final Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2764, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = (ImageView) object;
        // A load runs when the page has no image yet, or whenever an original exists. For example,
        // with origin_img_size 0 and a drawable already set, no load runs and only the position
        // bookkeeping below is done.
        if (imageView.getDrawable() == null || entities.get(position).origin_img_size > 0) {
            String img_url = "";
            // Local file URLs are used as they are, skipping the original-image lookup.
            if (entities.get(position).img_url.startsWith("file://")) {
                img_url = entities.get(position).img_url;
            } else {
                if (entities.get(position).origin_img_size > 0) {
                    // Use the original image only if it is already in the disk cache
                    File imgFile = ImageLoader.getInstance().getDiskCache().get(entities.get(position).origin_img_url);

                    // The cache can hand back a File that no longer exists on disk, so both checks
                    // are needed before preferring the original.
                    if (imgFile != null && imgFile.exists()) {
                        img_url = entities.get(position).origin_img_url;
                    } else {
                        img_url = entities.get(position).img_url;
                    }

                } else {
                    img_url = entities.get(position).img_url;
                }
            }

            ImageLoader.getInstance().displayImage(img_url, imageView, new ImageLoadingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadingStarted(String s, View view) {
                    if (PatchProxy.proxy(new Object[]{s, view}, this, changeQuickRedirect, false, 2766, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The progress bar is shared by all pages. It is shown when a load starts and
                    // hidden by each of the failure, completion and cancel callbacks.
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if (PatchProxy.proxy(new Object[]{s, view, failReason}, this, changeQuickRedirect, false, 2767, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 2768, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    if (PatchProxy.proxy(new Object[]{s, view}, this, changeQuickRedirect, false, 2769, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                }
            });
        }

        // For example, swiping from page 2 to page 3 sets previous to 2 and current to 3, so view
        // 2 is reset to unzoomed. A repeated call for the same page leaves previous equal to
        // current, and the first call leaves previous at -1, so in both cases nothing is reset.
        previousPosition = currentPosition;
        currentPosition = position;
        if (previousPosition != -1 && previousPosition != currentPosition) {
            ZoomImageView zoomImageView = views.get(previousPosition);
            zoomImageView.resetView();
        }
    }
}
