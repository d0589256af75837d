/*
 * A modal dialog the user cannot cancel. It shows a title, a subtitle, a product line of name, tag
 * and description, a protocol checkbox with HTML links, and a confirm button. The constructor
 * sizes the window, and onCreate inflates the layout and looks up the views. The setters rely on
 * those views, so they need onCreate to have run, which Dialog does on create() or the first
 * show(). Each setter renders non-empty text as HTML and hides its view when the text is empty.
 * The confirm click goes through ProtocolPopUp$1, which checks cb_protocol before dismissing.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;

public class ProtocolPopUp extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_title, tv_sub_title;
    private TextView tv_sku_name, tv_tag, tv_desc;

    private TextView tv_confirm; // 确定按钮
    /**
     * Package-private so that the confirm handler can read its visibility and checked state.
     */
    CheckBox cb_protocol; // 协议

    public ProtocolPopUp(Context context) {
        super(context, R.style.ADPopupdialog);
        WindowManager.LayoutParams lay = new WindowManager.LayoutParams();
        lay.gravity = Gravity.CENTER;
        lay.copyFrom(getWindow().getAttributes());
        lay.width = getContext().getResources()
                .getDimensionPixelSize(R.dimen.px_630);
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lay);
        // Back and outside touches do not close the dialog, so within this code the confirm
        // handler is the path that dismisses it.
        setCancelable(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9688,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(getContext()).inflate(
                R.layout.popupdialog_protocol, null));
        // initView must run after setContentView, or the lookups return null.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9689, new Class[0], void.class).isSupported) {
            return;
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        cb_protocol = (CheckBox) findViewById(R.id.cb_protocol);
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 9690, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Non-empty text only sets content and leaves visibility as it is, so a view hidden by an
        // earlier empty call stays hidden.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(Html.fromHtml(title));
        } else {
            tv_title.setText("");
            tv_title.setVisibility(View.GONE);
        }
    }

    public void setSubTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 9691, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            tv_sub_title.setText(Html.fromHtml(title));
        } else {
            tv_sub_title.setText("");
            tv_sub_title.setVisibility(View.GONE);
        }
    }


    public void setProtocol(String title, String ext, boolean check) {
        if (PatchProxy.proxy(new Object[]{title, ext, new Byte(check ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9692, new Class[]{String.class, String.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // ext暂时不用
        cb_protocol.setChecked(check);
        if (!TextUtils.isEmpty(title)) {
            cb_protocol.setText(Html.fromHtml(title));
            // Lets links inside the HTML label respond to taps.
            cb_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            cb_protocol.setText("");
            // A hidden checkbox no longer blocks the confirm button, because the handler checks
            // only a visible box.
            cb_protocol.setVisibility(View.GONE);
        }
    }

    public void setButton(String buttonTitle, final View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{buttonTitle, listener}, this, changeQuickRedirect, false, 9693,
                new Class[]{String.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(buttonTitle)) {
            tv_confirm.setText(Html.fromHtml(buttonTitle));
            // Wraps the caller's listener so the protocol check and the dismiss run first.
            tv_confirm.setOnClickListener(new ProtocolPopUp$1(this, listener));
        } else {
            tv_confirm.setText("");
            // With no title, no handler is attached and the button is hidden, so the dialog has no
            // confirm path.
            tv_confirm.setVisibility(View.GONE);
        }
    }

    public void setContent(String skuName, String tag, String typeDesc) {
        if (PatchProxy.proxy(new Object[]{skuName, tag, typeDesc}, this, changeQuickRedirect, false, 9694,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // These views are looked up on each call rather than in initView.
        tv_sku_name = (TextView) findViewById(R.id.tv_sku_name);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        if (!TextUtils.isEmpty(skuName)) {
            tv_sku_name.setText(Html.fromHtml(skuName));
        } else {
            tv_sku_name.setText("");
            // The name and the tag use INVISIBLE and keep their space; the description below uses
            // GONE and collapses.
            tv_sku_name.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(tag)) {
            tv_tag.setText(Html.fromHtml(tag));
        } else {
            tv_tag.setText("");
            tv_tag.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(typeDesc)) {
            tv_desc.setText(Html.fromHtml(typeDesc));
        } else {
            tv_desc.setText("");
            tv_desc.setVisibility(View.GONE);
        }
    }
}
