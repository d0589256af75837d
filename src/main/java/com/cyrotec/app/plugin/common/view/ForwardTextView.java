/*
 * Shows text in which every mention, an "@" followed by 2 to 30 CJK ideographs, ASCII letters,
 * digits, "_" or "-" and ended by a full-width colon, is recoloured and made clickable. The String
 * overload of setText runs the text through highlightMatches, which builds the spans, turns on
 * link movement and returns the styled text for TextView to display. A tap on a mention hands the
 * matched text to the OnItemClickListener set on the view, if any.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForwardTextView extends TextView {

    private static final String MENTION_PATTERN = "@[\\u4e00-\\u9fa5a-zA-Z0-9_-]{2,30}：";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the full matched mention, including the leading "@" and the trailing colon.
     */
    public interface OnItemClickListener {
        void onClick(String str);
    }

    /**
     * Read at tap time, so a listener set after the text still receives clicks; while it is null,
     * taps on a mention do nothing further.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Hides TextView's CharSequence path only for String arguments; callers that pass a
     * CharSequence get plain text with no mention styling.
     */
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8755, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        SpannableString spanString = highlightMatches(text, MENTION_PATTERN);
        // A SpannableString is not a String, so this resolves to TextView's setText(CharSequence)
        // rather than back into this method.
        setText(spanString);
    }

    /**
     * Replaced on every call to highlightMatches, so it holds only the spans for the most recent
     * text.
     */
    private SpannableString spannable;

    /**
     * The pattern is compiled again on each call. Every match gets three spans over the same
     * range, so the colour, the transparent background and the click handler always cover exactly
     * the matched characters.
     */
    private SpannableString highlightMatches(String text, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, pattern}, this, changeQuickRedirect, false, 8756,
                new Class[]{String.class, String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        spannable = new SpannableString(text);
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(text);
        while (matcher.find()) {
            final String fromUser = matcher.group();
            int mentionStartIndex = matcher.start();
            // Equals matcher.end(); for "@bob：" at index 3 the range is 3 to 8.
            int mentionEndIndex = mentionStartIndex + fromUser.length();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#606C8B")),
                    mentionStartIndex, mentionEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Alpha 00 makes this background fully transparent, so the mention keeps the view's
            // own background.
            spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#00ffffff")),
                    mentionStartIndex, mentionEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The anonymous span captures fromUser, so each mention reports its own text even when
            // several appear in one string.
            spannable.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 8758,
                            new Class[]{TextPaint.class}, void.class).isSupported) {
                        return;
                    }
                    // Drops the default link underline, leaving only the colour change.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 8757,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    LocalLog.log(widget, "com/cyrotec/app/plugin/common/view/ForwardTextView$1");
                    if (itemClickListener != null) {
                        itemClickListener.onClick(fromUser);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, mentionStartIndex, mentionEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // ClickableSpan receives touches only when the view has a link movement method, so without
        // this call the mentions would be coloured but not tappable.
        setMovementMethod(LinkMovementMethod.getInstance());
        return spannable;
    }


    public ForwardTextView(Context context) {
        super(context);
    }

    public ForwardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForwardTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
