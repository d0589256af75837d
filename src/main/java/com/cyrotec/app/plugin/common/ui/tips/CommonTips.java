/*
 * Builds a speech-bubble tip at a point inside a parent ViewGroup. displayTips puts a width-capped
 * TextView and an arrow image in a vertical LinearLayout, clamps the bubble sideways inside the
 * parent, places it by absolute x/y and adds it to the parent. The layout field holds only the tip
 * built last, so isDisplay, dismiss, removeAll and setAlpha act on that one alone; tips from
 * earlier calls stay in their parents. The source string is only stored for callers.
 */
package com.cyrotec.app.plugin.common.ui.tips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.util.DisplayUtil;

public class CommonTips {

    private LinearLayout layout;
    private Context context;
    private String source;

    public CommonTips(Context context) {
        this.context = context;
    }

    /**
     * x and y are the point the arrow should touch, in the parent's coordinates; top puts the
     * arrow above the text so the bubble hangs below the point, otherwise the arrow is below and
     * the bubble sits above it.
     */
    public void displayTips(ViewGroup viewGroup, float x, float y, String text, boolean top) {
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.iv_tips_bg);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_30));
        tv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.px_32), context.getResources().getDimensionPixelSize(R.dimen.px_19), 0,
                context.getResources().getDimensionPixelSize(R.dimen.px_19));
        tv.setMaxLines(2);
        tv.setText(text);
        tv.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.px_484));
        // Measured text width is capped at px_420 and px_64 is added for the bubble's sides, so a
        // long string gives a fixed-width bubble whose text wraps to at most two lines.
        float width = (tv.getPaint().measureText(text) > context.getResources().getDimensionPixelSize(R.dimen.px_420))
                ? context.getResources().getDimensionPixelSize(R.dimen.px_420) : tv.getPaint().measureText(text);
        float showWidth = width + context.getResources().getDimensionPixelSize(R.dimen.px_64);
        // 以x为中心放置提示框，但不超出父布局两侧的边距
        float left;
        // Example, if each dimen resolves to its named pixel count: showWidth 300 and x 100 give
        // 100 - 24 = 76 < 150, so the bubble is pinned at left 24 instead of starting at -50. The
        // right-edge check needs the parent's width, so with a null parent only the left edge is
        // clamped.
        if (x - context.getResources().getDimensionPixelSize(R.dimen.px_24) < showWidth / 2) {
            left = context.getResources().getDimensionPixelSize(R.dimen.px_24);
        } else if (viewGroup != null && viewGroup.getWidth() - x - context.getResources().getDimensionPixelSize(R.dimen.px_24) < showWidth / 2) {
            left = viewGroup.getWidth() - showWidth - context.getResources().getDimensionPixelSize(R.dimen.px_24);
        } else {
            left = x - showWidth / 2;
        }
        layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) showWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START;
        layout.setLayoutParams(params);
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        if (top) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.iv_tips_top);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params1);
            // The left padding shifts the arrow to start px_12 before x, measured from the
            // bubble's left edge, so it still points at x when the bubble was clamped.
            iv.setPadding((int) (x - left - tv.getResources().getDimensionPixelSize(R.dimen.px_12)), 0, 0, 0);
            layout.addView(iv);
        }
        layout.addView(tv);
        if (!top) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.iv_tips_bottom);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params1);
            iv.setPadding((int) (x - left - tv.getResources().getDimensionPixelSize(R.dimen.px_12)), 0, 0, 0);
            layout.addView(iv);
            // Measuring with unspecified specs gives the full height, and y is raised by it so the
            // bottom arrow ends at the given y.
            layout.measure(0, 0);
            y -= layout.getMeasuredHeight();
        }
        layout.setX(left);
        layout.setY(y);
        if (viewGroup != null && layout != null) {
            viewGroup.addView(layout);
        }

    }

    public boolean isDisplay() {
        return layout != null && layout.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    public void removeAll() {
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    public void setAlpha(int alpha) {
        if (layout != null) {
            layout.setAlpha(alpha);
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
