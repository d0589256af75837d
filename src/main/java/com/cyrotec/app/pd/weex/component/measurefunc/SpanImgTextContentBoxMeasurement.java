package com.cyrotec.app.pd.weex.component.measurefunc;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.taobao.weex.ui.component.WXComponent;

/**
 * Text measurement whose text starts with tag images: each loaded drawable sits at its tag's
 * position, in position order, ahead of the "value" text.
 */
public class SpanImgTextContentBoxMeasurement extends TextContentBoxMeasurement {
    private final SparseArray<Drawable> drawables = new SparseArray<>();

    public SpanImgTextContentBoxMeasurement(WXComponent component) {
        super(component);
    }

    @Override
    protected CharSequence getText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < drawables.size(); i++) {
            int start = builder.length();
            builder.append("\uFFFC ");
            builder.setSpan(new ImageSpan(drawables.valueAt(i), ImageSpan.ALIGN_BOTTOM), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(super.getText());
        return builder;
    }

    /** Puts the drawable at tag position pos and lays the text out again. */
    public void forceRelayoutDrawble(int pos, Drawable drawable) {
        drawables.put(pos, drawable);
        forceRelayout();
    }
}
