/*
 * Draws a fixed-size circular countdown badge: a background image, a CirclePercentView ring and,
 * on top, a round container holding three stacked text lines. startCountDown switches the view
 * between two states. In the counting state the container turns transparent, the time line shows,
 * and a CountDownTimer rewrites that line each second and advances the ring. In the idle state the
 * time line hides and the container and texts take bgColor and textColor. When the timer ends it
 * falls back to idle through countDownTimeDOne, and isFinished reports which state was entered
 * last.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.util.DisplayUtil;

public class CountDownButton extends FrameLayout {

    private LinearLayout circleContainer;
    TextView timeText;
    private CirclePercentView percentView;
    private TextView topText;
    private TextView bottomText;
    private CountDownTimer timer;
    /**
     * True only while the idle state is the latest one entered; recycle does not change it.
     */
    private boolean finished = false;
    /**
     * Both colors start at 0, which is fully transparent in ARGB, and are read only by init and by
     * the idle branch of startCountDown, so values set after construction appear at the next
     * switch to idle.
     */
    private int bgColor;
    private int textColor;

    public CountDownButton(Context context) {
        super(context);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the child tree once per constructor. The ring and the text container share the px_124
     * size, centering and px_6 bottom margin, so the text circle sits over the ring. It ends in
     * the idle look, but with colors still 0 because no setter can have run yet.
     */
    public void init() {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(SizeUtil.px(R.dimen.px_164), SizeUtil.px(R.dimen.px_164));
        layoutParams.gravity = Gravity.CENTER;
        imageView.setImageResource(R.drawable.ylg_countdown_bg);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        percentView = new CirclePercentView(getContext());
        LayoutParams percentLp = new LayoutParams(SizeUtil.px(R.dimen.px_124), SizeUtil.px(R.dimen.px_124));
        percentLp.gravity = Gravity.CENTER;
        percentLp.bottomMargin = SizeUtil.px(R.dimen.px_6);
        percentView.setLayoutParams(percentLp);
        addView(percentView);

        circleContainer = new LinearLayout(getContext());
        // This GradientDrawable must remain the container's background, because startCountDown
        // casts getBackground back to it to recolor the circle.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(SizeUtil.px(R.dimen.px_62));
        gradientDrawable.setColor(bgColor);
        circleContainer.setOrientation(LinearLayout.VERTICAL);
        circleContainer.setBackground(gradientDrawable);
        circleContainer.setGravity(Gravity.CENTER);
        LayoutParams circleContainerLp = new LayoutParams(SizeUtil.px(R.dimen.px_124), SizeUtil.px(R.dimen.px_124));
        circleContainerLp.gravity = Gravity.CENTER;
        circleContainerLp.bottomMargin = SizeUtil.px(R.dimen.px_6);
        circleContainer.setLayoutParams(circleContainerLp);
        addView(circleContainer);

        topText = new TextView(getContext());
        LayoutParams topTextLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topTextLp.gravity = Gravity.CENTER;
        topText.setLines(1);
        topText.setLayoutParams(topTextLp);
        topText.setGravity(Gravity.CENTER_HORIZONTAL);
        circleContainer.addView(topText);

        timeText = new TextView(getContext());
        LayoutParams timeTextLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        timeTextLp.gravity = Gravity.CENTER;
        timeText.setTextColor(Color.WHITE);
        timeText.setLayoutParams(timeTextLp);
        timeText.setLines(1);
        timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        timeText.setGravity(Gravity.CENTER_HORIZONTAL);
        circleContainer.addView(timeText);

        bottomText = new TextView(getContext());
        LayoutParams bottomTextLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomTextLp.gravity = Gravity.CENTER;
        bottomText.setLines(1);
        bottomText.setLayoutParams(bottomTextLp);
        bottomText.setGravity(Gravity.CENTER_HORIZONTAL);
        circleContainer.addView(bottomText);

        finished = false;
        topText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
        topText.setTextColor(textColor);
        timeText.setVisibility(GONE);
        bottomText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
        bottomText.setTextColor(textColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the superclass measure the children, then overrides this view's own size with the
        // fixed px_188 by px_164 dimensions, whatever the parent's specs ask for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(SizeUtil.px(R.dimen.px_188), SizeUtil.px(R.dimen.px_164));
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTopText(String top) {
        if (topText != null) {
            topText.setText(top);
        }
    }

    public void setStartColor(int startColor) {
        if (percentView != null) {
            percentView.setStartColor(startColor);
        }
    }

    public void setEndColor(int endColor) {
        if (percentView != null) {
            percentView.setEndColor(endColor);
        }
    }

    public void setPercentage(float percentage) {
        if (percentView != null) {
            percentView.setPercentage(percentage);
        }
    }

    public void setBottomText(String center) {
        if (bottomText != null) {
            bottomText.setText(center);
        }
    }

    /**
     * Starts or restarts counting from countDownTime seconds. totalSeconds is the full span the
     * ring percentage is measured against; zero or less leaves the ring untouched.
     */
    public void setCountDownTime(long countDownTime, final long totalSeconds) {
        startCountDown(countDownTime, totalSeconds);
    }

    /**
     * Forces the idle state at once; the running timer's onFinish calls this too.
     */
    public void countDownTimeDOne() {
        startCountDown(0, 0);
    }

    private void startCountDown(final long startSeconds, final long totalSeconds) {
        // Cancelling first means a repeated call replaces the running countdown instead of leaving
        // two timers that both write timeText.
        if (timer != null) {
            timer.cancel();
        }
        if (startSeconds > 0) {
            finished = false;
            GradientDrawable gradientDrawable = (GradientDrawable) circleContainer.getBackground();
            // Transparent, so the ring behind shows through while counting.
            gradientDrawable.setColor(Color.TRANSPARENT);
            circleContainer.setBackground(gradientDrawable);

            topText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
            topText.setTextColor(Color.WHITE);
            timeText.setVisibility(VISIBLE);
            bottomText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
            bottomText.setTextColor(Color.WHITE);

            timeText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
            timeText.setText(formatTime(startSeconds));
            // Counts whole seconds: for startSeconds 90 the timer runs 90000 ms with a tick every
            // 1000 ms, and each tick shows millisUntilFinished / 1000, an integer division that
            // drops the leftover milliseconds.
            timer = new CountDownTimer(startSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeText.setText(formatTime(millisUntilFinished / 1000));
                    if (totalSeconds > 0) {
                        // Elapsed share of totalSeconds on a 0 to 100 scale: with totalSeconds 60
                        // and 45000 ms left, 45 / 60 = 0.75, so the ring is set to 25; a
                        // startSeconds larger than totalSeconds makes early values negative.
                        float percentage = (1 - millisUntilFinished / 1000.f / totalSeconds) * 100;
                        setPercentage(percentage);
                    }
                }

                @Override
                public void onFinish() {
                    countDownTimeDOne();
                }
            };
            timer.start();
        } else {
            // Idle branch, also taken for zero or negative input. It restores the larger text size
            // and the configured colors as they are now, so colors set since construction take
            // effect here.
            finished = true;
            topText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            topText.setTextColor(textColor);
            timeText.setVisibility(GONE);
            bottomText.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            bottomText.setTextColor(textColor);
            GradientDrawable gradientDrawable = (GradientDrawable) circleContainer.getBackground();
            gradientDrawable.setColor(bgColor);
            circleContainer.setBackground(gradientDrawable);
        }
    }

    /**
     * Formats as H:MM:SS, with minutes and seconds padded to two digits and hours unpadded. 3725
     * gives hour 1, remainder 125, 2 minutes and 5 seconds, so "1:02:05"; 90000 gives "25:00:00".
     */
    final String formatTime(long seconds) {
        return seconds / 3600 + ":"
                + ((seconds % 3600) / 60 < 10 ? "0" : "") + (seconds % 3600) / 60 + ":"
                + ((seconds % 3600) % 60 < 10 ? "0" : "") + ((seconds % 3600) % 60);
    }

    /**
     * Stops and drops the timer but leaves the text, colors and finished flag as they were; a
     * later setCountDownTime creates a fresh timer.
     */
    public void recycle(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
