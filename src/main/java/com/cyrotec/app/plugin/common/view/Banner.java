/*
 * Shows a paging ad carousel with indicator dots and timed auto-advance. Ad lists are fetched from
 * AdvertDataManager by id (the show overloads and showW) or built from a Node's children
 * (showNotId). Each loaded list goes to applyMaterials, which hides the container when the list is
 * empty and otherwise rebuilds the dots, the SellerMainBannerAdapter and the scroll schedule.
 * Auto-advance runs a ScrollTask on a one-thread ScheduledThreadPoolExecutor every switchTime ms,
 * and the task posts a simulated swipe to the main thread. Touches, window focus, visibility and
 * attach or detach stop or restart that executor, while focus and visibility also bind or unbind
 * the RxEvents binding.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.SellerMainBannerAdapter;
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.entity.DisplayDescEntity;
import com.cyrotec.app.plugin.common.entity.MainPageStructEntity;
import com.cyrotec.app.plugin.common.entity.Node;
import com.cyrotec.app.plugin.common.entity.SellerMainBannerDisplay;
import com.cyrotec.app.plugin.common.entity.SellerMainBannerV2Display;
import com.cyrotec.app.plugin.common.manager.AdvertDataManager;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.GestureTouchUtils;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Banner extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to create the dot views, and read by ScrollTask, which skips its tick when it is null.
     */
    private Context context;
    /**
     * Last list passed to applyMaterials; stays null until a non-empty list arrives. Its size sets
     * the dot count and decides whether auto-scroll runs (more than one item).
     */
    private List<AdMateriel> materials;

    //indicator 标记圆点
    private ImageView[] dots;

    private int currentPosition;
    private SellerMainBannerAdapter adapter;
    /**
     * Milliseconds, read from ClientConfigManager on each non-empty applyMaterials and used by
     * scheduleScroll as both first delay and period.
     */
    private int switchTime;//切换图片间隔时间
    private String extra;
    /**
     * Set to null after each unbind, which is how the focus and visibility handlers know to bind
     * again.
     */
    UnBinder binding;
    /**
     * Null once stopScrollExecutor or a hide has stopped it; a touch move or focus loss only shuts
     * it down and leaves the reference for the next restartScroll to replace.
     */
    ScheduledThreadPoolExecutor executor;
    /**
     * Handle of the current fixed-rate run, cancelled with interruption on focus loss or hide.
     */
    private ScheduledFuture<?> scheduledTask;
    private View rootView;
    private ScrollTask scrollTask;
    FixAutoDragViewPager viewPager;
    private LinearLayout container;
    /**
     * Set by an ACTION_MOVE and cleared on DOWN, UP or CANCEL; ScrollTask skips its ticks while
     * this is true.
     */
    boolean touching;

    /**
     * Pager height in px; 0 means unset, and only a positive value reaches the pager layout and
     * the adapter.
     */
    private int imageHeight = 0;
    /**
     * -1 equals LayoutParams.MATCH_PARENT; showNotId may set a pixel width instead.
     */
    private int imageWidth = 0;
    /**
     * Read only in setupAdapter, so it must be set before the ad list arrives if it is to reach
     * the adapter.
     */
    private String bannerFormPage = "";

    /**
     * Each of the three constructors stores the context and calls initView, so the views and the
     * RxEvents binding exist once construction returns.
     */
    public Banner(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * The node's display description must be a SellerMainBannerDisplay, or the cast below throws
     * ClassCastException.
     */
    public void show(Node nodes) {
        if (PatchProxy.proxy(new Object[]{nodes}, this, changeQuickRedirect, false, 8172, new Class[]{Node.class}, Void.TYPE).isSupported)
            return;

        // The fetch is asynchronous; on success the list passes through onNodeMaterialsLoaded into
        // applyMaterials.
        AdvertDataManager
                .getOperationAds(((SellerMainBannerDisplay) nodes.getDisplayDesc()).getSt_id())
                .doOnError(e -> {
                    // The container is hidden here and again by the subscribe error callback, so a
                    // failed fetch collapses the banner area either way.
                    hideOnNodeError(e);
                })
                .subscribe(materials -> onNodeMaterialsLoaded(materials), e -> hideOnNodeLoadError(e));
    }

    private void hideOnNodeError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8195, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;

        container.setVisibility(GONE);
    }

    private void hideOnNodeLoadError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8193, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;

        container.setVisibility(GONE);
    }

    private void onNodeMaterialsLoaded(List<AdMateriel> materials) {
        if (PatchProxy.proxy(new Object[]{materials}, this, changeQuickRedirect, false, 8194, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        applyMaterials(materials);
    }

    public void setBannerFormPage(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 8173, new Class[]{String.class}, Void.TYPE).isSupported)
            return;

        // Null or empty names are ignored, and the previous value, initially empty, stays.
        if (pageName != null && !TextUtils.isEmpty(pageName)) {
            bannerFormPage = pageName;
        }
    }

    /**
     * @param stitid 展示的数据id
     */
    public void show(int stitid) {
        if (PatchProxy.proxy(new Object[]{new Integer(stitid)}, this, changeQuickRedirect, false, 8174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        

        // No layout is changed here, so the pager keeps any height that show(int, int) or showW
        // set before this call.
        AdvertDataManager
                .getOperationAds(stitid)
                .doOnError(e -> {
                    hideOnShowError(e);
                })
                .subscribe(materials -> onMaterialsLoaded(materials), e -> hideOnLoadError(e));
    }

    private void hideOnShowError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8192, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;
        container.setVisibility(GONE);
    }

    private void hideOnLoadError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8190, new Class[]{Throwable.class}, Void.TYPE).isSupported)
            return;
        container.setVisibility(GONE);
    }

    private void onMaterialsLoaded(List<AdMateriel> materials) {
        if (PatchProxy.proxy(new Object[]{materials}, this, changeQuickRedirect, false, 8191, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        applyMaterials(materials);
    }

    /**
     * 展示轮播图
     *
     * @param stitid     stitid
     * @param bannerType 轮播图高度对应的 px_ 尺寸
     */
    public void show(int stitid, int bannerType) {
        if (PatchProxy.proxy(new Object[]{new Integer(stitid), new Integer(bannerType)}, this, changeQuickRedirect, false, 8175, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // The height comes from the dimension named px_ plus bannerType, found by reflection in
        // getResource; bannerType 300 reads R.dimen.px_300.
        imageHeight = getContext().getResources().getDimensionPixelSize(getResource("px_" + bannerType));
        imageWidth = -1;
        // Only a positive height changes the pager layout; otherwise its current height stays.
        if (imageHeight > 0) {
            LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
            params.height = imageHeight;
            // Equal px_24 side margins inset the pager; showW leaves whatever margins the layout
            // params already hold.
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.px_24);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.px_24);
            viewPager.setLayoutParams(params);
        }
        show(stitid);
    }

    /**
     * 通栏轮播图，不设左右边距
     *
     * @param stitId     stitid
     * @param bannerType 轮播图高度对应的 px_ 尺寸
     */
    public void showW(int stitId, int bannerType) {
        if (PatchProxy.proxy(new Object[]{new Integer(stitId), new Integer(bannerType)}, this, changeQuickRedirect, false, 8176, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        imageHeight = getContext().getResources().getDimensionPixelSize(getResource("px_" + bannerType));
        imageWidth = -1;
        if (imageHeight > 0) {
            LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
            params.height = imageHeight;
            viewPager.setLayoutParams(params);
        }
        show(stitId);
    }

    /**
     * 设置底部padding
     */
    public void setPaddingBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], Void.TYPE).isSupported)
            return;

        if (container != null) {
            // Only the bottom padding is given a size; the other three sides are reset to 0.
            container.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.px_16));
        }
    }

    public void showNotId(Node node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 8178, new Class[]{Node.class}, Void.TYPE).isSupported)
            return;

        // Sizing is taken only from a SellerMainBannerV2Display; other description types leave the
        // pager size and imageWidth as they were.
        if (viewPager != null) {
            if (node.getDisplayDesc() instanceof SellerMainBannerV2Display) {

                // A height with no matching px_ dimension gives id 0, hence imageHeight 0 and no
                // layout change.
                int heightResId = getResource("px_" + ((SellerMainBannerV2Display) (node.getDisplayDesc())).height);
                imageHeight = heightResId != 0 ? getContext().getResources().getDimensionPixelSize(heightResId) : 0;
                // Width 750 or more fills the parent; width 690 uses px_690 when that dimension
                // exists and falls back to MATCH_PARENT otherwise.
                if (((SellerMainBannerV2Display) (node.getDisplayDesc())).width >= 750) {
                    imageWidth = LayoutParams.MATCH_PARENT;
                } else {
                    int widthResId = getResource("px_" + ((SellerMainBannerV2Display) (node.getDisplayDesc())).width);
                    imageWidth = widthResId != 0 ? getContext().getResources().getDimensionPixelSize(widthResId) : LayoutParams.MATCH_PARENT;
                }

                if (imageHeight > 0) {
                    LayoutParams params = (LayoutParams) (viewPager.getLayoutParams());
                    params.height = imageHeight;
                    viewPager.setLayoutParams(params);
                }
            }
        }

        // Each child node becomes an AdMateriel holding only image URL, link and title; a node
        // with no children gives an empty list, which applyMaterials turns into a hidden
        // container.
        List<AdMateriel> nodes = new ArrayList<>();
        if (node != null && !ListUtil.isEmpty(node.getNodes())) {
            for (Node n : node.getNodes()) {
                AdMateriel ad = new AdMateriel();
                ad.img_url = n.getDisplayDesc().getImg();
                ad.url = n.getDisplayDesc().getUrl();
                ad.ad_title = n.getDisplayDesc().getTitle();
                nodes.add(ad);
            }
        }
        applyMaterials(nodes);

    }

    public void initView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8179, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to the banner and returns the banner
        // itself, so rootView is this view, and hiding rootView hides the whole banner.
        rootView = mInflater.inflate(R.layout.layout_ad_banner, this);
        viewPager = (FixAutoDragViewPager) rootView.findViewById(R.id.views_viewPager);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Returning false lets the ViewPager still handle every event, so user swipes work while
        // this listener only pauses and resumes auto-scroll.
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 8196, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touching = true;
                        //停止轮询
                        if (executor != null) {
                            if (null != executor.getQueue()) {
                                executor.getQueue().clear();
                            }
                            // The executor is shut down but not nulled; the restartScroll on
                            // release replaces it.
                            executor.shutdownNow();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //开始轮询
                        touching = false;
                        // A fresh schedule starts, so the next automatic advance comes a full
                        // switchTime after the finger lifts.
                        restartScroll();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        //初始化隐藏
        rootView.setVisibility(View.GONE);
        // Bound after the initial hide; onVisibilityChanged later releases or rebinds it as
        // visibility changes.
        binding = RxEvents.getInstance().binding(this);
    }

    /**
     * 更新广告数据
     */
    private void applyMaterials(List<AdMateriel> materials) {
        if (PatchProxy.proxy(new Object[]{materials}, this, changeQuickRedirect, false, 8180, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        Log.v("zkh", JsonHelper.toJson(materials));
        // A null or empty list only hides the container; the previous materials, dots and executor
        // stay as they were.
        if (materials == null || materials.size() == 0) {
            container.setVisibility(GONE);
            return;
        } else {
            container.setVisibility(VISIBLE);
        }

        this.materials = materials;
        switchTime = ClientConfigManager.getBannerSwitchTime();

        if (this.materials != null) {
            rootView.setVisibility(View.VISIBLE);
            // Dots must exist first, because setupAdapter returns early while dots is null and
            // hands them to the adapter.
            createDots();
            setupAdapter(this.materials);
        } else {
            rootView.setVisibility(View.GONE);
        }
        // Called last so that auto-scroll runs over the new adapter; it also stops the executor
        // left from any previous list.
        restartScroll();
    }

    public void removePadding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8181, new Class[0], Void.TYPE).isSupported)
            return;


        container.setPadding(0, 0, 0, 0);
    }

    final void restartScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8182, new Class[0], Void.TYPE).isSupported)
            return;

        // 多于一张图时才自动轮播，重建单线程定时器
        stopScrollExecutor();
        if (materials != null && materials.size() > 1) {
            // A new executor each time, because a ScheduledThreadPoolExecutor that has been shut
            // down rejects new tasks.
            executor = new ScheduledThreadPoolExecutor(1);
            scheduleScroll();
        }
    }

    private void scheduleScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8183, new Class[0], Void.TYPE).isSupported)
            return;

        if (scrollTask != null) {
            scrollTask = null;
        }

        // A new task per schedule; it holds the banner only weakly, so a pending run does not keep
        // a detached banner reachable.
        scrollTask = new ScrollTask(this);

        if (null != executor) {
            // switchTime is both first delay and period and must be positive, since
            // scheduleAtFixedRate rejects a period of zero or less; with 3000 the ticks fall 3 s,
            // 6 s and 9 s after scheduling.
            scheduledTask = executor.scheduleAtFixedRate(scrollTask,
                    switchTime, switchTime, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * 设置适配器
     */
    private void setupAdapter(List<AdMateriel> materials) {
        if (PatchProxy.proxy(new Object[]{materials}, this, changeQuickRedirect, false, 8184, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        // Without dots from createDots no adapter is built, and the pager keeps its old one.
        if (dots == null) {
            return;
        }
        adapter = new SellerMainBannerAdapter(dots, materials, viewPager);
        // The width is passed only together with a positive height.
        if (imageHeight > 0) {
            adapter.setImageHeight(imageHeight);
            adapter.setImageWidth(imageWidth);
        }
        adapter.setBannerFormPage(bannerFormPage);
        viewPager.setAdapter(adapter);
        //循环滚动 index从1开始
        viewPager.setCurrentItem(1, false);
        // Set directly to match the page chosen just above.
        currentPosition = 1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8185, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        super.onWindowFocusChanged(hasWindowFocus);

        // Regaining focus rebinds if needed and restarts scrolling with a new executor.
        if (hasWindowFocus) {
            if (binding == null)
                binding = RxEvents.getInstance().binding(this);
            restartScroll();

        } else {
            // 停止轮询
            if (null != executor) {
                if (null != binding && !binding.isUnbind()) {
                    binding.unbind();
                    binding = null;
                }
                try {
                    // Cancel the run with interruption, drop queued work and shut down; executor
                    // stays non-null here and is replaced by the next restartScroll.
                    if (scheduledTask != null) {
                        scheduledTask.cancel(true);
                    }
                    if (null != executor.getQueue()) {
                        executor.getQueue().clear();
                    }
                    executor.shutdown();
                    executor.shutdownNow();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/view/Banner");
                }
            } else {
                // Without an executor only the binding needs releasing.
                if (null != binding && !binding.isUnbind()) {
                    binding.unbind();
                    binding = null;
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 8186, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, so hiding a parent stops
        // scrolling too.
        if (visibility != View.VISIBLE) {
            //停止轮询
            if (null != executor) {
                try {
                    if (scheduledTask != null) {
                        scheduledTask.cancel(true);
                    }
                    if (null != executor) {
                        if (null != executor.getQueue()) {
                            executor.getQueue().clear();
                        }
                        executor.shutdown();
                        executor.shutdownNow();
                        // Unlike the focus path, this nulls executor and scrollTask, so later null
                        // checks treat scrolling as fully stopped.
                        executor = null;
                    }
                    if (scrollTask != null) {
                        scrollTask = null;
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/view/Banner");
                }
            }
        } else {
            // Becoming visible starts a new schedule, which only runs when more than one ad is
            // loaded.
            restartScroll();
        }

        // The RxEvents binding follows visibility: bound while visible, released and nulled
        // otherwise.
        if (visibility == VISIBLE) {
            if (binding == null)
                binding = RxEvents.getInstance().binding(this);
        } else {

            if (null != binding && !binding.isUnbind()) {
                binding.unbind();
                binding = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts scrolling with a fresh executor, so a re-attached banner resumes
        // rotation.
        restartScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops and nulls the executor, so no scroll runs for a view that is off the
        // window.
        stopScrollExecutor();
    }

    /** Drops the pending scroll tasks and shuts the scroll executor down. */
    private void stopScrollExecutor() {
        if (null != executor) {
            if (null != executor.getQueue()) {
                executor.getQueue().clear();
            }
            executor.shutdownNow();
            executor = null;
        }
    }

    private void createDots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8187, new Class[0], Void.TYPE).isSupported)
            return;

        if (materials == null)
            return;
        // One dot per ad, rebuilt from scratch on every call.
        dots = new ImageView[materials.size()];
        LinearLayout indicatorLayout = (LinearLayout) rootView
                .findViewById(R.id.views_indicatorLayout);
        // Old dots are removed first, so a reloaded list does not append to the previous set.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < materials.size(); i++) {
            ImageView imageView = new ImageView(context);

            int dotwidth = context.getResources().getDimensionPixelSize(R.dimen.px_12);//圆点宽
            int dotHeight = context.getResources().getDimensionPixelSize(R.dimen.px_12);//圆点高
            // Dot 0 starts as the selected one, px_38 wide and fully white, while the rest are
            // px_12 square at half white.
            int currentdDotwidth = context.getResources().getDimensionPixelSize(R.dimen.px_38);//选中圆点宽
            int dotMargin = context.getResources().getDimensionPixelSize(R.dimen.px_7);//圆点间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotwidth, dotHeight);
            // Only a left margin of px_7 separates the dots.
            lp.setMargins(dotMargin, 0, 0, 0);
            dots[i] = imageView;
            if (i == 0) {
                lp.width = currentdDotwidth;
                dots[i].setBackgroundResource(R.drawable.bg_white);
            } else {
                dots[i].setBackgroundResource(R.drawable.bg_white50percent);
            }
            imageView.setLayoutParams(lp);
            indicatorLayout.addView(dots[i]);
        }

        // A single ad shows no indicator, matching restartScroll, which does not rotate a single
        // item.
        if (materials.size() <= 1)
            indicatorLayout.setVisibility(GONE);
        else
            indicatorLayout.setVisibility(VISIBLE);
    }

    public void setTotalBackground(MainPageStructEntity mainPageStructEntity) {
        if (PatchProxy.proxy(new Object[]{mainPageStructEntity}, this, changeQuickRedirect, false, 8188, new Class[]{MainPageStructEntity.class}, Void.TYPE).isSupported)
            return;

        try {
            if (mainPageStructEntity != null) {
                DisplayDescEntity st_displaydesc = mainPageStructEntity.displayDesc;
                // Priority is background image, then colour string, then the default
                // gy_banner_header_bg colour. A null entity changes nothing, while a null
                // displayDesc falls through to the default colour.
                if (st_displaydesc != null && st_displaydesc.bgImage != null && !TextUtils.isEmpty(st_displaydesc.bgImage))
                    ImageLoadManager.loadDrawable(context, st_displaydesc.bgImage, this::setBackground);
                else if (st_displaydesc != null && st_displaydesc.bgColor != null && !TextUtils.isEmpty(st_displaydesc.bgColor))
                    setBackgroundColor(Color.parseColor(st_displaydesc.bgColor));
                else
                    setBackgroundColor(getResources().getColor(R.color.gy_banner_header_bg));
            }
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // exception is logged here and the background stays unchanged.
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/Banner");
            e.printStackTrace();
        }

    }

    /**
     * Static, with a WeakReference, so the executor thread that holds this task does not also hold
     * the banner.
     */
    static class ScrollTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<Banner> bannerRef;

        public ScrollTask(Banner banner) {
            bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8198, new Class[0], Void.TYPE).isSupported)
                return;
            final Banner banner = bannerRef.get();
            if (null == banner)
                return;
            List<AdMateriel> mMaterials = banner.materials;
            Context context = banner.context;
            // Runs on the executor thread; a tick is skipped when the banner is gone, has no ads,
            // is being touched or has no context.
            if (mMaterials == null || mMaterials.size() <= 0 || banner.touching || context == null) {
                return;
            }

            // The swipe is posted to the main thread because views may only be touched there.
            BaseYMTApp.getInstance().getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8199, new Class[0], Void.TYPE).isSupported)
                        return;
                    if (null != banner) {
                        int swipeAmount = DisplayUtil.getScreenWidth();
                        GestureTouchUtils.simulateScroll(banner.viewPager, swipeAmount, 0, 0, 0, 200, GestureTouchUtils.HIGH);
                    }
                }
            });
        }
    }

    /**
     * Looks up an R.dimen id by field name, as callers do with names like px_24; returns 0 when no
     * such field exists or it cannot be read.
     */
    public int getResource(String identifier) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{identifier}, this, changeQuickRedirect, false, 8189, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // getInt on a static field ignores its argument, so the string passed in is not used.
            Field field_resource_id = R.dimen.class.getField(identifier);
            return field_resource_id.getInt(identifier);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/Banner");
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/Banner");
        }
        return 0;
    }

    /**
     * Records each newly selected page in currentPosition; the other two callbacks do nothing.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8197, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;

            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            currentPosition = position;
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

}
