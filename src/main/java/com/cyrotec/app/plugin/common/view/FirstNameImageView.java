/*
 * A circular image view that, while a name is set, paints a circle filled with backgroundColor and
 * draws the name's first character centred on it instead of the image. With no name it draws as
 * its CircleImageView parent. setImageDrawable and setImageBitmap clear the name first, so an
 * image set through them replaces earlier text. The setFirstName overloads set the name, colours
 * and typeface and then invalidate to repaint. setFirstName(String) skips a repeated non-empty
 * name and loads default_header_img for an empty one.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;

/**
 * 显示圈圈加文字的View
 *
 */
public class FirstNameImageView extends CircleImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An empty string means draw the image; onDraw calls equals on it, so it must not be null when
     * the view draws.
     */
    private String firstName = "";//设置文字
    /**
     * Opaque white; the -1 that the setters pass is this same value.
     */
    private int textColor = 0xFFFFFFFF;//文字颜色
    private int backgroundColor = 0xFFD2D5DB;//背景颜色
    /**
     * Zero until setTextSize; onDraw replaces any value <= 0 with the px_36 dimension and keeps
     * it.
     */
    private float textSize;
    private Typeface typeface;

    public FirstNameImageView(Context context) {
        super(context);
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    }

    public FirstNameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    }

    public FirstNameImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8672, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty name replaces the image entirely; super.onDraw is not called on this branch.
        if (!firstName.equals("")) {
            int width = getWidth();
            int height = getHeight();

            Paint backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(backgroundColor);

            // Half the width by integer division, e.g. width 101 gives 50; height only moves the
            // centre, so the circle fits a square view.
            float radius = width / 2;
            canvas.drawCircle(width / 2, height / 2, radius, backgroundPaint);

            Paint textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            textPaint.setStrokeWidth(3);
            textPaint.setTypeface(typeface);

            if(textSize <= 0) {
                textSize = this.getResources().getDimensionPixelSize(R.dimen.px_36);
            }

            textPaint.setTextSize(textSize);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // Centres the text box vertically, e.g. height 100, top -30, bottom 8: (100 - 8 - 30)
            // / 2 = 31 is the box top, and 31 + 30 = 61 is the baseline.
            int baseline = (height - fm.bottom + fm.top) / 2 - fm.top;
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Centred horizontally at x = radius, which is width / 2.
            canvas.drawText(getFirstChar(firstName), radius, baseline, textPaint);

        } else {
            super.onDraw(canvas);
        }
    }

    private String getFirstChar(final String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8673, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty or null gives ""; otherwise only the first UTF-16 unit, so "Anna" gives "A".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str.charAt(0));
        return sb.toString();
    }

    @Override
    public void setImageDrawable(Drawable mDrawable) {
        if (PatchProxy.proxy(new Object[]{mDrawable}, this, changeQuickRedirect, false, 8674, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the name, with white text and the current background, so onDraw falls back to
        // drawing the image.
        this.setFirstName("", -1, backgroundColor);
        super.setImageDrawable(mDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 8675, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setFirstName("", -1, backgroundColor);
        super.setImageBitmap(bm);
    }

    /**
     * 设置文字中间的称号和Header的颜色
     * @param resource 图片
     */
    public void setmHeaderCircle(int resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 8676, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands a fixed pair of colours to the parent's three-argument setmHeaderCircle.
        super.setmHeaderCircle(resource, Color.parseColor("#7AC1FF"), Color.parseColor("#4B72FF"));
    }

    /**
     * 设置文字中间的称号和Header的颜色
     * @param resource 图片
     */
    public void setmHeaderNormal(int resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 8677, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same parent call, with both colours white.
        super.setmHeaderCircle(resource, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
    }

    public void setTextSize(int mTextSize) {
        // Does not invalidate, so the new size shows at the next redraw.
        textSize = mTextSize;
    }

    public void setFirstName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 8678, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips only a repeat of a non-empty current name; a repeated empty name still reloads the
        // default image.
        if (!TextUtils.isEmpty(firstName) && firstName.equals(name)) {
            return;
        }

        // For a null name the field is null only until the branch below sets it to "".
        firstName = name;
        if ("".equals(name)) {
            // The name stays "", so onDraw draws this default image through the parent.
            this.setImageResource(R.drawable.default_header_img);
        } else if (name == null) {
            setFirstName("", -1, backgroundColor);
        } else {
            // Uses white text and the current background; the overload also invalidates.
            setFirstName(name, -1, backgroundColor);
        }
    }

    public void setFirstName(String firstName, int textColor, int backgroundColor) {
        if (PatchProxy.proxy(new Object[]{firstName, new Integer(textColor), new Integer(backgroundColor)}, this, changeQuickRedirect, false, 8679, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.firstName = firstName;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        // Repaints so onDraw uses the new name and colours.
        invalidate();
    }

    /**
     * Same as the three-argument form, but also replaces the typeface used by later draws.
     */
    public void setFirstName(String firstName, int textColor, int backgroundColor, Typeface typeface) {
        if (PatchProxy.proxy(new Object[]{firstName, new Integer(textColor), new Integer(backgroundColor), typeface}, this, changeQuickRedirect, false, 8680, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        this.firstName = firstName;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.typeface = typeface;
        invalidate();
    }
}
