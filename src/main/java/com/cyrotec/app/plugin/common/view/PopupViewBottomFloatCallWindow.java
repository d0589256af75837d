/*
 * Shows a full-width dialog pinned to the bottom of the screen, with title, subtitle and confirm
 * text taken from the constructor and placed into its views in onCreate. Callers open it with
 * show(listener). The confirm button dismisses the dialog and then calls the listener's onFinish,
 * while the close button only dismisses.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PopupViewBottomFloatCallWindow extends BaseDialog {
    private static final int countDownSeconds = 2;
    private Context context;
    private String title, buttonText, subtitle;
    private TextView titleView;
    private TextView subtitleView;
    private TextView confirmView;
    private int countDown;

    private ICommonPopupFloatWindowCountDown countDownListener;

    public PopupViewBottomFloatCallWindow(Context context, String title, String buttonText, String subtitle) {
        super(context, R.style.Dialog1);
        this.context = context;
        this.title = title;
        this.buttonText = buttonText;
        this.subtitle = subtitle;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Bottom gravity, zero decor padding and match-parent width together make the panel span
        // the screen edge to edge at its bottom.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (WindowManager.LayoutParams.MATCH_PARENT);
        lp.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        setContentView(R.layout.popup_float_bottom_call_window);
        ImageView closeView = findViewById(R.id.ib_close_popup_bottom_call_window);
        Button confirmButton = findViewById(R.id.btn_confirm_popup_bottom_call_window);
        titleView = findViewById(R.id.tv_title_popup_bottom_call_window);
        subtitleView = findViewById(R.id.tv_subtitle_popup_bottom_call_window);
        confirmView = findViewById(R.id.tv_confirm_popup_bottom_call_window);

        titleView.setText(title);
        subtitleView.setText(subtitle);
        confirmView.setText(buttonText);
        // Cancelable, so back press can also close the dialog without calling the listener.
        setCancelable(true);

        confirmButton.setOnClickListener(view -> onConfirmClicked(view));
        closeView.setOnClickListener(view -> onCloseClicked(view));

    }

    /**
     * 点击弹窗确定按钮
     */
    private void onConfirmClicked(View view) {
        // The listener is stored only by show(listener), so that overload is the expected way to
        // open this dialog before confirm can be clicked.
        dismiss();
        countDownListener.onFinish();
    }

    /**
     * 点击关闭弹窗按钮
     */
    private void onCloseClicked(View view) {
        dismiss();
    }


    public void show(ICommonPopupFloatWindowCountDown countDownListener) {
        try {
            // onCreate runs during the first show, and the listener is stored right after; if show
            // throws, the exception is logged and the listener is not stored.
            show();
            this.countDownListener = countDownListener;
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/view/PopupViewBottomFloatCallWindow");
        }
    }

    /**
     * Called when the confirm button is clicked, after the dialog has been dismissed.
     */
    public interface ICommonPopupFloatWindowCountDown {
        void onFinish();
    }

}
