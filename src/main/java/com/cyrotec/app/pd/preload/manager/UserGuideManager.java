/*
 * Singleton that shows step-by-step guide popups over app pages. loadConfig reads the remote guide
 * config, merges the locally saved completed ids and indexes unfinished guides by page key.
 * scheduleGuide, a view_prepared event or a text edit posts showGuideTask on the main thread. That
 * task picks the current activity's guide, and showNextTip shows one step, advancing from the
 * popup's dismiss listener until completeTip saves the guide as done. The intent's task_id extra
 * marks a page as started, and one PopupWindow with one content view is reused for every step and
 * for guide events from the bus.
 */
package com.cyrotec.app.pd.preload.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.preload.PreloadPreferences;
import com.cyrotec.app.pd.preload.R;
import com.cyrotec.app.pd.preload.apiEntity.UserGuideConfigEntity;
import com.cyrotec.app.pd.preload.apiEntity.UserGuideTipEntity;
import com.cyrotec.app.plugin.common.entity.UserGuideEventEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.UniversalConfigManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.ReflectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGuideManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private UserGuideManager() {
        RxEvents.getInstance().binding(this);
    }

    private static UserGuideManager INSTANCE = new UserGuideManager();

    public static UserGuideManager getInstance() {
        return INSTANCE;
    }

    /**
     * Unfinished guides keyed by page_id. Lookups use getPageKey, the activity's simple class
     * name, so page_id must hold that name. When two tips share a page_id, the later one in the
     * config wins.
     */
    final Map<String, UserGuideTipEntity> pageTips = new HashMap<>();
    private UserGuideConfigEntity config;
    /**
     * This is the same list object as config.guided_ids, so ids added in completeTip are seen by
     * countGuided. An id appears once per completed run.
     */
    private List<Integer> guidedIds;

    public void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserGuideConfigEntity config = UniversalConfigManager.getInstance().getYmtConfigObj("user_guide_config", UserGuideConfigEntity.class);
        if (config == null) {
            return;
        }

        // A locally saved id list overrides the remote one, so completed guides stay completed
        // when the remote config is read again.
        UserGuideConfigEntity local = PreloadPreferences.getInstance().getUserGuideConfig();
        if (local != null) {
            config.guided_ids = local.guided_ids;
        }

        this.config = config;
        List<UserGuideTipEntity> tips = config.guide_tip;
        if (tips == null || tips.size() == 0) {
            return;
        }

        activityClassMap.put(BaseYMTApp.getInstance().getPackageName(), R.id.class);
        guidedIds = config.guided_ids;
        for (UserGuideTipEntity tip : tips) {
            // Completed guides are left out here, but findTipByPage can still restore them from
            // config when shouldShowTip returns true.
            boolean guided = guidedIds.contains(tip.id);
            if (guided) {
                continue;
            }

            // Entries come from copy(), and showNextTip removes steps from the entry's tips list
            // as they are shown.
            pageTips.put(tip.page_id, tip.copy());
        }
    }

    private Map<String, Class> activityClassMap = new HashMap<>();

    // 引导展示的记录
    final Map<String, UserGuideTipEntity.TipEntity> shownTips = new HashMap<>();

    /**
     * Decides whether the page restarts its guide from config, using the intent's task_id extra as
     * a per-page flag in which "-2" means already started. It returns false for a null activity or
     * a page marked "-2". It returns true when the tip still has shows left, and otherwise only
     * for a non-empty task_id. Every true result marks the intent "-2" so later runs on the page
     * skip the restart.
     */
    boolean shouldShowTip(Activity activity, UserGuideTipEntity tip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, tip}, this, changeQuickRedirect, false, 2268, new Class[]{Activity.class, UserGuideTipEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (activity == null) {
            return false;
        }
        Intent intent = activity.getIntent();
        String taskId = intent.getStringExtra(TASK_ID);

        if (!TextUtils.isEmpty(taskId) && "-2".equals(taskId)) {
            return false;
        }

        // Example: show_times 2 with the id once in guidedIds gives 2 > 1, so the guide restarts;
        // after a second completion, 2 > 2 fails.
        if (tip != null && tip.show_times > countGuided(tip.id)) {
            // 置为已开始，避免重复计算
            intent.putExtra(TASK_ID, "-2");
            return true;
        }
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }

        if ("-1".equals(taskId)) {
        }
        intent.putExtra(TASK_ID, "-2");

        return true;
    }

    public static final String TASK_ID = "task_id";

    // 统计某任务已经展示的次数
    private int countGuided(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2269, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Each completion in completeTip appends the id once, so this count is the number of
        // completed runs.
        int count = 0;
        for (Integer guided : guidedIds) {
            if (guided == id) {
                count++;
            }
        }
        return count;
    }

    /**
     * Dismissing first runs the current popup's dismiss listener. Removing the pending run before
     * posting debounces calls, so several calls within 500 ms lead to a single run on the main
     * looper.
     */
    public void scheduleGuide(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2270, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissPopup();

        handler.removeCallbacks(showGuideTask);
        handler.postDelayed(showGuideTask, 500L);
    }

    /**
     * Removes the first remaining step from userTip.tips and shows it. Nothing happens when no
     * steps remain or when the step already shown on this page is not yet satisfied. The
     * completion callback runs when the popup is dismissed or the step has no view id.
     */
    final void showNextTip(final Activity activity, final UserGuideTipEntity userTip) {
        if (PatchProxy.proxy(new Object[]{activity, userTip}, this, changeQuickRedirect, false, 2271, new Class[]{Activity.class, UserGuideTipEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userTip == null || userTip.tips == null || userTip.tips.size() == 0) {
            return;
        }

        boolean ready = isTargetReady(activity);
        if (!ready) {
            return;
        }

        showTip(activity, userTip.tips.remove(0), () -> completeTip(userTip, activity));
    }

    /**
     * If steps remain, the next one is shown. Otherwise the guide is recorded as completed: the
     * page's shownTips entry is cleared, the id is added to guided_ids, the intent is marked "-2"
     * and the config is saved locally.
     */
    private void completeTip(UserGuideTipEntity userTip, Activity activity) {
        if (PatchProxy.proxy(new Object[]{userTip, activity}, this, changeQuickRedirect, false, 2293, new Class[]{UserGuideTipEntity.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userTip.tips.size() > 0) {
            showNextTip(activity, userTip);
        } else {
            shownTips.put(getPageKey(activity), null);

            config.guided_ids.add(userTip.id);
            activity.getIntent().putExtra(TASK_ID, "-2");
            PreloadPreferences.getInstance().saveUserGuideConfig(config);

            if (popupWindow != null) {
                // The popup is shared, so removing this listener stops later dismissals from
                // running this completion again.
                popupWindow.setOnDismissListener(null);
            }
        }
    }

    /**
     * An empty key from a null activity makes findTipByPage return null.
     */
    String getPageKey(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2272, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    /**
     * Gate for the next step: the view of the step last shown on this page must be satisfied. No
     * recorded step, no view id or no view counts as ready.
     */
    private boolean isTargetReady(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2273, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // 已展示的引导完成步骤不能进行切换
        final UserGuideTipEntity.TipEntity tip = shownTips.get(getPageKey(activity));
        if (tip == null) {
            return true;
        }

        final Integer viewId = getViewId(tip, activity);
        if (viewId == null) {
            return true;
        }
        View contentView = activity.findViewById(viewId);
        if (contentView == null) {
            return true;
        }

        // Button is checked before TextView because Button extends TextView. A button must be
        // enabled, and other text views must contain text.
        if (contentView instanceof Button) {
            return contentView.isEnabled();
        } else if (contentView instanceof TextView) {
            return !TextUtils.isEmpty(((TextView) contentView).getText());
        } else if (contentView instanceof RadioGroup) {
            // getCheckedRadioButtonId returns -1 when nothing is selected, so a radio group is
            // ready only once a choice is made.
            int checkedId = ((RadioGroup) contentView).getCheckedRadioButtonId();
            if (checkedId < 0 ){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a copy of the first config guide whose page_id equals page, including guides already
     * completed. It returns null for an empty page, a missing config or no match.
     */
    UserGuideTipEntity findTipByPage(String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 2274, new Class[]{String.class}, UserGuideTipEntity.class);
        if (result.isSupported) {
            return (UserGuideTipEntity) result.result;
        }
        if (!TextUtils.isEmpty(page) && config != null && config.guide_tip != null) {
            for (UserGuideTipEntity tip : config.guide_tip) {
                if (page.equals(tip.page_id)) {
                    return tip.copy();
                }
            }
        }
        return null;
    }

    /**
     * Read by the popup's touch interceptor: when true, any ACTION_UP closes the popup.
     * onGuideEvent sets it from the event, and showGuideTask resets it to true.
     */
    boolean dismissOnTouch = true;

    private void showTip(final Activity activity, final UserGuideTipEntity.TipEntity tip, final PopupWindow.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, tip, listener}, this, changeQuickRedirect, false, 2275, new Class[]{Activity.class, UserGuideTipEntity.TipEntity.class, PopupWindow.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }

        Integer id = getViewId(tip, activity);
        if (id == null) {
            // A step without a view id is skipped: calling the listener directly moves on to the
            // next step or completes the guide.
            listener.onDismiss();
            return;
        }

        // The step is recorded before the view lookup, so isTargetReady checks this step's view
        // before the next step can be shown.
        shownTips.put(getPageKey(activity), tip);
        View target = activity.findViewById(id);
        if (target == null) {
            // 防止页面初始化比较慢，直接等一段时间
            handler.postDelayed(showGuideTask, 500L);
            return;
        }

        if (target.getVisibility() != View.VISIBLE) {
            // A target that is not VISIBLE gets no popup, and the listener is not called.
            return;
        }

        // Edits in a text target close the popup and reschedule the guide, which lets
        // isTargetReady re-check the input.
        watchTextChanges(target);

        createPopup();

        tipText.setText(tip.text);
        if (TextUtils.isEmpty(tip.targe_url)) {
            tipText.setOnClickListener(null);
        } else {
            tipText.setOnClickListener(v -> onTipClick(tip, v));
        }

        // The listener is set before positionTip shows the popup, so any later dismissal advances
        // the guide. Positioning errors are logged rather than thrown.
        popupWindow.setOnDismissListener(listener);
        // 弹出前先确认位置
        try {
            positionTip(target);
        } catch (Throwable e){
            LocalLog.log(e, "com/ymt360/app/pd/preload/manager/UserGuideManager");
        }
    }

    private static void onTipClick(UserGuideTipEntity.TipEntity tip, View v) {
        // 自动代码埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{tip, v}, null, changeQuickRedirect, true, 2292, new Class[]{UserGuideTipEntity.TipEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.jump(tip.targe_url, null);
    }

    // 获取展示内容指向的R.id
    private Integer getViewId(UserGuideTipEntity.TipEntity tip, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tip, activity}, this, changeQuickRedirect, false, 2276, new Class[]{UserGuideTipEntity.TipEntity.class, Activity.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the static field named tip.view from this module's R.id by reflection. Callers
        // treat a null result as a step without a view.
        return (Integer) ReflectUtil.readStaticField(R.id.class, tip.view);
    }

    private String getPageName(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2277, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return activity.getClass().getPackage().getName().replaceAll(".activity", "");
    }

    /**
     * The handler uses the main looper, so showGuideTask and the popup work it triggers run on the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single shared Runnable lets scheduleGuide cancel a pending run with removeCallbacks.
     */
    Runnable showGuideTask = new UserGuideManager$1(this);

    private void watchTextChanges(View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2278, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (target instanceof TextView) {
            ((TextView) target).addTextChangedListener(new UserGuideManager$2(this));
        } else if (target instanceof RadioGroup){
        }
    }

    private ImageView leftArrow, rightArrow;
    private TextView tipText;
    private View contentArea;
    /**
     * Shows the popup below the target, or above it when the target is low on screen, after
     * scrolling an off-window target into view. It reads contentView and both arrows, so the popup
     * content must be inflated first, which createPopup does.
     */
    private void positionTip(View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2279, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (target == null) {
            return;
        }

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The target's horizontal centre on screen becomes the left margin of the visible arrow.
        int centerX = (location[0] + target.getWidth() / 2);

        int contentHeight = contentView.getHeight();
        // A content view that has not been laid out yet reports height 0, so a default dimension
        // is used instead.
        if (contentHeight == 0) {
            // 取默认值
            contentHeight = target.getResources().getDimensionPixelSize(com.cyrotec.app.plugin.common.R.dimen.px_161);
        } else {
            contentHeight = contentView.getHeight();
        }
        // Example: screen height 1920 and content height 161 give min(1759, 1280) = 1280, so a
        // target whose top is at or above y 1280 gets the popup below it.
        maxTop = Math.min(DisplayUtil.getScreenHeight() - contentHeight, DisplayUtil.getScreenHeight() / 3 * 2);

        // 目标视图在滚动窗口外
        int decorHeight = getDecorHeight();
        // A target at or beyond the decor view's bottom is scrolled up by the overshoot. Its top
        // is then taken as decorHeight minus its height, which is where the scroll leaves it.
        if (location[1] >= decorHeight) {
            int offset = location[1] - decorHeight;
            scrollParentBy(target, offset);
            location[1] = decorHeight - target.getHeight();
        }

        // 如果控件超出显示范围
        int topY = location[1];

        // A maxTop of 0 forces placement below the target. Example: a target with top 1500 and
        // height 100, with maxTop 1280, puts the popup above at 1500 − 161 = 1339 with leftArrow
        // shown; a top of 400 puts it below at 500 with rightArrow shown.
        if (maxTop == 0 || location[1] <= maxTop) {
            topY += target.getHeight();
            rightArrow.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
            ((ViewGroup.MarginLayoutParams) (rightArrow.getLayoutParams())).leftMargin = centerX;
        } else {
            topY -= contentHeight;
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
            ((ViewGroup.MarginLayoutParams) (leftArrow.getLayoutParams())).leftMargin = centerX;
        }

        popupWindow.showAtLocation(((View) target.getParent()), Gravity.TOP, 0, topY);
        popupWindow.update();
    }

    /**
     * Shows the shared popup for a guide event from the bus, anchored at event.view with
     * event.content as text. It does not set a dismiss listener, and dismissOnTouch comes from the
     * event.
     */
    public void onGuideEvent(UserGuideEventEntity event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2280, new Class[]{UserGuideEventEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        createPopup();
        if (contentView == null) {
            inflateView();
        }

        // 弹出前先确认位置
        try {
            positionTip(event.view);
        } catch (Throwable e){
            LocalLog.log(e, "com/ymt360/app/pd/preload/manager/UserGuideManager");
        }

        dismissOnTouch = event.ontouchDismiss;
        tipText.setText(event.content);
    }

    /**
     * Removing task_id clears the "-2" started mark, so the next showGuideTask run lets
     * shouldShowTip decide again for this page.
     */
    public void onViewPrepared(String showTag) {
        if (PatchProxy.proxy(new Object[]{showTag}, this, changeQuickRedirect, false, 2281, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.getIntent().removeExtra(TASK_ID);

        scheduleGuide(activity);
    }

    private int getDecorHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2282, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return BaseYMTApp.getInstance().getCurrentActivity().getWindow().getDecorView().getHeight();
    }

    /**
     * Walks up from the target's parent to the nearest ScrollView ancestor and smooth-scrolls it
     * by the distance plus the target's height, so the target's bottom lands at the window bottom.
     * Without a ScrollView ancestor, nothing scrolls.
     */
    private void scrollParentBy(View target, int scrollDistance) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(scrollDistance)}, this, changeQuickRedirect, false, 2283, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewParent parent = target.getParent();
        ViewParent last = parent;
        ScrollView scrollView = null;
        while (last != null && scrollView == null) {
            if (last instanceof ScrollView) {
                scrollView = (ScrollView) last;
            }
            last = last.getParent();
        }

        if (scrollView != null) {
            scrollView.smoothScrollBy(0, scrollDistance + target.getHeight());
        }
    }

    /**
     * Builds the popup only once; later calls keep it. The popup is screen-wide, wraps its content
     * height and is focusable.
     */
    private void createPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            return;
        }

        popupWindow = new PopupWindow(getPopupContent(), DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchInterceptor((v, event) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2291, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // With dismissOnTouch set, lifting a finger anywhere closes the popup, which also runs
            // the step's dismiss listener.
            if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch) {
                dismissPopup();
            }


            // Touches that the content does not consume are moved to raw screen coordinates and
            // passed to the current activity, so the page beneath stays usable while the guide
            // shows.
            if (!contentView.dispatchTouchEvent(event)) {
                event.setLocation(event.getRawX(), event.getRawY());
                BaseYMTApp.getInstance().getCurrentActivity().dispatchTouchEvent(event);
            }

            // Only ACTION_DOWN is consumed here; other actions continue to the popup's own touch
            // handling.
            return event.getAction() == MotionEvent.ACTION_DOWN;
        });
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Inflates the view on first use. Otherwise it detaches the cached view from its previous
     * parent, because a view that already has a parent cannot be added to another window.
     */
    private View getPopupContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2285, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (contentView == null) {
            inflateView();
        } else if (contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    private View contentView;
    private PopupWindow popupWindow;
    public Intent openCallPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2288, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/guide_call_phone");
        return null;
    }

    /**
     * Inflates the guide layout with the application context and caches the arrow, text and
     * content-area views for positionTip and showTip. The close button dismisses the popup.
     */
    private void inflateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = View.inflate(BaseYMTApp.getInstance(), R.layout.layout_guide_view, null);

        leftArrow = (ImageView) contentView.findViewById(R.id.left_arrow);
        rightArrow = (ImageView) contentView.findViewById(R.id.right_arrow);
        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.btn_dismiss);
        tipText = (TextView) contentView.findViewById(R.id.tv_tip_text);
        contentArea = contentView.findViewById(R.id.content_area);
        closeBtn.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2290, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissPopup();
    }

    private int maxTop;
    /**
     * Only a showing popup is dismissed. Dismissal runs the current OnDismissListener, which in
     * the step flow advances the guide, and exceptions from dismiss are logged rather than thrown.
     */
    final void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Throwable e){
                LocalLog.log(e, "com/ymt360/app/pd/preload/manager/UserGuideManager");
            }
        }
    }

    public boolean isMatchTest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2289, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false until loadConfig has stored a config.
        return config != null && config.isMatchTest();
    }
}
