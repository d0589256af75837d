/*
 * Renders one step card of a verification flow: bank card, password or video. Its look depends on
 * a view type and a card status. setViewType fills four per-status arrays (background, right icon,
 * title, description) for that type. setCardStatus stores the status and calls updateViews, which
 * indexes those arrays by status and then sets the title prefix, colours and video preview.
 * setOrder, setErrorMsg and setVideoInfo only store values, so they must be called before
 * setCardStatus to appear. setViewType must come first too, because the arrays start as zeros and
 * nulls.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.application.BaseYMTApp;

public class AdvanceVerifyCardView extends RelativeLayout {
    /**
     * The status values double as indexes into the four per-status arrays, so they must stay
     * within 0 to 3.
     */
    public static final int CARD_STATUS_COMPLETE = 1;
    public static final int CARD_STATUS_CURRENT = 0;
    public static final int CARD_STATUS_UNAVALIABLE = 2;
    public static final int CARD_STATUS_VIDEO_UNPASS = 3;
    /**
     * Chooses which resources setViewType loads; any other value stores the type but leaves the
     * arrays unchanged.
     */
    public static final int VIEW_TYPE_BANK_CARD = 0;
    public static final int VIEW_TYPE_PSW = 1;
    public static final int VIEW_TYPE_VIDEO_VERIFY = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by cardStatus; a length of 4 covers the four status constants.
     */
    public int[] bg_res_id;
    private int cardStatus;
    private RelativeLayout contentLayout;
    public String[] desc;
    private TextView descView;
    /**
     * Read only for a video card in the current status that lacks a video name or image URL. When
     * empty, the generic prompt is shown instead of this message.
     */
    private String errorMsg;
    private String imageUrl;
    private RelativeLayout previewLayout;
    private ImageView previewImage;
    private ImageView statusIcon;
    /**
     * Shown as the prefix "order、" in the title for the current and unavailable statuses; the
     * default is 1.
     */
    private int order;
    public int[] right_img_res_id;
    private ImageView rightImage;
    public String[] title;
    private TextView titleView;
    private int viewType;
    private String videoName;

    /**
     * Both constructors set the same defaults: current status, bank-card type, order 1 and an
     * empty error message.
     */
    public AdvanceVerifyCardView(Context context) {
        super(context);
        this.bg_res_id = new int[4];
        this.right_img_res_id = new int[4];
        this.title = new String[4];
        this.desc = new String[4];
        this.cardStatus = CARD_STATUS_CURRENT;
        this.errorMsg = "";
        this.order = 1;
        this.viewType = VIEW_TYPE_BANK_CARD;
        initViews();
    }

    public AdvanceVerifyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bg_res_id = new int[4];
        this.right_img_res_id = new int[4];
        this.title = new String[4];
        this.desc = new String[4];
        this.cardStatus = CARD_STATUS_CURRENT;
        this.errorMsg = "";
        this.order = 1;
        this.viewType = VIEW_TYPE_BANK_CARD;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), 2131427585, this);
        this.contentLayout = (RelativeLayout) findViewById(2131231436);
        this.titleView = (TextView) findViewById(2131231910);
        this.descView = (TextView) findViewById(2131231734);
        this.rightImage = (ImageView) findViewById(2131231148);
        this.previewLayout = (RelativeLayout) findViewById(2131231463);
        this.previewImage = (ImageView) findViewById(2131231183);
        this.statusIcon = (ImageView) findViewById(2131231137);
    }

    /**
     * Redraws at once. A value outside 0 to 3 throws ArrayIndexOutOfBoundsException at the first
     * array lookup in updateViews.
     */
    public void setCardStatus(int cardStatus) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(cardStatus)}, this, changeQuickRedirect, false, 8060, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cardStatus = cardStatus;
        updateViews();
    }

    /**
     * First resets the parts every status shares: background, right icon, description text, icon
     * shown and preview hidden. It then branches on status to set the title, its prefix and the
     * colours.
     */
    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.contentLayout.setBackgroundResource(this.bg_res_id[this.cardStatus]);
        this.rightImage.setImageResource(this.right_img_res_id[this.cardStatus]);
        this.rightImage.setVisibility(View.VISIBLE);
        this.previewLayout.setVisibility(View.GONE);
        this.descView.setText(Html.fromHtml(this.desc[this.cardStatus]));
        int i = this.cardStatus;
        if (i == CARD_STATUS_CURRENT) {
            // For example, order 2 gives "2、" followed by title[0] of the current type.
            this.titleView.setText(this.order + "、" + this.title[this.cardStatus]);
            if (this.viewType == VIEW_TYPE_VIDEO_VERIFY) {
                this.titleView.setTextColor(-3760787);
                // Without both a video name and an image URL there is nothing to preview, so the
                // right icon stays and the preview stays hidden.
                if (TextUtils.isEmpty(this.videoName) || TextUtils.isEmpty(this.imageUrl)) {
                    this.rightImage.setVisibility(View.VISIBLE);
                    this.previewLayout.setVisibility(View.GONE);
                    // While no video exists, the texts from the unavailable slot (index 2) serve
                    // as the prompt.
                    this.titleView.setText(this.order + "、" + this.title[2]);
                    if (TextUtils.isEmpty(this.errorMsg)) {
                        this.descView.setTextColor(-6710887);
                        this.descView.setText(Html.fromHtml(this.desc[2]));
                        return;
                    }
                    // With an error message, the title comes from slot 0 and the message replaces
                    // the description in red.
                    this.titleView.setText(this.order + "、" + this.title[0]);
                    this.descView.setTextColor(Color.RED);
                    this.descView.setText(this.errorMsg);
                    return;
                }
                // With both a video name and an image URL, the title drops the order prefix and
                // the icon gives way to a preview image loaded from imageUrl.
                this.titleView.setText(this.title[i]);
                this.rightImage.setVisibility(View.GONE);
                this.previewLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(this.imageUrl, this.previewImage);
                this.descView.setTextColor(-6710887);
                return;
            }
            // Non-video types in the current status only recolour; title and description were
            // already set above.
            this.titleView.setTextColor(-3760787);
            this.descView.setTextColor(-6710887);
        } else if (i != CARD_STATUS_COMPLETE) {
            if (i != CARD_STATUS_UNAVALIABLE) {
                if (i != CARD_STATUS_VIDEO_UNPASS) {
                    return;
                }
                // The video-not-passed status, whose slot only the video type fills, shows its
                // title without the order prefix.
                this.titleView.setText(this.title[i]);
                this.titleView.setTextColor(-3760787);
                this.descView.setTextColor(-6710887);
                return;
            }
            // Unavailable keeps the order prefix and gives the title and description one shared
            // colour.
            this.titleView.setText(this.order + "、" + this.title[this.cardStatus]);
            this.titleView.setTextColor(-3158065);
            this.descView.setTextColor(-3158065);
        } else {
            // Complete drops the order prefix from the title.
            this.titleView.setText(this.title[i]);
            this.titleView.setTextColor(-16733045);
            this.descView.setTextColor(-6710887);
        }
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Fills slots 0 to 2 for every known type, and slot 3 only for the video type. It does not
     * redraw, so setCardStatus must be called afterwards for the change to show.
     */
    public void setViewType(int viewType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 8062, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.viewType = viewType;
        if (viewType == VIEW_TYPE_BANK_CARD) {
            int[] bgResIds = this.bg_res_id;
            // In the bank-card type, slots 0 and 2 share the same background, title and
            // description. The current and unavailable cards therefore differ only through the
            // prefix and colours that updateViews applies.
            bgResIds[0] = 2131165277;
            bgResIds[1] = 2131165278;
            bgResIds[2] = 2131165277;
            int[] rightImgResIds = this.right_img_res_id;
            rightImgResIds[0] = 2131165307;
            rightImgResIds[2] = 2131165309;
            rightImgResIds[1] = 2131165703;
            String[] titles = this.title;
            titles[0] = BaseYMTApp.getInstance().getString(2131558721);
            titles[2] = BaseYMTApp.getInstance().getString(2131558721);
            titles[1] = BaseYMTApp.getInstance().getString(2131558723);
            String[] descs = this.desc;
            descs[0] = BaseYMTApp.getInstance().getString(2131558722);
            descs[2] = BaseYMTApp.getInstance().getString(2131558722);
            descs[1] = BaseYMTApp.getInstance().getString(2131558724);
        } else if (viewType == VIEW_TYPE_PSW) {
            int[] bgResIds = this.bg_res_id;
            bgResIds[0] = 2131165279;
            bgResIds[1] = 2131165280;
            bgResIds[2] = 2131165281;
            int[] rightImgResIds = this.right_img_res_id;
            rightImgResIds[0] = 2131165307;
            rightImgResIds[2] = 2131165309;
            rightImgResIds[1] = 2131165703;
            String[] titles = this.title;
            titles[0] = BaseYMTApp.getInstance().getString(2131560110);
            titles[2] = BaseYMTApp.getInstance().getString(2131560110);
            titles[1] = BaseYMTApp.getInstance().getString(2131560113);
            String[] descs = this.desc;
            descs[0] = BaseYMTApp.getInstance().getString(2131560111);
            descs[2] = BaseYMTApp.getInstance().getString(2131560111);
            descs[1] = BaseYMTApp.getInstance().getString(2131560114);
        } else if (viewType == VIEW_TYPE_VIDEO_VERIFY) {
            int[] bgResIds = this.bg_res_id;
            bgResIds[0] = 2131165282;
            bgResIds[3] = 2131165282;// CARD_STATUS_VIDEO_UNPASS
            bgResIds[1] = 2131165282;
            bgResIds[2] = 2131165283;
            int[] rightImgResIds = this.right_img_res_id;
            rightImgResIds[0] = 2131165307;
            rightImgResIds[2] = 2131165309;
            rightImgResIds[1] = 2131165703;
            rightImgResIds[3] = 2131165307;
            String[] titles = this.title;
            titles[0] = BaseYMTApp.getInstance().getString(2131558643);
            titles[2] = BaseYMTApp.getInstance().getString(2131558641);
            titles[1] = BaseYMTApp.getInstance().getString(2131558643);
            titles[3] = BaseYMTApp.getInstance().getString(2131558643);
            String[] descs = this.desc;
            descs[0] = BaseYMTApp.getInstance().getString(2131558644);
            descs[2] = BaseYMTApp.getInstance().getString(2131558642);
            descs[1] = BaseYMTApp.getInstance().getString(2131558644);
            descs[3] = BaseYMTApp.getInstance().getString(2131558645);
        }
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public View getDescView() {
        return descView;
    }

    public View getPreviewView() {
        return previewLayout;
    }

    /**
     * Only stores the values; the preview appears on the next setCardStatus with the current
     * status when both are non-empty and the type is video.
     */
    public void setVideoInfo(String videoName, String imageUrl) {
        this.imageUrl = imageUrl;
        this.videoName = videoName;
    }

    public int getCardStatus() {
        return this.cardStatus;
    }
}
