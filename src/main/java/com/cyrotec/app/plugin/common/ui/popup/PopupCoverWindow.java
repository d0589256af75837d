/*
 * Shows a full-screen, non-focusable popup over the current activity that displays a series of
 * cover views one at a time and moves to the next on each tap. A CoverBuild holds the ordered
 * list, a read cursor, the placement for image covers and an only-show-once switch whose marks are
 * stored in YmtPluginPrefrences. The caller sets a build and then calls show, which attaches the
 * window to the current activity's decor view and adds the first cover. Each tap on the root calls
 * showNextCover and then the end listener. When the list runs out, dismiss releases the build, so
 * the window needs a new build before it can show covers again.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.entity.CoverEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：蒙层Window，支持图片或自定义View作为蒙层，点击后切换到下一张蒙层。
 */

public class PopupCoverWindow extends PopupWindow {
    private static final String LOG_TAG = "PopupCoverWindow";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list and cursor being played. setBuild sets it and dismiss sets it to null, after which
     * showNextCover only dismisses.
     */
    private CoverBuild coverBuild;
    private Context context;
    /**
     * Root of the inflated layout, which holds at most one cover at a time because showNextCover
     * removes all children before adding the next.
     */
    private RelativeLayout rootView;
    OnCoverShowEndListener onCoverShowEndListener;
    /**
     * Type of the entity most recently taken by showNextCover. While a cover is on screen this is
     * that cover's type, because taking a skipped entity is always followed by another take or by
     * a dismiss.
     */
    String coverType;


    public PopupCoverWindow(Context context) {
        // Width and the real display height are fixed here. getScreenHeight is static because
        // arguments to super cannot call instance methods. Focusable is false, and turning off
        // clipping lets the window extend past the screen bounds.
        super(LayoutInflater.from(context).inflate(R.layout.ymt_layout_cover_view, null), DisplayUtil.getScreenWidth(), getScreenHeight(), false);
        Log.d(LOG_TAG, "PopupCoverWindow is created.");
        setClippingEnabled(false);

        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                //通过反射设置mLayoutInScreen，使popup可以全屏显示
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (NoSuchFieldException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/PopupCoverWindow");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/PopupCoverWindow");
                e.printStackTrace();
            }
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The cast requires the layout's root to be a RelativeLayout, or it throws.
        rootView = (RelativeLayout) getContentView();
        rootView.removeAllViews();        //先把布局中原有的view都移除

        // Only taps that reach the root advance, so a supplied cover view that handles its own
        // clicks keeps the tap and does not advance.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7066, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/PopupCoverWindow$2");
                // The tapped cover's type is kept before showNextCover runs. If the list has run
                // out, the window is already dismissed. The listener gets true on every tap,
                // including the tap that closes the window.
                String endedCoverType = coverType;
                showNextCover();
                if (onCoverShowEndListener != null) {
                    onCoverShowEndListener.onCoverShowEnd(true, endedCoverType);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public PopupCoverWindow setBuild(CoverBuild build) {
        // Must run before show. dismiss empties this build's list and drops the build.
        this.coverBuild = build;
        return this;
    }

    /**
     * 设置背景颜色
     */
    public PopupCoverWindow setBackgroundColor(int backgroudColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(backgroudColor)}, this, changeQuickRedirect, false, 7060, new Class[]{Integer.TYPE}, PopupCoverWindow.class);
        if (result.isSupported) {
            return (PopupCoverWindow) result.result;
        }
        // Colors the full-screen root, which shows wherever the cover image does not cover it.
        rootView.setBackgroundColor(backgroudColor);
        return this;
    }

    /**
     * 蒙层展示结束的回调
     */
    public interface OnCoverShowEndListener {

        /**
         * 蒙层展示结束的回调
         *
         * @param clicked   点击蒙层时为true
         * @param cover_key 蒙层的类型
         */
        void onCoverShowEnd(boolean clicked, String cover_key);
    }

    /**
     * 设置蒙层播放结束的回调
     */
    public PopupCoverWindow setOnCoverShowEndListener(OnCoverShowEndListener onCoverShowEndListener) {
        this.onCoverShowEndListener = onCoverShowEndListener;
        return this;
    }

    /**
     * 播放下一张图
     */
    public void showNextCover() {
        // Takes the next entry and replaces the displayed cover, recursing once for each
        // already-shown only-once entry it skips. Example with three covers: show displays entry 0
        // and the cursor becomes 1, and two taps display entries 1 and 2. On the next tap hasNext
        // is false, since 3 > 3 fails, and the window dismisses.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null build means setBuild was never called or dismiss already ran, so the window
        // closes instead of showing an empty screen.
        if (rootView == null || coverBuild == null) {
            Log.e(LOG_TAG, "PopupCoverWindow error,root_view or mBuild is null");
            dismiss();
            return;
        }
        // 如果是只显示一次，把当前显示的蒙层标记为已显示
        if (coverBuild.isOnlyShowOnce() && rootView.getChildAt(0) != null) {
            YmtPluginPrefrences.getInstance().save(String.valueOf(rootView.getChildAt(0).getTag()), false);
        }
        // 列表为空，或者已经全部显示完毕了
        if (coverBuild.isEmpty() || !coverBuild.hasNext()) {
            Log.d(LOG_TAG, "PopupCoverWindow 展示完毕，共 " + coverBuild.getSize());
            dismiss();
            return;
        }
        // getNext is called only after the hasNext check above, and it moves the cursor forward by
        // one.
        CoverEntity entity = coverBuild.getNext();
        coverType = entity.getType();

        // 只显示一次且已经显示过的蒙层，直接跳到下一张
        if (coverBuild.isOnlyShowOnce() && !YmtPluginPrefrences.getInstance().getBool(entity.tag, true)) {
            showNextCover();
            return;
        }

        View coverView = createCoverView(entity, coverBuild.getGravity(), coverBuild.getPadding());
        // The tag becomes the preference key saved when the user taps past this cover.
        if (coverBuild.isOnlyShowOnce() && !TextUtils.isEmpty(entity.tag)) {
            coverView.setTag(entity.tag);
        }
        rootView.removeAllViews();  //先把之前的view移除
        rootView.addView(coverView);
        // The task manager is told a cover is up only for page keys it recognizes, while dismiss
        // always reports false.
        if (PopupTaskManager.getInstance().isCoverPageKey(coverBuild.pageKey)) {
            PopupTaskManager.getInstance().onStatChanged(true);
        }
    }

    /**
     * 创建蒙层视图
     */
    private View createCoverView(CoverEntity entity, int gravity, int padding) {
        // A supplied view is returned as is, and gravity and padding are ignored for it. Otherwise
        // a full-width ImageView with wrapped height is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Integer(gravity), new Integer(padding)}, this, changeQuickRedirect, false, 7062, new Class[]{CoverEntity.class, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (entity.mView != null) {
            return entity.mView;
        }
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only Gravity.BOTTOM pins the image to the bottom. Every other value, CENTER included,
        // pins it to the top, and padding becomes the margin from that edge. With BOTTOM and 40,
        // for example, 40 px stay between the image and the bottom of the screen.
        if (gravity == Gravity.BOTTOM) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = padding;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = padding;
        }
        imageView.setLayoutParams(layoutParams);

        // A non-zero resource id wins over the URL. With neither, an empty ImageView is still
        // returned and added.
        if (entity.mId != 0) {
            imageView.setImageResource(entity.mId);
        } else if (!TextUtils.isEmpty(entity.mask_url)) {
            ImageLoadManager.loadImage(context, entity.mask_url, imageView);
        } else {
            Log.d(LOG_TAG, "cover image is null");
        }
        // FIT_XY stretches the drawable to the view's bounds, and adjustViewBounds lets the
        // wrapped height follow the drawable's aspect ratio across the full width.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    private static int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7063, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // getRealMetrics counts the whole display, system bars included, which matches the window
        // that lays out in screen.
        DisplayMetrics metrics = new DisplayMetrics();
        BaseYMTApp.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Ordered cover list with a forward-only cursor. index counts the entries already taken, so
     * hasNext is size > index, and getNext returns the entry at index and then increments it. The
     * defaults are top gravity, zero padding and only-show-once off.
     */
    public static class CoverBuild {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<CoverEntity> coverList;
        private int gravity;
        private int padding;
        private int index;
        private boolean onlyShowOnce;
        private String pageKey;

        public CoverBuild() {
            this.coverList = new ArrayList<>();
            gravity = Gravity.TOP;
            padding = 0;
            index = 0;
            onlyShowOnce = false;
        }

        public CoverBuild(List<CoverEntity> coverList) {
            // The list is kept by reference with no copy, so dismiss also clears the caller's
            // list. A null list is accepted until a setCover method creates one.
            this.coverList = coverList;
            gravity = Gravity.TOP;
            padding = 0;
            index = 0;
            onlyShowOnce = false;
        }

        public CoverBuild(List<CoverEntity> coverList, int gravity, int padding) {
            this.coverList = coverList;
            this.gravity = gravity;
            this.padding = padding;
            index = 0;
            onlyShowOnce = false;
        }

        public CoverBuild setCoverView(int drawableId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(drawableId)}, this, changeQuickRedirect, false, 7067, new Class[]{Integer.TYPE}, CoverBuild.class);
            if (result.isSupported) {
                return (CoverBuild) result.result;
            }
            // Each setCover call appends, so the order of the calls is the play order.
            if (coverList == null) {
                coverList = new ArrayList<>();
            }
            coverList.add(new CoverEntity(drawableId));
            return this;
        }

        public CoverBuild setCoverView(View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7068, new Class[]{View.class}, CoverBuild.class);
            if (result.isSupported) {
                return (CoverBuild) result.result;
            }
            if (coverList == null) {
                coverList = new ArrayList<>();
            }
            coverList.add(new CoverEntity(view));
            return this;
        }

        public CoverBuild setCoverEntity(CoverEntity entity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7069, new Class[]{CoverEntity.class}, CoverBuild.class);
            if (result.isSupported) {
                return (CoverBuild) result.result;
            }
            if (coverList == null) {
                coverList = new ArrayList<>();
            }
            coverList.add(entity);
            return this;
        }

        public CoverBuild setCoverList(List<CoverEntity> coverList) {
            // Replaces the list without resetting index, so a replacement made after playback has
            // started continues from the old position.
            this.coverList = coverList;
            return this;
        }

        public CoverBuild setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CoverBuild setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public List<CoverEntity> getCoverList() {
            return coverList;
        }

        public int getPadding() {
            return padding;
        }

        public int getGravity() {
            return gravity;
        }

        public boolean isEmpty() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7070, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return coverList == null || coverList.isEmpty();
        }

        public int getSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7071, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return isEmpty() ? 0 : coverList.size();
        }

        public CoverEntity getNext() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7072, new Class[0], CoverEntity.class);
            if (result.isSupported) {
                return (CoverEntity) result.result;
            }
            // Requires hasNext to be true. Otherwise the list access throws.
            return coverList.get(index++);
        }

        public boolean hasNext() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7073, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return !isEmpty() && coverList.size() > index;
        }

        public boolean isOnlyShowOnce() {
            return onlyShowOnce;
        }

        /**
         * 设置只显示一次 该功能是持久化的，即全局只显示一次
         */
        public CoverBuild setOnlyShowOnce(boolean onlyShowOnce) {
            this.onlyShowOnce = onlyShowOnce;
            return this;
        }

        public CoverBuild setPageKey(String pageKey) {
            // The key that showNextCover checks with PopupTaskManager. It is null unless set.
            this.pageKey = pageKey;
            return this;
        }
    }

    public void show() {
        // Returning early while showing means a second call neither attaches the window again nor
        // advances. The window is attached at the top of the decor view before the first cover is
        // added, and any exception is only logged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (isShowing()) {
                return;
            }

            //show当前的Activity 必须全屏 可以顶在状态栏上 才能正确显示popup的大小
            showAtLocation(BaseYMTApp.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
            showNextCover();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/PopupCoverWindow");
        }
    }

    @Override
    public void dismiss() {
        // The steps run in order: report to the task manager, empty and drop the build, remove the
        // views, then close the window. An exception at any step is logged and skips the steps
        // after it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            PopupTaskManager.getInstance().onStatChanged(false);
            if (coverBuild != null && coverBuild.coverList != null) {
                coverBuild.coverList.clear();
                coverBuild.coverList = null;
            }
            coverBuild = null;
            rootView.removeAllViews();
            if (context != null) {
                super.dismiss();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/PopupCoverWindow");
        }
    }
}
