/*
 * Handles the view-original button for one image. It first toasts that the download has started,
 * then loads the original bitmap synchronously on an IO thread. Back on the main thread it
 * refreshes the pager adapter and hides the button. The entity is fixed when the listener is
 * built, so a click always fetches the image the listener was created for, whatever page is
 * showing by then.
 */
package com.cyrotec.app.pd.tools.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BigPicActivity$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BigPicActivity activity;
    /**
     * Bound by showOriginImageButton each time the button is shown for an image.
     */
    final BigPicEntity entity;

    BigPicActivity$3(BigPicActivity bigPicActivity, BigPicEntity bigPicEntity) {
        this.activity = bigPicActivity;
        this.entity = bigPicEntity;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2344, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/pd/tools/activity/BigPicActivity$3");
        ToastUtil.show("下载中");
        // The subscription has only a success callback, so the flow is download on IO, then handle
        // the bitmap on the main thread.
        Observable.just(entity.origin_img_url)
                .subscribeOn(Schedulers.io())
                .map(s -> loadOriginBitmap(entity, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> onOriginLoaded(bitmap));
        NBSActionInstrumentation.onClickEventExit();
    }

    private static Bitmap loadOriginBitmap(BigPicEntity bigPicEntity, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bigPicEntity, str}, null, changeQuickRedirect, true, 2346, new Class[]{BigPicEntity.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // loadImageSync blocks until the bitmap is fetched, which is why this step sits after
        // subscribeOn on the IO scheduler; it reads the entity field rather than the passed
        // string, though both come from origin_img_url.
        return ImageLoader.getInstance().loadImageSync(bigPicEntity.origin_img_url);
    }

    private void onOriginLoaded(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2345, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bitmap ends quietly: no success toast appears and the button stays visible so the
        // user can retry.
        if (bitmap == null) {
            return;
        }
        ToastUtil.show("原图下载成功");
        // Notifying the adapter lets the pager refresh its pages once the original has been
        // downloaded.
        activity.pagerAdapter.notifyDataSetChanged();
        activity.originImgButton.setVisibility(View.GONE);
    }
}
