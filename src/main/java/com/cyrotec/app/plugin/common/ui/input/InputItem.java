/*
 * Labeled input row built from an inflated layout holding a title, an edit field, an arrow icon
 * and a bottom divider. Setters forward to those child views. setTargetUrl or setTargetListener
 * turn the row into a tappable picker by making the field non-editable and showing the arrow.
 * InputGroup reads getTextLength and getTitleView to align titles, and calls showBottomLine so
 * dividers sit between rows.
 */
package com.cyrotec.app.plugin.common.ui.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.SizeUtil;

/**
 * 单行输入框
 */
public class InputItem extends FrameLayout {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class, each call with its own
     * method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private EditText input;
    private ImageView arrowIcon;
    private View bottomLine;

    public InputItem(Context context) {
        super(context);
        initViews();
    }

    public InputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this FrameLayout, so the layout must define the title, text, arrow and
        // bottom_line ids. Otherwise findViewById returns null and later setters would throw.
        inflate(getContext(), R.layout.view_text_input_item, this);
        titleView = (TextView) findViewById(R.id.title);
        input = (EditText) findViewById(R.id.text);
        arrowIcon = (ImageView) findViewById(R.id.arrow);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public void showBottomLine(boolean show) {
        // The boolean is passed to the patch hook as byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6850, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    public EditText getInput() {
        return input;
    }


    public void setTargetUrl(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6851, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each tap on the field opens the given url. A later call, or setTargetListener, replaces
        // this listener.
        input.setOnClickListener(view -> jumpToTarget(url, view));
        setupArrowMode();
    }

    private static void jumpToTarget(final String url, View view) {
        // The click is tracked before the patch check, so it is logged even when a patch takes
        // over the jump.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{url, view}, null, changeQuickRedirect, true, 6861, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.jump(url);
    }

    public void setTargetListener(OnClickListener onClickListener){

        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 6852, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Replaces any listener set by setTargetUrl. Arrow mode is applied again, which only sets
        // the same fixed values.
        input.setOnClickListener(onClickListener);
        setupArrowMode();
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6853, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 最多四个字
        if (title != null) {
            if (title.length() > 4) {
                title = title.substring(0, 4);
            }
            titleView.setText(title);
        }
    }

    int getTextLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6854, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Package-private so that InputGroup can size titles. An unset title counts as 0.
        CharSequence sequence = titleView.getText();
        return sequence == null ? 0 : sequence.length();
    }

    public TextView getTitleView() {
        return titleView;
    }


    private void setupArrowMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picker mode: a null key listener stops keyboard entry, so taps only fire the click
        // listener, and the right margin leaves room for the arrow.
        arrowIcon.setVisibility(VISIBLE);
        input.setKeyListener(null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) input.getLayoutParams();
        params.rightMargin = SizeUtil.px(R.dimen.px_72);
    }

    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 6856, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        input.setHint(hint);
    }

    public void setInputText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6857, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        input.setText(text);
    }

    public void setMaxLength(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 6858, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Limits the width in ems and, through a LengthFilter, the number of characters.
        // setFilters replaces any filters already on the field.
        input.setMaxEms(max);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setMaxLines(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 6859, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        input.setMaxLines(max);
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, changeQuickRedirect, false, 6860, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        // Watchers accumulate: each call adds one more, and none are removed here.
        input.addTextChangedListener(watcher);
    }


}
