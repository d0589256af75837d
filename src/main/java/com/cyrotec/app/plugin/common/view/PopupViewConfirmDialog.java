/*
 * Shows a centered confirm dialog with a main message and an optional sub message, both rendered
 * as HTML. showCallButton selects a layout with a help-call row. Views are looked up only in
 * onCreate, so setRightButton, setLeftButton and the guide setters need onCreate to have run
 * first, for example after show(); until then the view fields are null. Button callbacks get this
 * dialog and the clicked view's id, and the dialog then dismisses itself. The guide callback does
 * not dismiss, and the help-call row logs an event and dials the configured service number.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.stat.StatServiceUtil;

public class PopupViewConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private String message;
    private String subMessage;
    private TextView messageView;
    private TextView subMessageView;
    private TextView rightButton;
    private TextView leftButton;
    /**
     * The HTML break tag that hasSecondLine searches for; its length of 4 matches the offset used
     * there.
     */
    private final String lineBreak = "<br>";
    private YmtCollegeGuideView guideView;
    /**
     * Fixed in the constructor; it picks the layout and decides whether the help-call row gets a
     * click listener.
     */
    boolean showCallButton;


    /**
     * The title argument becomes the main message and the message argument becomes the sub
     * message.
     */
    public PopupViewConfirmDialog(Context context, String title, String message,
                                  boolean showCallEntrance) {
        super(context, R.style.Dialog1);
        this.context = context;
        this.message = title;
        this.subMessage = message;
        this.showCallButton = showCallEntrance;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Starting from a copy of the window's current attributes keeps everything else, so only
        // gravity, width and height change.
        params.copyFrom(window.getAttributes()); //这行一定要写在前面
        params.gravity = Gravity.CENTER;
        params.width = context.getResources().getDimensionPixelSize(R.dimen.px_628);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the window to match-parent width and wrap height, replacing the fixed width set
        // in the constructor.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(showCallButton ? R.layout.layout_dialog_confirm_phone : R.layout.layout_dialog_confirm);
        messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setText(Html.fromHtml(message));
        subMessageView = (TextView) findViewById(R.id.tv_sub_message);
        // An empty or null sub message hides its view instead of showing blank space.
        if (!TextUtils.isEmpty(subMessage)) {
            subMessageView.setText(Html.fromHtml(subMessage));
        } else {
            subMessageView.setVisibility(View.GONE);
        }
        // Adds a top margin to the sub message when the main message has text after a break; the
        // cast requires a RelativeLayout parent.
        if (hasSecondLine()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subMessageView.getLayoutParams();
            layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.px_52);
            subMessageView.setLayoutParams(layoutParams);
        }

        rightButton = (TextView) findViewById(R.id.tv_right_button);
        leftButton = (TextView) findViewById(R.id.tv_left_button);
        if (showCallButton) {
            findViewById(R.id.rl_layout_help_call).setOnClickListener(this);
        }
        guideView = (YmtCollegeGuideView) findViewById(R.id.layout_college_guide);
    }

    /**
     * Only the first break is checked: "Title<br>More" finds index 5 and substring(9) is "More",
     * giving true, while "Title<br>" leaves an empty string and gives false.
     */
    private boolean hasSecondLine() {
        if (null != message && message.contains(lineBreak)) {
            int lineBreakIndex = message.indexOf(lineBreak);
            String substring = message.substring(lineBreakIndex + 4);
            return !TextUtils.isEmpty(substring);
        }
        return false;
    }

    public void setRightButton(CharSequence okBtn, final DialogInterface.OnClickListener okListener) {
        rightButton.setText(okBtn);
        // With a null listener only the text changes, and no click handler is attached here.
        if (okListener != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before dismiss and receives the view id as its which
                    // argument.
                    okListener.onClick(PopupViewConfirmDialog.this, view.getId());
                    PopupViewConfirmDialog.this.dismiss();
                }
            });
        }
    }

    public void setLeftButton(CharSequence cancleBtn, final DialogInterface.OnClickListener cancleListener) {
        leftButton.setText(cancleBtn);
        if (cancleListener != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancleListener.onClick(PopupViewConfirmDialog.this, view.getId());
                    PopupViewConfirmDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * 支持从网络获取图片和描述
     *
     * @param desc     描述
     * @param listener 点击监听
     * @param iconUrl  图标url
     * @return 以便支持链式调用
     */
    public PopupViewConfirmDialog setGuideFromNet(String desc, final DialogInterface.OnClickListener listener, String iconUrl) {
        // The guide becomes visible only with a non-empty description, and an icon url alone does
        // not change its visibility.
        if (!TextUtils.isEmpty(desc)) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setDesc(desc);
            if (null != listener) {
                guideView.setOnClickListener(view -> onGuideClicked(listener, view));
            }
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            guideView.setIconFromNet(iconUrl);
        }
        return this;
    }

    private void onGuideClicked(DialogInterface.OnClickListener listener, View view) {
        listener.onClick(PopupViewConfirmDialog.this, view.getId());
    }

    /**
     * 从本地资源中支持各种预设风格的引导语展示
     *
     * @param style 预设好的Style
     * @return 以便支持链式调用
     */
    public PopupViewConfirmDialog setGuideFromLocal(YmtCollegeGuideView.Style style) {
        // Shows the guide unconditionally with a preset style, with no click handler attached
        // here.
        guideView.setVisibility(View.VISIBLE);
        guideView.setStyle(style);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Logs the click event first, then places a call to the number from ClientConfigManager.
        if (v.getId() == R.id.rl_layout_help_call) {
            StatServiceUtil.trackEvent("publish_purchase", "click", "dialog_call_customer_service", null, null);
            com.cyrotec.app.plugin.common.util.CallUtil.call(getContext(), ClientConfigManager.getYMT_TEL());
        }
    }

}
