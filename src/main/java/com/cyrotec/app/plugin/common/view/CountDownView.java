/*
 * Shows a remaining time as days, hours, minutes and seconds and counts it down once per second
 * while attached to a window. setCurrent supplies the seconds and an optional listener. A
 * self-reposting Runnable calls updateTime, which renders the current value, then decrements it
 * and reports the new value. Detaching stops the ticks and records the time, and reattaching
 * deducts the whole seconds spent away before resuming. setStyle restyles the inflated digit and
 * label views into one of two fixed looks.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;

import java.text.DecimalFormat;

public class CountDownView extends LinearLayout {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_TOP_TIP = 1;
    public static final int STYLE_SECKILL = 2;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView dayLabel;
    private TextView hourLabel;
    private TextView secondLabel;
    private long remainingSeconds;
    /**
     * Wall-clock millis of the last detach, or -1 when no absence should be deducted.
     */
    private long detachedTime = -1;

    public interface IOnCountDownTimeChanged {
        public void onCountDownTimeChanged(long secondsRemaining);
    }

    private IOnCountDownTimeChanged listener;

    public CountDownView(Context context) {
        super(context);
        initViews();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.ymt_plugin_count_down_view, this);
        dayText = (TextView) findViewById(R.id.day_text);
        dayLabel = (TextView) findViewById(R.id.day_label);
        hourText = (TextView) findViewById(R.id.hour_text);
        minuteText = (TextView) findViewById(R.id.minute_text);
        secondText = (TextView) findViewById(R.id.second_text);
        hourLabel = (TextView) findViewById(R.id.hour_label);
        secondLabel = (TextView) findViewById(R.id.second_label);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single tick chain even if a ticker is still posted when attach
        // runs.
        removeCallbacks(ticker);
        if (detachedTime != -1) {
            // Subtracts the whole seconds spent away, floored at zero: 100 remaining and a 30500
            // ms absence give 100 - 30 = 70.
            remainingSeconds = Math.max(0, remainingSeconds - (System.currentTimeMillis() - detachedTime) / 1000);
        }
        // Renders at once, which also counts one second down, then schedules the next tick.
        updateTime();
        postDelayed(ticker, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
        detachedTime = System.currentTimeMillis();
    }

    /**
     * May be called while attached; the running ticker uses the new value on its next run, and
     * updateTime notifies the listener once right away.
     */
    public void setCurrent(long secondsRemaining, IOnCountDownTimeChanged listener) {
        this.remainingSeconds = secondsRemaining;
        // A fresh value owes nothing to any earlier detached period.
        detachedTime = -1;
        this.listener = listener;
        updateTime();
    }

    /**
     * STYLE_DEFAULT and unknown values change nothing, and neither style fully undoes the other:
     * bold typefaces and zero label padding from the seckill style remain if the top-tip style is
     * applied later.
     */
    public void setStyle(int style){
        if(style == STYLE_TOP_TIP){
            applyTopTipStyle();
        }else if(style == STYLE_SECKILL){
            applySeckillStyle();
        }
    }

    private void applyTopTipStyle(){
        int textColor = getResources().getColor(R.color.common_red_color);
        int backgroundColor = getResources().getColor(R.color.common_white_color);
        int textSize = getResources().getDimensionPixelSize(R.dimen.px_24);
        int viewWH = getResources().getDimensionPixelSize(R.dimen.px_36);

        dayText.setTextColor(textColor);
        hourText.setTextColor(textColor);
        minuteText.setTextColor(textColor);
        secondText.setTextColor(textColor);

        hourText.getLayoutParams().height = viewWH;
        hourText.getLayoutParams().width = viewWH;
        minuteText.getLayoutParams().height = viewWH;
        minuteText.getLayoutParams().width = viewWH;
        secondText.getLayoutParams().height = viewWH;
        secondText.getLayoutParams().width = viewWH;
        dayText.getLayoutParams().height = viewWH;
        dayText.getLayoutParams().width = viewWH;

        dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minuteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        dayText.setBackgroundColor(backgroundColor);
        hourText.setBackgroundColor(backgroundColor);
        minuteText.setBackgroundColor(backgroundColor);
        secondText.setBackgroundColor(backgroundColor);

        dayLabel.setTextColor(backgroundColor);
        hourLabel.setTextColor(backgroundColor);
        secondLabel.setTextColor(backgroundColor);
    }

    private void applySeckillStyle(){
        int textColor = Color.parseColor("#f25555");
        int backgroundColor = getResources().getColor(R.color.common_white_color);
        int textSize = getResources().getDimensionPixelSize(R.dimen.px_26);

        dayText.setTextColor(textColor);
        hourText.setTextColor(textColor);
        minuteText.setTextColor(textColor);
        secondText.setTextColor(textColor);
        dayText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dayLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        hourText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        minuteText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        secondText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Back to wrap-content, replacing any fixed px_36 box the top-tip style set.
        hourText.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        hourText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        minuteText.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        minuteText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        secondText.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        secondText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        dayText.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        dayText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;

        dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minuteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_26));

        dayText.setBackgroundColor(backgroundColor);
        hourText.setBackgroundColor(backgroundColor);
        minuteText.setBackgroundColor(backgroundColor);
        secondText.setBackgroundColor(backgroundColor);

        dayLabel.setTextColor(textColor);
        hourLabel.setTextColor(textColor);
        secondLabel.setTextColor(textColor);

        dayLabel.setPadding(0, 0, 0, 0);
        hourLabel.setPadding(0, 0, 0, 0);
        secondLabel.setPadding(0, 0, 0, 0);
    }

    /**
     * Splits the value before decrementing, so the listener gets what the next tick will show. For
     * example, 90061 renders as 1 day and 01:01:01 and reports 90060. The day pair is hidden when
     * the day count is 0.
     */
    final void updateTime() {
        long remaining = remainingSeconds;
         long day = (remaining / 60 / 60) / 24;
        long hour = (remaining / 60 / 60) % 24;
        long minute = (remaining / 60) % 60;
        long second = (remaining) % 60;
        if (day != 0) {
            dayText.setText(formatNumber(day));
            dayText.setVisibility(VISIBLE);
            dayLabel.setVisibility(VISIBLE);
        } else {
            dayText.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
        }
        hourText.setText(formatNumber(hour));
        minuteText.setText(formatNumber(minute));
        secondText.setText(formatNumber(second));
        remainingSeconds--;

        // Clamps at zero, so an expired view keeps showing zeros and the listener is told 0 on
        // every tick.
        if (remainingSeconds < 0) {
            remainingSeconds = 0;
        }

        if (listener != null) {
            listener.onCountDownTimeChanged(remainingSeconds);
        }
    }

    private String formatNumber(long number) {
        // Pads to at least two digits: 5 gives "05", while 123 stays "123".
        return new DecimalFormat("00").format(number);
    }

    /**
     * Runs on this view's handler and reposts itself every second until onDetachedFromWindow
     * removes it.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateTime();
            postDelayed(this, 1000);
        }
    };

}
