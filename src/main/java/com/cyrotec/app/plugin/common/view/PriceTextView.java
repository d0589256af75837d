/*
 * TextView that, on each text change, rewraps plain text as a SpannableString and applies an
 * AbsoluteSizeSpan sized by parseTextSize over the leading number.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriceTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PriceTextView(Context context) {
        this(context, null);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // When a patch is installed, it handles the change and the span step is skipped.
        if (PatchProxy.proxy(new Object[]{text, start, lengthBefore, lengthAfter}, this, changeQuickRedirect, false, 9650, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 已经是SpannableString时不再处理，避免setText后重复进入
        if (text == null) return;
        if (text instanceof SpannableString) return;
        String number = text.toString();
        // The regex needs at least two digits, optionally split by one dot, and drops everything
        // after them. "12.5元" becomes "12.5" (length 4). Text before the first digit survives, so
        // "¥12.5" stays "¥12.5" (length 5). "5元" has no match and stays whole.
        number = number.replaceAll("([0-9]+\\.{0,1}[0-9]+)(.*)", "$1");
        SpannableString span = new SpannableString(text);
        // 大小改变
        span.setSpan(new AbsoluteSizeSpan(parseTextSize(text.toString())), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span, BufferType.SPANNABLE);
    }

    private int parseTextSize(String text) {
        return 0;
    }
}
