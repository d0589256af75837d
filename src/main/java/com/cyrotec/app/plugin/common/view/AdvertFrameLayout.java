/*
 * Wraps an ad view so it reports impressions and clicks. It registers with AdvertStatManager when
 * it or its window becomes visible, and unregisters when either is hidden or it is detached. While
 * registered, the manager's polling task calls performEvent, which starts tracking (stamping
 * visibleStartTime through bindEntity) or stops it by checking on-screen visibility. Stopping,
 * hiding or rebinding calls reportStay, which sends one TYPE_SHOW event per entity once the stay
 * reaches minActiveTime. Confirmed single taps and released long presses send TYPE_CLICK through
 * reportTrack or reportTrackNow, chosen by the entity's track value; setData must run first to
 * bind an entity and pick the minimum stay.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.YaTrackEntity;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.stat.AdvertTrackUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * PackageName : com.cyrotec.app.plugin.common.view
 */
public class AdvertFrameLayout extends FrameLayout implements AdvertStatManager.AdvertEvent {

    /**
     * Event types passed to setData; each selects a minimum stay in getTimeByConfigType, and
     * SUPPLY_HALL also requires the full height to be visible in isAdvertVisible.
     */
    public static final int DEFAULT = 1000;
    public static final int CIRCLE = DEFAULT + 1;
    public static final int SUPPLY_RECOMMEND = DEFAULT + 2;
    public static final int MAIN_BANNER = DEFAULT + 3;
    public static final int MAIN_HORIZONTAL = DEFAULT + 4;
    public static final int SUPPLY_HALL = DEFAULT + 5;
    public static final int SUPPLY_THEME = DEFAULT + 6;
    public static final int MAINPAGE_BUBBLE = DEFAULT + 7;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Minimum milliseconds the ad must stay visible before reportStay sends a show event;
     * getTimeByConfigType replaces it on every setData call.
     */
    private int minActiveTime = 1 * 1000;
    /**
     * Floor in milliseconds for configured stays: a configured value at or below 100 becomes 100.
     */
    private int defaultActiveTime = 1 * 100;

    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;


    /**
     * Wall-clock time at which bindEntity last saw the ad visible; 0 means it was never seen
     * visible, which blocks reportStay.
     */
    private long visibleStartTime = 0L;
    /**
     * True between startTracking and stopTracking, or until setData rebinds; both methods check
     * it, so repeated polls start and report only once per visible spell.
     */
    private boolean isTracking = false;
    private int eventType = DEFAULT;
    /**
     * The entity that reports are sent for; setData stores the track_stat child instead when one
     * is present.
     */
    YaTrackEntity trackEntity;
    /**
     * Buffers reused by isAdvertVisible on every poll instead of being allocated each time.
     */
    int[] screenLocation = new int[2];
    Rect visibleRect = new Rect();
    private GestureDetector gestureDetector;
    /**
     * Set by onLongPress and consumed on the next ACTION_UP, which then reports the click itself;
     * ACTION_CANCEL clears it.
     */
    boolean longPressed;

    public AdvertFrameLayout(Context context) {
        super(context);
        initGesture(context);
    }

    public AdvertFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }

    public AdvertFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture(context);
    }

    public AdvertFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGesture(context);
    }

    /**
     * Field initializers run before any constructor body, so gestureListener is already non-null
     * when this is called from a constructor.
     */
    private void initGesture(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8063, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if(gestureListener != null){
            gestureDetector = new GestureDetector(getContext(), gestureListener);

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8064, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8065, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
    }

    /**
     * Visible means isShown, a non-empty global visible rect, and a top-left corner inside the
     * screen bounds. Exceptions from the measurement calls are logged and count as not visible.
     */
    private boolean isAdvertVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8066, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isShown()) {
            return false;
        }
        try {
            getGlobalVisibleRect(visibleRect);
            getLocationOnScreen(screenLocation);
            if (visibleRect.width() > 0 && screenLocation[0] >= 0 && screenLocation[0] < DisplayUtil.getScreenWidth() && screenLocation[1] >= 0 &&
                    screenLocation[1] < DisplayUtil.getScreenHeight()) {
                if (SUPPLY_HALL != eventType) {
                    return true;
                }

                // SUPPLY_HALL needs the whole height on screen: a 200 px high view with 150 px
                // visible passes for CIRCLE but fails here.
                return (visibleRect.height() >= getHeight());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/AdvertFrameLayout");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdvertStatManager.getInstance().removeAdvertEvent(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void dispatchVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 8068, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.dispatchVisibilityChanged(changedView, visibility);
        // Becoming VISIBLE here registers the view again while its window is visible; removing it
        // first keeps it registered once.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // View hidden: stop being polled and report the stay accrued so far.
            AdvertStatManager.getInstance().removeAdvertEvent(this);
            stopTracking();
        } else if (visibility == View.VISIBLE && getWindowVisibility() == View.VISIBLE) {
            AdvertStatManager.getInstance().removeAdvertEvent(this);
            AdvertStatManager.getInstance().addAdvertEvent(this);
        }
    }

    /**
     * Unlike dispatchVisibilityChanged, this adds without removing first, so the view can appear
     * twice in the manager's list. Each removeAdvertEvent call drops one entry.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 8069, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            AdvertStatManager.getInstance().addAdvertEvent(this);
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            AdvertStatManager.getInstance().removeAdvertEvent(this);
            // Window hidden or gone: stop being polled and report the stay.
            stopTracking();
        }
    }

    /**
     * Reports at most once per start, because the isTracking check turns a second stop into a
     * no-op.
     */
    private void stopTracking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isTracking) {
            return;
        }
        isTracking = false;
        reportStay(trackEntity);
    }

    /**
     * Rebinding the current entity restamps visibleStartTime when a poll first sees the ad
     * visible, so the stay is measured from this moment rather than from setData.
     */
    private void startTracking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isTracking) {
            return;
        }
        isTracking = true;
        if (trackEntity != null) {
            bindEntity(trackEntity);
        }
    }


    /**
     * Sends TYPE_SHOW only if track is above 1, the entity is not yet reported, it was ever seen
     * visible, and the stay reached minActiveTime. Example: with minActiveTime 1000, stamped at t
     * and stopped at t+1500, it sends 1500 ms and sets isTracked. Stopped at t+800, it sends
     * nothing and a later stop can still report.
     */
    private void reportStay(YaTrackEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8072, new Class[]{YaTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }

        long time = System.currentTimeMillis() - visibleStartTime;
        boolean canTrack = (item.track > 1 && !item.isTracked && visibleStartTime > 0);

        // 是否达到最短停留时间
        boolean isLongEnough = time >= minActiveTime;

        if (!canTrack || !isLongEnough) {
            return;
        }

        reportTrack(AdvertTrackUtil.TYPE_SHOW, time);
        // Marking the entity keeps it from being show-reported again, even after it is rebound.
        item.isTracked = true;
    }

    /**
     * Stores the entity even when the ad is not visible; visibleStartTime moves only when the ad
     * is visible now and otherwise keeps its previous value.
     */
    private void bindEntity(YaTrackEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8073, new Class[]{YaTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.trackEntity = item;
        if (!isAdvertVisible()) {
            return;
        }
        visibleStartTime = System.currentTimeMillis();
    }

    /**
     * eventType and minActiveTime are updated before the identity check, so passing the same
     * entity with a new type still changes the threshold.
     */
    public void setData(YaTrackEntity item, int eventType) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(eventType)}, this, changeQuickRedirect, false, 8074, new Class[]{YaTrackEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.eventType = eventType;
        minActiveTime = getTimeByConfigType(eventType);
        if (item.track_stat != null) {
            item = item.track_stat;
        }
        // Same entity: leave the running stay untouched.
        if (item == trackEntity) {
            return;
        }
        // Switching entities while tracking closes out the old entity's stay first. Tracking
        // resumes on the next visible poll, whose startTracking restamps the new entity.
        if (trackEntity != null && isTracking) {
            reportStay(trackEntity);
            isTracking = false;
        }
        bindEntity(item);
    }

    /**
     * Returns the minimum stay for an event type. DEFAULT, unknown types and a missing track
     * config give 1000 ms; other types get their configured value, raised to at least
     * defaultActiveTime. Example: circle_active_time 50 gives 100, and 3000 gives 3000.
     */
    private int getTimeByConfigType(int eventType) {
        int resultTime = DEFAULT;
        if (ClientConfigManager.getYaTrackConfigEntity() != null) {
            switch (eventType) {
                case DEFAULT:
                    resultTime = 1 * 1000;
                    break;
                case CIRCLE:
                    resultTime = ClientConfigManager.getYaTrackConfigEntity().circle_active_time > defaultActiveTime ? ClientConfigManager.getYaTrackConfigEntity().circle_active_time : defaultActiveTime;
                    break;
                case SUPPLY_RECOMMEND:
                    resultTime = ClientConfigManager.getYaTrackConfigEntity().supply_recommend_active_time > defaultActiveTime ? ClientConfigManager.getYaTrackConfigEntity().supply_recommend_active_time : defaultActiveTime;
                    break;
                case MAIN_BANNER:
                    resultTime = ClientConfigManager.getYaTrackConfigEntity().main_banner_active_time > defaultActiveTime ? ClientConfigManager.getYaTrackConfigEntity().main_banner_active_time : defaultActiveTime;
                    break;
                case MAIN_HORIZONTAL:
                    resultTime = ClientConfigManager.getYaTrackConfigEntity().main_horizontal_active_time > defaultActiveTime ? ClientConfigManager.getYaTrackConfigEntity().main_horizontal_active_time : defaultActiveTime;
                    break;
                case SUPPLY_HALL:
                    resultTime = ClientConfigManager.getYaTrackConfigEntity().supply_hall_active_time > defaultActiveTime ? ClientConfigManager.getYaTrackConfigEntity().supply_hall_active_time : defaultActiveTime;
                    break;
                case SUPPLY_THEME:
                    resultTime = ClientConfigManager.getYaTrackConfigEntity().supply_theme_active_time > defaultActiveTime ? ClientConfigManager.getYaTrackConfigEntity().supply_theme_active_time : defaultActiveTime;
                    break;
                case MAINPAGE_BUBBLE:
                    resultTime = ClientConfigManager.getYaTrackConfigEntity().mainpage_bubble_active_time > defaultActiveTime ? ClientConfigManager.getYaTrackConfigEntity().mainpage_bubble_active_time : defaultActiveTime;
                    break;
                default:
                    resultTime = 1 * 1000;
                    break;
            }
        } else {
            resultTime = 1 * 1000;
        }
        return resultTime;
    }

    /**
     * Observes touches without consuming them: after the bookkeeping, the event goes to the
     * gesture detector and then on to normal dispatch, so children still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 8075, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        // getAction is not masked, so multi-touch pointer actions match none of these cases.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = ev.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // GestureDetector confirms no single tap after a long press, so the click is
                // reported here on release. Track 1 or 2 goes through reportTrack and track above
                // 3 through reportTrackNow; track 3, or 0 and below, sends nothing.
                if(longPressed){
                    if(trackEntity != null && trackEntity.track > 0 && trackEntity.track < 3){
                        reportTrack(AdvertTrackUtil.TYPE_CLICK, 0);
                        Log.i("AdvertFrameLayout","EVENT_CLICK");
                    }else if(trackEntity != null && trackEntity.track > 3){
                        reportTrackNow(AdvertTrackUtil.TYPE_CLICK);
                        Log.i("AdvertFrameLayout","EVENT_CLICK_NOW");
                    }
                    longPressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressed = false;
                break;
        }

        if(gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Entities with a positive ad id are sent right away with the stay length, and the others go
     * to cacheTrack. A null attr is first replaced by an empty string on the entity itself.
     */
    final void reportTrack(int event, long stayLength) {
        if (PatchProxy.proxy(new Object[]{new Integer(event), new Long(stayLength)}, this, changeQuickRedirect, false, 8076, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (trackEntity == null) {
            return;
        }
        if (trackEntity.getAd_id() > 0) {
            if (trackEntity.attr == null) {
                trackEntity.attr = "";
            }
            AdvertTrackUtil.getInstance().sendTrack(trackEntity.getAd_id(), event, trackEntity.attr, stayLength);
        } else {
            if (trackEntity.attr == null) {
                trackEntity.attr = "";
            }
            AdvertTrackUtil.getInstance().cacheTrack(trackEntity.getAd_id(), event, trackEntity.attr, stayLength);
        }
    }

    /**
     * Sends immediately whatever the ad id, with no stay length.
     */
    private void reportTrackNow(int event) {
        if (PatchProxy.proxy(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 8077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (trackEntity == null) {
            return;
        }
        if (trackEntity.attr == null){
            trackEntity.attr = "";
        }
        AdvertTrackUtil.getInstance().sendTrack(trackEntity.getAd_id(), event, trackEntity.attr);
    }

    /**
     * Called by AdvertStatManager's task on its scheduler thread every DELAY ms while registered;
     * it turns each poll into a start or a stop.
     */
    @Override
    public void performEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isAdvertVisible()) {
            startTracking();
        } else {
            stopTracking();
        }
    }

    /**
     * Because this listener also handles double taps, the detector waits to see whether a second
     * tap follows, and onSingleTapConfirmed fires only when none does.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8079, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if(trackEntity != null && trackEntity.track > 0 && trackEntity.track < 3){
                reportTrack(AdvertTrackUtil.TYPE_CLICK, 0);
                Log.i("AdvertFrameLayout","onSingleTapConfirmed-EVENT_CLICK");
            }else if(trackEntity != null && trackEntity.track > 3){
                reportTrackNow(AdvertTrackUtil.TYPE_CLICK);
                Log.i("AdvertFrameLayout","onSingleTapConfirmed-EVENT_CLICK_NOW");
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8080, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onLongPress(e);
            // Read and cleared by dispatchTouchEvent on the following ACTION_UP.
            longPressed = true;
        }
    };
}
