package com.cyrotec.app.plugin.common.ui.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.util.DisplayUtil;

/**
 * 红点指示器
 */

public class RedDot extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * number holds the last count passed in; style decides the text, background and measured size,
     * so init must run before setNumber or setOfficialNumber.
     */
    private int number;
    private RedDotStyle style;

    public RedDot(Context context) {
        super(context);

    }

    public RedDot(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 初始化 红点
     * @param style 红点类型
     */
    public void init(RedDotStyle style) {
        // When a patch handles the call, isSupported is true and the body below is skipped; the
        // same guard opens every method in these classes.
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 6840, new Class[]{RedDotStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.style = style;
        // Resetting the count to zero means a NUMBER dot measures as hidden until a positive count
        // is set.
        number = 0;
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        switch (this.style) {
            case UNREAD:
                // UNREAD is a plain dot with no text, measured as a px_22 square.
                setBackground(getResources().getDrawable(2131166172));
                setText("");
                break;
            case NUMBER: // 数字
                // The negative top padding and larger bottom padding shift the digits upward
                // inside the background.
                setPadding(0, -DisplayUtil.getDimenTextSize(R.dimen.px_1), 0, DisplayUtil.getDimenTextSize(R.dimen.px_5));
                setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
                setBackground(getResources().getDrawable(R.drawable.bg_red_dot));
                break;
            case NEW: // 新
                setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_22));
                setBackground(getResources().getDrawable(R.drawable.bg_red_dot));
                setText("新");
                break;
        }
        // The size depends on the style, so a new layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6841, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's spec sizes are kept only where the style sets nothing, e.g. the width for
        // NUMBER with a count of zero.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int w = SizeUtil.px(R.dimen.px_22);
        int h = SizeUtil.px(R.dimen.px_40);
        int pillWidth = SizeUtil.px(R.dimen.px_52);
        // Measuring before init falls back to the NEW size.
        if (style == null) {
            style = RedDotStyle.NEW;
        }
        switch (style) {
            case UNREAD:
                height = w;
                width = w;
                break;
            case NUMBER:
                // Two or more digits get the wider pill, e.g. 10 gives px_52 by px_40, while 1 to
                // 9 give a px_40 square.
                if (number > 9) {
                    height = h;
                    width = pillWidth;
                } else if (number > 0) {
                    height = h;
                    width = h;
                } else {
                    height = h;
                    setVisibility(GONE);
                }
                break;
            case NEW:
                height = h;
                width = pillWidth;
                break;
        }
        setMeasuredDimension(width, height);
    }

    public void setNumber(int number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 6842, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.number = number;
        if (style.equals(RedDotStyle.NUMBER)) {
            // Above 99 the digits are replaced by a bold ellipsis at px_28; measuring still uses
            // the wide size.
            if (number > 99) {
                setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                setText("···");
            } else if (number > 0) {
                setText(String.valueOf(number));
                setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                setVisibility(GONE);
            }
        }
    }

    public int getNumber() {
        return number;
    }

    public void setOfficialNumber(int number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 6843, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.number = number;
        if (style.equals(RedDotStyle.NUMBER)) {
            // Unlike setNumber(int), counts above 99 read "99+" in normal weight.
            if (number > 99) {
                setText("99+");
                setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (number > 0) {
                setText(String.valueOf(number));
                setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void setNumber(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6844, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored count drops '+', so "99+" stores 99; the shown text keeps the '+' but is cut
        // to three characters, e.g. "1000" shows "100". Unlike the int setters, the style is not
        // checked and the view is never hidden here.
        number = Integer.parseInt(str.replace("+", ""));
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 3) {
                str = str.substring(0, 3);
            }
            setText(str);
            setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public RedDotStyle getStyle(){
        return style;
    }
}
