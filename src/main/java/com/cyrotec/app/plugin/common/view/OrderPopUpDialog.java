package com.cyrotec.app.plugin.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.rxbus.RxEvents;

import java.util.ArrayList;

/**
 * Centered popup with an optional icon, title, subtitle, HTML content and up to two link buttons.
 * It posts its visibility on "notify_popup_visible_changed" whenever it is shown or dismissed.
 */
public class OrderPopUpDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iv_cancle;
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_sub_title;
    private TextView tv_check;
    private TextView tv_skip;
    private String icon_url;
    private String title;
    private String subtitle;
    private String content;
    /**
     * Package-private so the click listener classes in this package can read the link targets.
     */
    ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links;

    public OrderPopUpDialog(Context context, String icon_url, String title, String subtitle, String content, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links) {
        super(context, 2131625051);
        this.icon_url = icon_url;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.links = links;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch is applied for this method, the patched body runs instead and
        // nothing below executes.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9296, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams is MATCH_PARENT on both axes, so the window fills the screen and
        // the content sits centered in it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // An alpha of 0x66 is 102 of 255, so about 40% black dims the screen behind the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x66000000));
        View contentView = LayoutInflater.from(getContext()).inflate(2131427658, null);
        setContentView(contentView);
        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9297, new Class[0], void.class).isSupported) {
            return;
        }
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        iv_cancle.setOnClickListener(new OrderPopUpDialog$1(this));

        // Plain dismiss, replaced below when a second link is present.
        tv_skip.setOnClickListener(new OrderPopUpDialog$2(this));

        if(TextUtils.isEmpty(icon_url)){
            iv_icon.setVisibility(View.GONE);
        }else{
            iv_icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(icon_url,iv_icon);
        }
        // Empty content leaves the layout's own text in place.
        if(!TextUtils.isEmpty(content)) {
            tv_content.setText(Html.fromHtml(content));
        }
        tv_sub_title.setText(Html.fromHtml(subtitle == null ? "" : subtitle));
        tv_title.setText(Html.fromHtml(title == null ? "" : title));

        // Zero links hides both buttons. One link uses only tv_check. Two links map to tv_check
        // and tv_skip in list order.
        if(links==null||links.size()==0){
            tv_check.setVisibility(View.GONE);
            tv_skip.setVisibility(View.GONE);
        }else if(links.size()==1){
            tv_check.setVisibility(View.VISIBLE);
            tv_check.setText(links.get(0).text);
            tv_check.setOnClickListener(new OrderPopUpDialog$3(this));
            tv_skip.setVisibility(View.GONE);
        }else if(links.size()==2){
            tv_check.setVisibility(View.VISIBLE);
            tv_check.setText(links.get(0).text);
            tv_check.setOnClickListener(new OrderPopUpDialog$4(this));
            tv_skip.setVisibility(View.VISIBLE);
            tv_skip.setText(links.get(1).text);
            tv_skip.setOnClickListener(new OrderPopUpDialog$5(this));
        }
    }


    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9298, new Class[0], void.class).isSupported) {
            return;
        }
        super.show();
        // Posted after super.show(), so listeners only hear true once the dialog is up.
        RxEvents.getInstance().post("notify_popup_visible_changed", true);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9299, new Class[0], void.class).isSupported) {
            return;
        }
        // Every dismiss call posts false, including calls from the close, skip and link handlers.
        super.dismiss();
        RxEvents.getInstance().post("notify_popup_visible_changed", false);
    }
}
