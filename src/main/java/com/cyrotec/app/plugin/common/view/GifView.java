/*
 * Plays a GIF resource or a supplied Movie, scaled to fit the measured bounds and centred in the
 * view. Measuring computes the scale and scaled size, layout turns them into centring offsets, and
 * each draw while playing advances the frame time, draws that frame and posts the next redraw. The
 * redraw loop continues only while the view, its window and the screen are visible. Visibility
 * callbacks update the shared visible flag and restart the loop. play and pause flip a volatile
 * flag that onDraw reads on every frame.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;

/**
 * @Description 可播放的gif view.
 */
public class GifView extends View {
    /**
     * Robust hot-patch hook; when it is set, methods can be redirected through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means that no resource backs the current movie.
     */
    private int gifResource;              //gif资源ID
    private Movie movie;                    //电影实例
    /**
     * Factor from movie pixels to view pixels, set in onMeasure and used by drawFrame.
     */
    private float scale;                    //缩放比例
    private int scaledWidth;               //缩放后的宽度
    /**
     * Used so that a GIF reporting zero duration still loops, at one cycle per second.
     */
    private static final int DEFAULT_DURATION = 1000;   //GIF时长为0时使用的默认时长(毫秒)

    /**
     * Zero means timing has not started; the first updateFrameTime sets it to the current uptime.
     */
    private long startTime;                //开始时间
    private volatile boolean paused;        //是否暂停播放
    /**
     * Position within one loop in milliseconds; pause leaves it alone, so the paused view keeps
     * showing the same frame.
     */
    private int currentTime;                //当前播放到的时间
    private GifListener gifListener;        //gif播放监听接口
    /**
     * Stops the redraw loop when false, so hidden views do not keep invalidating themselves.
     */
    private boolean visible = true;         //是否在视图可视区展示
    private float offsetX;                  //x轴坐标
    private float offsetY;                  //y轴坐标
    private int scaledHeight;                 //缩放后的高度

    /**
     * The defaults come from R.style.Widget_GifView, and attributes in the layout override them.
     */
    private void initAttributes(Context context, AttributeSet set, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, set, new Integer(defStyle)}, this, changeQuickRedirect, false, 8767, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //Honeycomb及以上版本使用软件绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray view = context.obtainStyledAttributes(set,
                R.styleable.GifView, defStyle, R.style.Widget_GifView);

        gifResource = view.getResourceId(R.styleable.GifView_gif, -1);
        paused = view.getBoolean(R.styleable.GifView_paused, false);
        view.recycle();

        // Without a gif attribute the movie stays null, so the view measures to its minimum size
        // and draws nothing until setGifResource or setMovie is called.
        if (gifResource != -1)
            movie = decodeRawMovie(gifResource);

    }

    /**
     * Closes the stream on both success and failure; an IOException from close is ignored because
     * the decoded Movie is already in hand.
     */
    private Movie decodeRawMovie(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Both shorter constructors chain to the three-argument one, so attribute reading happens on
     * every path.
     */
    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public GifView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initAttributes(context, set, defStyle);
    }

    /**
     * 设置gif图片的资源ID
     *
     * @param resId 图片的资源ID.
     */
    public void setGifResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 8768, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.gifResource = resId;
        // Decodes synchronously on the calling thread; requestLayout then makes onMeasure
        // recompute the scale for the new dimensions.
        movie = decodeRawMovie(gifResource);
        requestLayout();
    }

    /**
     * 设置电影实例
     *
     * @param movie 一个Movie实例.
     */
    public void setMovie(Movie movie) {
        if (PatchProxy.proxy(new Object[]{movie}, this, changeQuickRedirect, false, 8769, new Class[]{Movie.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets the resource id so getGifResource does not report a resource that no longer
        // matches the movie.
        this.gifResource = -1;
        this.movie = movie;
        requestLayout();
    }

    /**
     * @return 当前gif图片的资源ID.
     */
    public int getGifResource() {
        return gifResource;
    }


    /**
     * 开启动画的播放
     */
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starting again means restarting from the first frame, not resuming where pause stopped.
        if (paused) {
            paused = false;
            currentTime = 0;
            // With currentTime just set to 0 this equals the current uptime, so the next frame is
            // measured from now.
            startTime = SystemClock.uptimeMillis() - currentTime;
            invalidate();
        }
    }

    /**
     * 关闭动画的播放
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The invalidate makes onDraw take the paused branch, which redraws the frozen frame and
        // posts no further frames.
        if (!paused) {
            paused = true;
            invalidate();
        }
    }

    /**
     * 判断动画是否已停止
     *
     * @return true 如果动画已停止, 反之则false.
     */
    public boolean isPaused() {
        return this.paused;
    }

    /**
     * 判断是否动画正在播放
     *
     * @return true 如果动画正在播放, 反之则false.
     */
    public boolean isPlaying() {
        return !paused;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8772, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            // The scale fits the movie inside both bounds while keeping its aspect ratio. For a
            // 200x100 GIF in 400x400: scaleW 0.5, scaleH 0.25, scale 1/0.5 = 2, giving 400x200. In
            // 100x100: scaleW 2, scaleH 1, scale 0.5, giving 100x50. An UNSPECIFIED dimension
            // keeps ratio 1 and so does not constrain the result.
            float scaleH = 1f;
            float scaleW = 1f;
            //测量模式为UNSPECIFIED时缩放为1f，否则为gif宽度/控件宽度
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                scaleW = (float) movieWidth / (float) MeasureSpec.getSize(widthMeasureSpec);
            }
            //测量模式为UNSPECIFIED时缩放为1f，否则为gif高度/控件高度
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                scaleH = (float) movieHeight / (float) MeasureSpec.getSize(heightMeasureSpec);
            }

            //取小的
            scale = 1f / Math.max(scaleW, scaleH);
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);

            //设置为缩放后的尺寸
            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8773, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        // Centres the scaled movie. A 400x300 view holding a 400x200 movie gets offsetX 0 and
        // offsetY 50.
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;
        visible = getVisibility() == VISIBLE;
    }

    /**
     * Does not call super, so only the movie is drawn. While playing, each draw schedules the next
     * one, which forms the animation loop.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8774, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        //movie不为空时才绘制
        if (movie != null) {
            //正在播放
            if (!paused) {
                //更新帧时间
                updateFrameTime();
                //画帧
                drawFrame(canvas);
                //跟新画面
                scheduleRedraw();
            }
            //暂停时只绘制当前帧
            else {
                // Paused: the frame at the last currentTime is drawn and nothing is scheduled.
                drawFrame(canvas);
            }
        }
    }

    /**
     * The only place that continues the frame loop, and it does nothing while visible is false.
     */
    private void scheduleRedraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //可见时才刷新
        if (visible) {
            // On API 16 and above the redraw is timed to the next display frame; older versions
            // invalidate immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateFrameTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long time = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = time;
        }
        int duration = movie.duration();
        // A reported duration of 0 would make the modulo below divide by zero.
        if (duration == 0) {
            duration = DEFAULT_DURATION;
        }

        //播放完毕回调结果的方式
        if (time - startTime >= duration) {
            // The listener fires at most once per drawn frame, even when several loops have passed
            // since the last draw.
            if (gifListener != null) {
                gifListener.onComplete(this);
            }
            // Advances the start by whole loops only. With duration 500, startTime 1000 and time
            // 2300: elapsed 1300, 1300/500 = 2 loops, so startTime becomes 2000.
            startTime += (time - startTime) / duration * duration;
        }
        // Continuing that example: (2300 - 2000) % 500 = 300 ms into the current loop.
        currentTime = (int) ((time - startTime) % duration);
    }

    private void drawFrame(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8777, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        movie.setTime(currentTime);
        canvas.save();
        // The canvas is scaled, so the offsets, which are in view pixels, are divided by scale
        // below. An offset of 50 at scale 2 is drawn at 25 and lands at 50.
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenState)}, this, changeQuickRedirect, false, 8778, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScreenStateChanged(screenState);
        // Turning the screen back on calls scheduleRedraw, which restarts a loop that stopped
        // while the screen was off.
        visible = screenState == SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 8779, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Each of these callbacks overwrites visible with its own view of visibility, and the most
        // recent callback wins.
        visible = visibility == VISIBLE;
        scheduleRedraw();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 8780, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        scheduleRedraw();
    }

    /**
     * 获取gif的播放监听
     *
     * @return 播放监听.
     */
    public GifListener getGifListener() {
        return gifListener;
    }

    /**
     * 设置监听gif播放事件.
     *
     * @param gifListener 监听.
     */
    public void setGifListener(GifListener gifListener) {
        this.gifListener = gifListener;
    }

    /**
     * gif播放监听接口
     */
    public static interface GifListener {
        /**
         * 当gif播放完成时
         *
         * @param view 播放完成的GifView
         */
        public void onComplete(GifView view);
    }
}
