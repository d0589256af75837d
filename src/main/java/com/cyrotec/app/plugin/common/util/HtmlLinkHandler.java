/*
 * Copies the html text and swaps each URLSpan for a ClickableSpan with the same range and flags,
 * which hands the span's URL to PluginWorkHelper.jump. Taps on links then go through the app's own
 * routing rather than the URLSpan's default opening. A null view or text does nothing.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;

/**
 * Shows html text whose links open through the app's own router.
 */
public class HtmlLinkHandler {

    public static void fillHtmlLinkTextView(Context context, TextView textView, Spanned spanned) {
        if (textView == null || spanned == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            // The old span is removed so the tap does not also fire the URLSpan's default action.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PluginWorkHelper.jump(span.getURL());
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        // Clicks on the spans are only delivered with LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
