/*
 * A configurable text-input dialog. Callers chain setters that either write straight into the
 * layout's views (captions, hint, edit height) or only set flags and limits. The flags and limits
 * take effect when show runs updateVisibility. show also picks button colours from the user
 * identity, applies the flags, posts a focus request and displays the dialog. Four click handlers
 * and a text watcher read this class's package-visible fields (listeners, views, inputLimit,
 * confirmEnabled) at event time. dismiss empties the edit field, so any code that needs the text
 * must read it first.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.view.BaseDialog;

import java.util.Locale;

public class InputDialogBuild extends BaseDialog {
    /**
     * Set by the hot-patch library when a patch is loaded. Each guarded method checks it through
     * PatchProxy and, when the patch supports the call, returns the patched result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives all four button events. It is package-visible so the click handlers can read it
     * when a click arrives.
     */
    OnclickListener clickListener;
    Context context;

    private OnDismissListener dismissListener;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;

    InputDialogBuild self;

    TextView topButton;
    private TextView leftButton;
    TextView rightButton;

    private RelativeLayout buttonLayout;
    private TextView titleText;

    private TextView contentText;

    TextView editText;

    private RelativeLayout editLayout;

    private View rootView;
    private LinearLayout topRightCancelLayout;
    TextView inputCounter;
    /**
     * Created on first use in updateInputCounter and kept, so repeated show calls attach the
     * watcher only once.
     */
    private TextWatcher inputWatcher;

    private boolean contentVisible = false;
    private boolean horizontalButton = false;
    /**
     * Defaults to true, so with no flags changed, show displays the top button and hides the
     * horizontal row.
     */
    private boolean singleButton = true;
    private boolean cancelImageVisible = false;
    /**
     * Zero means no limit: the counter stays hidden and no length filter is installed.
     */
    int inputLimit = 0;
    private boolean inputLimitVisible = false;
    /**
     * When false, the top and right buttons are enabled only while the field has text, both at
     * show and on every edit.
     */
    boolean confirmEnabled = true;//确认键是否可点击，默认是可点击


    /**
     * initViews must run after setContentView because rootView comes from the inflated layout, and
     * the setters that touch views rely on those fields being non-null.
     */
    public InputDialogBuild(Context context) {
        super(context, R.style.HoloAlertDialog);
        setCanceledOnTouchOutside(false);//按空白处不能取消
        this.context = context;
        self = this;
        setContentView(R.layout.dialog_input);
        rootView = findViewById(R.id.dialog_input);
        initViews();
    }

    /**
     * Binds the layout's views to fields and gives each of the four clickable views its own
     * handler. The handlers hold this dialog rather than copies of its listeners, so listeners set
     * later still apply.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        contentText = (TextView) rootView.findViewById(R.id.tv_message);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());//设置成可滚动文本

        leftButton = (TextView) rootView.findViewById(R.id.tv_left);
        rightButton = (TextView) rootView.findViewById(R.id.tv_right);
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.layout_message_dialog_buttons);
        topButton = (TextView) rootView.findViewById(R.id.dialog_top_button);
        topRightCancelLayout = (LinearLayout) rootView.findViewById(R.id.dialog_top_cancel_layout);
        editText = (TextView) rootView.findViewById(R.id.dialog_edit);
        editLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_edit_layout);
        inputCounter = (TextView) rootView.findViewById(R.id.input_limit);

        topRightCancelLayout.setOnClickListener(new InputDialogBuild$1(this));

        leftButton.setOnClickListener(new InputDialogBuild$2(this));

        rightButton.setOnClickListener(new InputDialogBuild$3(this));
        topButton.setOnClickListener(new InputDialogBuild$4(this));

    }

    public InputDialogBuild setOnClickListener(OnclickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public InputDialogBuild setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public InputDialogBuild setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public InputDialogBuild setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * A null or empty title falls back to a fixed default caption. The text is parsed as HTML, so
     * tags such as bold render as styling.
     */
    public InputDialogBuild setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6647, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }

        if (title == null || title.equals("")) {
            title = "提示";
        }
        titleText.setText(Html.fromHtml(title));
        return this;
    }

    /**
     * Non-empty text is rendered as HTML. Null or empty text leaves the view untouched and clears
     * contentVisible, so the message stays hidden unless showContent() is called again before
     * show.
     */
    public InputDialogBuild setContent(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6648, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (text != null && !text.equals("")) {
            contentText.setText(Html.fromHtml(text));
        } else {
            showContent(false);
        }
        return this;
    }

    /**
     * Like the other show* flags, this only takes effect when show runs updateVisibility.
     */
    public InputDialogBuild showContent() {
        contentVisible = true;
        return this;
    }

    public InputDialogBuild showContent(boolean flag) {
        contentVisible = flag;
        return this;
    }


    /**
     * Same effect as setCancelText: both write the left button and use a fixed cancel caption when
     * the text is null or empty.
     */
    public InputDialogBuild setLeftButtonText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6649, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "取消";
        }
        leftButton.setText(text);
        return this;
    }

    public InputDialogBuild showHorizontalButton() {
        horizontalButton = true;
        return this;
    }

    public InputDialogBuild showHorizontalButton(boolean horizontalButton) {
        this.horizontalButton = horizontalButton;
        return this;
    }


    /**
     * Writes only the right button. setConfirmText writes both confirm buttons.
     */
    public InputDialogBuild setRightButtonText(final String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6650, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        String text1 = text;
        if (text == null || text.equals("")) {
            text1 = "确定";
        }
        rightButton.setText(text1);
        return this;
    }

    /**
     * Puts the same caption on both confirm buttons, so the label is right whichever one
     * updateVisibility shows.
     */
    public InputDialogBuild setConfirmText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6651, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "确定";
        }
        rightButton.setText(text);
        topButton.setText(text);
        return this;
    }

    public InputDialogBuild setCancelText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6652, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "取消";
        }
        leftButton.setText(text);
        return this;
    }

    /**
     * Writes only the top button, and a later setConfirmText overwrites it because the last call
     * wins.
     */
    public InputDialogBuild setTopButtonText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6653, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "确定";
        }
        topButton.setText(text);
        return this;
    }

    /**
     * Takes effect at show. A positive value shows the counter and installs a length filter, but
     * only together with showInputLimit(true). Otherwise neither happens.
     */
    public InputDialogBuild setInputLimit(int limit) {
        inputLimit = limit;
        return this;
    }

    public InputDialogBuild showSingleButton() {
        singleButton = true;
        return this;
    }

    public InputDialogBuild showSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public InputDialogBuild showCancelImage() {
        cancelImageVisible = true;
        return this;
    }

    public InputDialogBuild showCancelImage(boolean cancelImageVisible) {
        this.cancelImageVisible = cancelImageVisible;
        return this;
    }

    public InputDialogBuild setConfirmButtonEnable(boolean confirmEnabled) {
        this.confirmEnabled = confirmEnabled;
        return this;
    }

    public InputDialogBuild showInputLimit(boolean inputLimitVisible) {
        this.inputLimitVisible = inputLimitVisible;
        return this;
    }

    /**
     * height is in pixels. The edit area's layout params are replaced outright: width wraps its
     * content, the top margin comes from px_24, and any earlier margins are lost.
     */
    public InputDialogBuild setEditHeight(int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 6654, new Class[]{Integer.TYPE}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (editLayout == null) return this;
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_24), 0, 0);
        editLayout.setLayoutParams(params);
        return this;
    }

    /**
     * Null becomes an empty hint, so no hint is shown.
     */
    public InputDialogBuild setEditHintText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6655, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (text == null) {
            text = "";
        }
        editText.setHint(text);
        return this;
    }

    /**
     * The text is parsed as HTML, so tags are rendered rather than shown literally. At show, it
     * counts toward the limit colouring and the button-enable check.
     */
    public InputDialogBuild setEditText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6656, new Class[]{String.class}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        editText.setText(Html.fromHtml(text));
        return this;
    }

    /**
     * Returns the plain string, so any styling from HTML set through setEditText is dropped.
     */
    public String getEditText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6657, new Class[0], String.class);
        return result.isSupported ? (String) result.result : editText.getText().toString();
    }

    /**
     * Applies all deferred flags to the views. It is called only from show, so flag setters used
     * after show have no effect until the next show.
     */
    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentVisible) {
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        if (!horizontalButton && !singleButton) {
            buttonLayout.setVisibility(View.GONE);
            topButton.setVisibility(View.VISIBLE);
        }
        // With both flags set, only the horizontal row is shown. Otherwise the row follows its flag,
        // and the top button shows unless only the row is wanted.
        if (horizontalButton && singleButton) {
            buttonLayout.setVisibility(View.VISIBLE);
            topButton.setVisibility(View.GONE);
        } else {
            if (horizontalButton) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
            if (singleButton || !horizontalButton) {
                topButton.setVisibility(View.VISIBLE);
            } else {
                topButton.setVisibility(View.GONE);
            }
        }
        if (cancelImageVisible) {
            topRightCancelLayout.setVisibility(View.VISIBLE);
        } else {
            topRightCancelLayout.setVisibility(View.GONE);
        }

        // Text already at the limit, say 10 characters with a limit of 10, shows the counter red
        // straight away, before any edit triggers the watcher.
        if (inputLimit > 0 && inputLimitVisible) {
            inputCounter.setVisibility(View.VISIBLE);
            updateInputCounter();
            if (!TextUtils.isEmpty(editText.getText()) && editText.getText().length() >= inputLimit) {
                inputCounter.setTextColor(Color.RED);
            }
        } else {
            inputCounter.setVisibility(View.GONE);
        }
        // The buttons end up disabled only when confirmEnabled is false and the field is empty.
        if (!TextUtils.isEmpty(editText.getText()) || confirmEnabled) {
            topButton.setEnabled(true);
            rightButton.setEnabled(true);
        } else {
            topButton.setEnabled(false);
            rightButton.setEnabled(false);
        }

        editText.requestFocus();
    }

    /**
     * Shows the counter as length/limit, for example 3/20. It then attaches the watcher once and
     * installs a length filter capped at inputLimit, which replaces any filters the field already
     * had.
     */
    private void updateInputCounter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(editText.getText())) {
            inputCounter.setText(String.format(Locale.CHINA, "%d/%d", editText.getText().length(), inputLimit));
        } else {
            inputCounter.setText(String.format(Locale.CHINA, "%d/%d", 0, inputLimit));
        }
        if (inputWatcher == null) {
            inputWatcher = new InputDialogBuild$5(this);
            editText.addTextChangedListener(inputWatcher);
        }

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLimit)});

    }

    /**
     * The field is cleared after closing so a reused dialog opens empty. If the watcher is
     * attached, clearing also resets the counter to 0 and, when confirmEnabled is false, disables
     * the confirm buttons.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * show calls this every time from the user identity, so a colour chosen by the caller is
     * replaced at show: blue backgrounds for the seller identity, red for everyone else.
     */
    public InputDialogBuild setButtonColor(boolean isSeller) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSeller ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6661, new Class[]{Boolean.TYPE}, InputDialogBuild.class);
        if (result.isSupported) {
            return (InputDialogBuild) result.result;
        }
        if (!isSeller) {
            rightButton.setBackgroundResource(R.drawable.plugin_common_dialog_shape_red);
            topButton.setBackgroundResource(R.drawable.plugin_common_dialog_shape_red);
        } else {
            rightButton.setBackgroundResource(R.drawable.plugin_common_dialog_shape_blue);
            topButton.setBackgroundResource(R.drawable.plugin_common_dialog_shape_blue);
        }
        return this;
    }

    /**
     * The order matters: colours and visibility are applied before super.show, and the focus
     * request is posted so it runs after the dialog has been displayed.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isSeller = UserInfoManager.getInstance().getUserIdentity().equals("seller");
        setButtonColor(isSeller);
        updateVisibility();
        if (editText != null) {
            editText.post(new InputDialogBuild$6(this));
        }
        super.show();
    }

    /**
     * The dialog dismisses itself after every callback here except onRightConfirm, after which it
     * stays open.
     */
    public interface OnclickListener {
        void onLeftCancel(View view);

        void onRightConfirm(View view, String text);

        void onTopRightCancel(View view);

        void onTopConfirm(View view, String text);
    }

    /**
     * Fires for both the right and the top button, after the matching OnclickListener callback.
     */
    public interface OnConfirmListener {
        void onConfirm(InputDialogBuild dialog, String text);
    }

    /**
     * Fires only for the left button, after onLeftCancel.
     */
    public interface OnCancelListener {
        void onCancel(View view);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
