/*
 * Puts a view into its own overlay window that can be dragged by touch and still reacts to taps.
 * make builds the window parameters and installs itself as the view's touch listener; show and
 * dismiss add and remove the view through the window manager, while setLocation and updateLocation
 * set the window offsets. onTouch moves the window by the finger's travel, treats a gesture with
 * under 10 pixels of total travel as a tap, and saves the final offsets to app preferences on
 * release. The window type is a static value shared by all instances and read when make builds the
 * parameters.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 工具性的既可拖拽，又可点击的悬浮窗口
 */
public class MovableView implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private WindowManager windowManager;
    private View view;
    private int screenWidth;
    private int screenHeight;
    private WindowManager.LayoutParams layoutParams;
    private View.OnClickListener clickListener;
    private OnMoveListener moveListener;
    /**
     * Raw screen position of the last touch point; it advances after each move, so every move step
     * is measured from the previous one.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Set by show and cleared by dismiss even when there is no window manager, so it records the
     * requested state rather than whether the view is attached.
     */
    private boolean shown = false;
    /**
     * When false, drags are still measured and can still suppress a tap, but the window stays put.
     */
    private boolean movable = true;
    /**
     * Sum of absolute x and y steps since the last down event; moving 3 right and then 4 down
     * totals 7.
     */
    int totalMove = 0;

    public static MovableView make(Context context, View view, int windowType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, new Integer(windowType)}, null, changeQuickRedirect, true, 9199, new Class[]{Context.class, View.class, Integer.TYPE}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        // Writes the shared static type, so every MovableView built afterwards uses it until it is
        // changed again; windows already made keep the type copied into their own parameters.
        MovableView.windowType = windowType;
        return new MovableView(context).make(view);
    }

    public static MovableView make(Context context, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 9200, new Class[]{Context.class, View.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        // Window type by API level: TYPE_SYSTEM_ALERT below 19, TYPE_TOAST from 19 to 24,
        // TYPE_PHONE at 25, and TYPE_APPLICATION_OVERLAY from 26 on.
        windowType = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT :
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_TOAST
                        : (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE
                        : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));

        return new MovableView(context).make(view);
    }

    public MovableView(Context context) {
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnMoveListener(OnMoveListener l) {
        this.moveListener = l;
    }

    /**
     * Starting value, used if make(View) runs on an instance before either static make has chosen
     * a type.
     */
    private static int windowType = WindowManager.LayoutParams.TYPE_TOAST;

    /**
     * Must run before setLocation, getX, getY, updateLocation and onTouch, since they all read
     * layoutParams, which is created here.
     */
    public MovableView make(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9201, new Class[]{View.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        this.view = view;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen size is read only if the window service is available; otherwise both values stay
        // 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        // Touches on the view come here from now on; onTouch returns true and so consumes them,
        // which means the view's own click handling does not fire and taps must go through
        // setOnClickListener.
        if (this.view != null)
            view.setOnTouchListener(this);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay keeps the screen awake and never takes focus, so key input stays with the
        // window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = windowType;

        return this;
    }

    /**
     * 设置位置
     *
     * @param leftMargin 左边距
     * @param topMargin  上边距
     * @param gravity    设置位置参考点
     */
    public MovableView setLocation(int leftMargin, int topMargin, int gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(leftMargin), new Integer(topMargin), new Integer(gravity)}, this, changeQuickRedirect, false, 9202, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        // x and y are offsets from the edges chosen by gravity.
        layoutParams.x = leftMargin;
        layoutParams.y = topMargin;
        layoutParams.gravity = gravity;
        // A synthetic down event resets the drag total and sets the touch reference to the given
        // margins before any real gesture.
        onTouch(view, MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, leftMargin, topMargin, 0, 0, 0, 1, 1, 0, 0));
        return this;
    }

    public int getLeft() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9203, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike getX, this is the view's position on screen; it is 0 when there is no view,
        // because the array starts zeroed.
        int[] loc = new int[2];
        if (view != null)
            view.getLocationOnScreen(loc);
        return loc[0];
    }

    /**
     * Returns the window offset as last set, not the view's on-screen position.
     */
    public int getX() {
        return layoutParams.x;
    }

    public int getY() {
        return layoutParams.y;
    }

    public boolean isShowing() {
        return (view != null && shown);
    }

    public MovableView show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9204, new Class[0], MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        return show(null);
    }

    public MovableView show(Animation animation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9205, new Class[]{Animation.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        shown = true;
        if (animation != null && view != null)
            view.startAnimation(animation);
        // A view that already has a window token is attached, so a second show does not add it
        // again.
        if (view != null && view.getWindowToken() == null && windowManager != null)
            windowManager.addView(view, layoutParams);
        return this;
    }

    public MovableView dismiss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9206, new Class[0], MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        return dismiss(null);
    }

    public void updateLocation(final int leftMargin, final int topMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftMargin), new Integer(topMargin)}, this, changeQuickRedirect, false, 9207, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        layoutParams.x = leftMargin;
        layoutParams.y = topMargin;
        // Before show, the new offsets are only stored and take effect when the view is next
        // added.
        if (shown && windowManager != null) {
            windowManager.updateViewLayout(view, layoutParams);
        }

    }

    public MovableView dismiss(Animation animation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9208, new Class[]{Animation.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        shown = false;
        if (windowManager == null) return this;
        if (view != null) {
            if (animation != null)
                view.startAnimation(animation);
            // removeView throws if the view is not attached, for example when dismiss is called
            // twice; the exception is only logged.
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/MovableView");
            }
        }

        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 9209, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalMove = 0;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xMove = event.getRawX();
                float yMove = event.getRawY();
                // Steps are cut to whole pixels; a finger going from 100,200 to 103.7,204.2 gives
                // steps of 3 and 4, adding 7 to totalMove and moving the window by 3 and 4.
                int offsetWidth = (int) (xMove - downRawX);
                int offsetHeight = (int) (yMove - downRawY);
                totalMove += Math.abs(offsetWidth) + Math.abs(offsetHeight);

                //计算位置，移动
                if (movable) {
                    layoutParams.x += offsetWidth;
                    layoutParams.y += offsetHeight;
                    try {
                        if (windowManager != null) {
                            windowManager.updateViewLayout(view, layoutParams);
                        }
                    } catch (Exception e) {
                        // A failed layout update is logged and does not end the gesture.
                        LocalLog.log(e, "com/ymt360/app/plugin/common/view/MovableView");
                    }
                }

                //再次初始化坐标
                downRawX = xMove;
                downRawY = yMove;

                // The move listener fires on every move event, whether or not the window moved.
                if (moveListener != null)
                    moveListener.onMove();
                break;
            case MotionEvent.ACTION_UP:
                int x = layoutParams.x;
                int y = layoutParams.y;
                // Under 10 pixels of summed travel counts as a tap; the sum covers the whole
                // gesture, so a drag that returns to its start is still not a tap.
                if (totalMove < 10 && clickListener != null) {
                    clickListener.onClick(v);
                }
                // The offsets are saved on every release, taps included.
                AppPreferences.getInstance().setFloatViewX(x);
                AppPreferences.getInstance().setFloatViewY(y);
                break;
        }
        return true;
    }

    public void setCanMove(boolean move) {
        this.movable = move;
    }

    public interface OnMoveListener {
        void onMove();
    }
}
