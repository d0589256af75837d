// Stand-in for Weex SDK's WXTextView: draws a text component's prepared Layout.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.view.View;

public class WXTextView extends View {
    private Layout textLayout;

    public WXTextView(Context context) {
        super(context);
    }

    public void setTextLayout(Layout layout) {
        textLayout = layout;
        requestLayout();
        invalidate();
    }

    public Layout getTextLayout() {
        return textLayout;
    }

    public CharSequence getText() {
        return textLayout == null ? null : textLayout.getText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textLayout != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            textLayout.draw(canvas);
            canvas.restore();
        }
    }
}
