/*
 * Shows one media item full screen and animates it between a source rectangle passed in the
 * fragment arguments and its full-size position. After onCreate reads the arguments, setZoomTarget
 * attaches the view; when zoom info exists it installs the touch listener and, on the first
 * pre-draw, measures the view and runs animateEnter. The touch listener turns a downward drag into
 * movement and shrinking through dragTo and applyScale. On release it either calls dismiss or runs
 * animateBack, depending on speed and distance. A single tap closes the page after a 200 ms wait,
 * and a second tap inside that wait toggles a 1.5x zoom instead. dismiss runs animateExit back to
 * the source rectangle and then finishes the activity.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.activity.MediaPreviewActivity;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.entity.BigPicEntity;
import com.cyrotec.app.plugin.common.entity.WXZoomImageEntity;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.view.ZoomImageView;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * 大图放大缩小动画Fragment
 */
@PageInfo(pageName = "工具-查看媒体子页面", desc = "", business = "jishi", owner = "张三")
public class ZoomViewFragment extends YmtPluginFragment {

    /**
     * dragState holds one of these three values; STATE_ANIMATING makes the touch listener ignore
     * every event until the animation resets it to STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;// 空闲状态
    public static final int STATE_DRAGGING = 1;// 拖拽状态
    public static final int STATE_ANIMATING = 2;// 动画状态

    public static final String TAG_SCALE_VIEW_PAGER = "ScaleViewPager";
    public static final float MIN_SCALE = 0.25f;// 最小缩放比例
    public static final int ANIM_DURATION = 300;// 总动画时长
    public static final int DRAG_THRESHOLD = 50;// 小于此距离的移动不做拖拽处理


    /**
     * 需要放大缩小的View
     */
    View zoomTarget;

    /**
     * 传递过来的图片尺寸位置信息
     */
    WXZoomImageEntity zoomInfo;

    /**
     * 当前拖拽的状态
     */
    int dragState = STATE_IDLE;

    /**
     * 附加拖拽状态，为STATE_DRAGGING时不响应拖拽
     */
    int secondaryState;


    /**
     * 记录down时的rawX
     */
    float downX;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; dragTo measures translation from this point,
     * and animateBack moves the view back toward it.
     */
    float downY;

    /**
     * Shared by animateEnter and animateExit: the offset and scale that place the view over the
     * source rectangle. They are computed in the pre-draw callback and recomputed on exit.
     */
    float startTranslationX;
    float startTranslationY;

    float startScaleX;
    float startScaleY;


    /**
     * Captured once when the fragment is constructed; dragTo uses it to turn vertical distance
     * into scale, and the release check uses a quarter of it as the dismiss distance.
     */
    float screenHeight = DisplayUtil.getScreenHeight();// 屏幕高度

    private long animDuration = ANIM_DURATION;// 动画时长ms

    private ColorDrawable backgroundDrawable;

    protected BigPicEntity bigPicEntity;
    private VelocityTracker velocityTracker;

    Handler handler = new Handler();
    /**
     * Zero means no tap is waiting for a partner; otherwise it holds the time of the first tap,
     * compared against a 200 ms double-tap window.
     */
    long lastTapTime = 0;// 记录上一次点击时间用于判断双击

    /**
     * Set only when the zoom target is a ZoomImageView; it is used to check pinch zooming and to
     * reset the zoom when the page is hidden.
     */
    ZoomImageView zoomImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity arrives under the "big_pic" key. If the arguments or the entity are missing,
        // zoomInfo stays null and setZoomTarget installs neither dragging nor the enter animation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.bigPicEntity = bundle.getParcelable("big_pic");
        }
        if (this.bigPicEntity != null) {
            this.zoomInfo = this.bigPicEntity.zoominfo;
        }

        backgroundDrawable = new ColorDrawable(Color.BLACK);
    }

    /**
     * 动画过渡回去
     */
    final void animateBack(final float downX, final float downY) {
        // Marking the state as animating first makes the touch listener drop events, so a new
        // gesture cannot fight the return animation.
        dragState = STATE_ANIMATING;


        if (downY != this.downY) {
            // The animation runs from the release point back to the stored down point, driving the
            // Y coordinate. X is interpolated on the straight line between the two points, so the
            // view retraces its path.
            ValueAnimator anim = ValueAnimator.ofFloat(downY, this.downY);
            anim.setDuration(ANIM_DURATION);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float rawY = (float) animation.getAnimatedValue();

                    // Example: down at (100,200) and release at (160,500); when rawY is 350, rawX
                    // = (350-200)/(500-200)*(160-100)+100 = 130.
                    float rawX = (rawY - ZoomViewFragment.this.downY) / (downY - ZoomViewFragment.this.downY) * (downX - ZoomViewFragment.this.downX) + ZoomViewFragment.this.downX;

                    dragTo(rawX, rawY);
                }
            });
            // This reset runs once the animation has finished.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ZoomViewFragment.this.downX = ZoomViewFragment.this.downY = 0;
                    dragState = STATE_IDLE;
                }
            });
            anim.start();
        } else if (downX != this.downX) {
            // Reached only when the Y values match, so dividing by the Y difference would be zero;
            // X drives the animation instead and Y is interpolated the same way.
            ValueAnimator anim = ValueAnimator.ofFloat(downX, this.downX);
            anim.setDuration(ANIM_DURATION);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float rawX = (float) animation.getAnimatedValue();

                    float rawY = (rawX - ZoomViewFragment.this.downX) / (downX - ZoomViewFragment.this.downX) * (downY - ZoomViewFragment.this.downY) + ZoomViewFragment.this.downY;

                    dragTo(rawX, rawY);
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ZoomViewFragment.this.downX = ZoomViewFragment.this.downY = 0;
                    dragState = STATE_IDLE;
                }
            });
            anim.start();
        } else {
            // The release point is the down point, so there is nothing to animate.
            dragState = STATE_IDLE;
        }
    }

    /**
     * 拖动到指定坐标
     */
    final void dragTo(float rawX, float rawY) {
        if (zoomTarget == null) return;
        // Keeps STATE_ANIMATING during animateBack, so its end listener is what returns the state
        // to idle.
        if (dragState != STATE_ANIMATING) dragState = STATE_DRAGGING;

        final float translationX = rawX - downX;
        final float translationY = rawY - downY;
        float scale = 1;
        // Only downward movement shrinks the view. For example, with screenHeight 2000 and
        // translationY 500 the scale is 0.75. Upward movement keeps scale 1, and applyScale clamps
        // any result to the range 0.25 to 1.
        if (translationY > 0) {
            scale = 1 - Math.abs(translationY) / screenHeight;
            final float distance = Math.abs(translationY);
            final float height = screenHeight;
        }
        // Adds half of DisplayUtil.getScreenWidth() times the scale lost; e.g. scale 0.5 adds getScreenWidth()/4.
        zoomTarget.setTranslationX(translationX + DisplayUtil.getScreenWidth() *(1-scale)/2);
        zoomTarget.setTranslationY(translationY);

        applyScale(scale);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (zoomImageView != null) {
                multiTouch = false;
                zoomImageView.resetView();
            }
        }
    }

    /**
     * 更新缩放率
     */
    private void applyScale(float scale) {
        scale = Math.max(scale, MIN_SCALE);
        // Clamping here means a drag longer than the screen height never produces a negative or
        // vanishing scale.
        scale = Math.min(scale, 1);

        if (zoomTarget != null) {
            zoomTarget.setScaleX(scale);
            zoomTarget.setScaleY(scale);
            try {
                if (getContext() instanceof MediaPreviewActivity) {
                    ((MediaPreviewActivity) getContext()).findViewById(R.id.left_fragment_saw_word).setBackgroundColor(Color.argb((int) (scale * 255 + 0.5f), 0, 0, 0));
                }

            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/fragment/ZoomViewFragment");
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called after onCreate, because whether dragging and the enter animation are set up
     * depends on zoomInfo, which is read there.
     */
    public void setZoomTarget(final View target) {
        this.zoomTarget = target;
        if (this.zoomTarget != null) {
            if (target instanceof ZoomImageView) {
                this.zoomImageView = (ZoomImageView) target;
            }
            // Registering a click listener makes the view clickable, so its own onTouchEvent
            // consumes ACTION_DOWN and the view keeps receiving the move and up events the drag
            // logic needs.
            this.zoomTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅消费点击事件
                }
            });

            // 有特殊放大动画
            if (zoomInfo != null) {
                // 设置拖拽
                this.zoomTarget.setOnTouchListener(touchListener);
                // Position and size are only known after layout, so the measurement is deferred to
                // the first pre-draw. Removing the listener inside the callback makes the enter
                // animation run once.
                target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (zoomInfo == null) return true;

                        // 计算位置和尺寸
                        target.getViewTreeObserver().removeOnPreDrawListener(this);
                        int[] location = new int[2];
                        target.getLocationOnScreen(location);
                        if (location[1] > 900) {
                            location[1] = 0;
                        }
                        // The offset is the source rectangle's corner minus the view's on-screen
                        // corner, so that translation places the view's top-left corner over the
                        // source.
                        startTranslationX = zoomInfo.x - location[0];
                        startTranslationY = zoomInfo.y - location[1];

                        // Only the width ratio is used for both axes, which keeps the aspect
                        // ratio. For example, a source width of 270 over a view width of 1080
                        // gives 0.25.
                        startScaleX = zoomInfo.width / (float) target.getWidth();
                        startScaleY = startScaleX;

                        // 启动入场动画
                        animateEnter();
                        return true;
                    }
                });
            }
        }
    }

    /**
     * 单击后是否等待关闭
     */
    boolean longPressPending = false;

    /**
     * Runs 200 ms after a tap. If no second tap cleared longPressPending within that window, the
     * page closes through dismiss.
     */
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (longPressPending) {
                longPressPending = false;
                dismiss();
            }
        }
    };


    private float computeVelocityY() {
        float downVelocityY = 0;
        if (velocityTracker != null) {
            // The 1000 ms unit gives pixels per second, and a positive Y value means downward
            // movement. The tracker is recycled afterward, so the next gesture obtains a new one.
            // With no tracker the result is 0.
            velocityTracker.computeCurrentVelocity(1000);
            downVelocityY = velocityTracker.getYVelocity();
            resetVelocityTracker();
        }
        return downVelocityY;
    }


    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 是否经过两个手指点击
     */
    boolean multiTouch = false;

    private void trackVelocity(MotionEvent event) {
        // The tracker is obtained lazily on the first event of a gesture and released in
        // computeVelocityY.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
    }

    /**
     * 手指拖动监听处理
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (dragState == STATE_ANIMATING) {
                return false;
            }

            switch (event.getActionMasked()) {
                // Once a second finger goes down, multiTouch makes move events fall through to the
                // image's own pinch handling instead of dragging.
                case MotionEvent.ACTION_POINTER_DOWN:
                    //双指缩放
                    LogUtil.debug("--ACTION_POINTER_DOWN---");
                    multiTouch = true;
                    return false;
                case MotionEvent.ACTION_DOWN:
                    //如果变成单指，需要将multiTouch改为false
                    if (multiTouch && zoomImageView != null && !zoomImageView.isZooming()) {
                        multiTouch = false;
                    }
                    downX = event.getRawX();
                    downY = event.getRawY();

                    trackVelocity(event);

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (multiTouch)
                    {
                        return false;
                    }
                    // 拖动中
                    trackVelocity(event);

                    // offsetY is signed, so upward movement never passes the threshold. A drag
                    // starts only after moving more than 50 pixels downward, and once dragging has
                    // started it continues in either direction.
                    final int offsetY = (int) (event.getRawY() - downY);
                    // 竖直拖动未达阈值，不做处理
                    if (offsetY <= DRAG_THRESHOLD && dragState != STATE_DRAGGING) {
                        return v.onTouchEvent(event);
                    }

                    if (secondaryState != STATE_DRAGGING && (offsetY > DRAG_THRESHOLD || dragState == STATE_DRAGGING)) {
                        // 当前处于上下拖动状态，或者当前手指竖直方向移动距离大于阈值时
                        dragTo(event.getRawX(), event.getRawY());
                        return true;
                    } else {
                        return v.onTouchEvent(event);
                    }
                case MotionEvent.ACTION_UP:
                    if (multiTouch && zoomImageView != null && zoomImageView.isZooming()) {
                        return false;
                    }

                    // A release within 80 pixels of the down point, counting X and Y distance
                    // together, is treated as a tap.
                    float interval = Math.abs(event.getRawY() - downY) + Math.abs(event.getRawX() - downX);
                    if (interval < 80) {
                        //识别双击

                        if (lastTapTime == 0) {
                            lastTapTime = System.currentTimeMillis();

                            longPressPending = true;
                            handler.postDelayed(longPressRunnable, 200);
                        } else {
                            // A second tap within 200 ms cancels the pending dismiss and toggles
                            // the scale between 1.0 and 1.5 using the zoomedIn flag.
                            if (System.currentTimeMillis() - lastTapTime < 200) {
                                lastTapTime = 0;
                                longPressPending = false;
                                handler.removeCallbacks(longPressRunnable);

                                if (zoomedIn) {
                                    zoomedIn = false;
                                    ValueAnimator anim1 = ValueAnimator.ofFloat(1.5f, 1.0f);

                                    anim1.setInterpolator(new AccelerateInterpolator());

                                    anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {


                                            if (zoomTarget != null) {
                                                zoomTarget.setScaleY((Float) animation.getAnimatedValue());
                                                zoomTarget.setScaleX((Float) animation.getAnimatedValue());
                                            }
                                        }
                                    });
                                    anim1.start();
                                } else {
                                    zoomedIn = true;
                                    ValueAnimator anim1 = ValueAnimator.ofFloat(1.0f, 1.5f);

                                    anim1.setInterpolator(new AccelerateInterpolator());

                                    anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {

                                            if (zoomTarget != null) {
                                                zoomTarget.setScaleY((Float) animation.getAnimatedValue());
                                                zoomTarget.setScaleX((Float) animation.getAnimatedValue());
                                            }
                                        }
                                    });
                                    anim1.start();
                                }
                            } else {
                                longPressPending = true;
                                handler.postDelayed(longPressRunnable, 200);
                            }
                        }
                    } else {
                        // Moving too far breaks any pending double tap; there is no break
                        // statement, so ACTION_UP then continues into the ACTION_CANCEL handling
                        // below.
                        lastTapTime = 0;
                    }
                case MotionEvent.ACTION_CANCEL:
                    if (multiTouch && zoomImageView != null && zoomImageView.isZooming()) {
                        return false;
                    }
                    // 拖动结束，如果速度足够高、或者移动距离超过四分之一高度，则消失
                    if (dragState == STATE_DRAGGING) {
                        float currentX = event.getRawX();
                        float currentY = event.getRawY();

                        // The view is dismissed on a downward flick of at least 1500 pixels per
                        // second, or after moving more than a quarter of the screen height (500
                        // pixels when the screen is 2000 high). Otherwise it animates back.
                        if (computeVelocityY() >= 1500
                                || Math.abs(currentY - downY) > screenHeight / 4) {
                            //消失
                            dismiss();
                        } else {
                            animateBack(currentX, currentY);
                        }
                    }
                default:
                    return v.onTouchEvent(event);
            }
            return v.onTouchEvent(event);
        }
    };


    boolean zoomedIn = false;

    public void animateEnter() {

        if (zoomTarget == null) return;

        // A top-left pivot makes scaling shrink toward the same corner that the start translation
        // aligns with the source rectangle.
        zoomTarget.setPivotX(0);
        zoomTarget.setPivotY(0);

        zoomTarget.setScaleX(startScaleX);
        zoomTarget.setScaleY(startScaleY);
        zoomTarget.setTranslationX(startTranslationX);
        zoomTarget.setTranslationY(startTranslationY);


        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // Starting from the source placement, the view animates to its natural position and full
        // size over animDuration, while the background drawable's alpha goes from 0 to 255.
        zoomTarget.animate().setDuration(animDuration).scaleX(1)
                .scaleY(1).translationX(0).translationY(0).
                setInterpolator(interpolator);

        final ObjectAnimator oa1 = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0x00, 0xff);
        oa1.setDuration(animDuration);
        oa1.start();
    }

    public void animateExit(final Runnable runnable) {
        if (zoomTarget == null) return;

        try {
            if (getContext() instanceof MediaPreviewActivity) {
                // Before the exit animation, the status bar color and the activity's background
                // are restored, and the download and remark views are hidden; failures are only
                // logged.
                StatusBarUtil.setColor(getAttachActivity(), getResources().getColor(R.color.color_244C99), 0);
                StatusBarUtil.setAndroidNativeLightStatusBar(getAttachActivity(), true);

                ((MediaPreviewActivity) getContext()).findViewById(R.id.left_fragment_saw_word).setBackgroundResource(R.color.black);
                ((MediaPreviewActivity) getContext()).findViewById(R.id.left_fragment_down).setVisibility(View.GONE);
                ((MediaPreviewActivity) getContext()).findViewById(R.id.left_fragment_remark).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/fragment/ZoomViewFragment");
        }

        if (zoomInfo != null) {
            // Unlike on entry, X uses the source coordinate directly and Y subtracts only the
            // view's top within its parent.
            startTranslationX = zoomInfo.x;
            startTranslationY = zoomInfo.y - zoomTarget.getTop();

            startScaleX = zoomInfo.width / (float) zoomTarget.getMeasuredWidth();
            startScaleY = startScaleX;
        } else {
            // Without zoom info, the view shrinks to zero scale at its top-left corner instead of
            // flying back to a source rectangle.
            startTranslationX = 0;
            startTranslationY = 0;

            startScaleX = 0;
            startScaleY = 0;
        }

        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // withEndAction runs the given Runnable only after the view animation ends, which is how
        // dismiss finishes the activity after the exit.
        zoomTarget.animate().setDuration(animDuration).scaleX(startScaleX)
                .scaleY(startScaleY).translationX(startTranslationX).translationY(startTranslationY).
                setInterpolator(interpolator).withEndAction(runnable);

        final ObjectAnimator oa1 = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0x00);
        oa1.setDuration(animDuration);
        oa1.start();
    }

    public void dismiss() {
        animateExit(new Runnable() {
            @Override
            public void run() {
                if (zoomTarget != null) {
                    // The view is hidden before finishing so it does not flash at its final scale.
                    // Both transition resources are still animations, so the activity's close
                    // transition does not replace the custom exit.
                    zoomTarget.setAlpha(0);
                }
                getAttachActivity().finish();
                getAttachActivity().overridePendingTransition(R.anim.activity_still, R.anim.activity_still);
            }
        });
    }
}
