package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A small tag that names the kind of user (e.g. 水果店); hidden when the kind is unknown. */
public class UserTypeViewV5 extends TextView {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_SMALL = 1;
    private long customerId;

    public UserTypeViewV5(Context context) {
        super(context);
    }

    public UserTypeViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows userType in the given style (1 small, otherwise normal) for the user customerId. */
    public void setInfo(String userType, int style, long customerId) {
        this.customerId = customerId;
        if (TextUtils.isEmpty(userType)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(userType);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style == STYLE_SMALL ? 10 : 12);
        setTextColor(Color.parseColor("#666666"));
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 4, pad, pad / 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(pad / 2f);
        setBackground(bg);
    }

    public long getCustomerId() {
        return customerId;
    }
}
