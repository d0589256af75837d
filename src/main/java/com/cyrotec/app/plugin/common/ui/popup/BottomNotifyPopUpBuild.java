/*
 * Shows a full-screen, non-focusable popup after a video publish attempt. show closes any popup
 * already on screen, checks that the current activity is live, and requests award content from the
 * server. On a good response with a result, initData fills the views with either a label list in a
 * RecyclerView or up to four styled text lines, and showPopup anchors the window at the bottom of
 * the activity's decor view and animates it in. The static currentPopup holds the popup on screen:
 * showPopup sets it, dismiss and the dismiss listener clear it, and every close, action and label
 * click dismisses through it. Server sizes are mapped by reflection to dimension resources named
 * px_ plus a number.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;
import com.cyrotec.app.plugin.common.apiEntity.PublishVideoAwardEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import org.apache.http.Header;

import java.lang.reflect.Field;

public class BottomNotifyPopUpBuild extends PopupWindow {
    /**
     * Handed to each PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method's own body is skipped and, where one is returned, the proxy result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton;
    /**
     * Static, so it is shared by every instance. show uses it to close an earlier popup before
     * fetching, and the click handlers dismiss through it rather than through this.
     */
    static BottomNotifyPopUpBuild currentPopup;
    private LinearLayout animatedLayout;
    private View contentView;
    private ImageView leftImage;
    private TextView textFirst;
    private TextView textSecond;
    private TextView textThird;
    private TextView textFourth;
    private RecyclerView labelList;
    private TextView actionButton;
    private ImageView buttonIcon;
    private LinearLayout textContainer;
    /**
     * Used for resource lookups, the label adapter and the entry animation. Image loads use the
     * app's current activity instead.
     */
    private Context context;

    public BottomNotifyPopUpBuild(Context context) {
        // Inflates the layout as the content view and sizes the window to the full screen width
        // and height, with focusable false.
        super(View.inflate(context,R.layout.dialog_awarded_popup_layout,null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.setClippingEnabled(true);
        this.context = context;
        // On API 21 and up, sets PopupWindow's private mLayoutInScreen flag by reflection. If the
        // field is missing or inaccessible, the error is logged and construction carries on
        // without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = android.widget.PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (NoSuchFieldException e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BottomNotifyPopUpBuild");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BottomNotifyPopUpBuild");
                e.printStackTrace();
            }
        }
        initViews();
        // Clears the shared reference on every dismissal, as the overridden dismiss also does.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6924, new Class[0], Void.TYPE).isSupported) {
                    currentPopup = null;
                }
            }
        });
    }

    /**
     * Caches each child view once. Later code null-checks actionButton, buttonIcon, leftImage and
     * closeButton but uses labelList, textContainer and animatedLayout directly, so the layout
     * must contain those three ids.
     */
    private View initViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6913, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.contentView = getContentView();
        this.animatedLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_animated);
        this.actionButton = (TextView) this.contentView.findViewById(R.id.button_notify_action);
        this.closeButton = (ImageView) this.contentView.findViewById(R.id.image_close_action);
        this.textFirst = (TextView) this.contentView.findViewById(R.id.text_notify_1);
        this.textSecond = (TextView) this.contentView.findViewById(R.id.text_notify_2);
        this.textThird = (TextView) this.contentView.findViewById(R.id.text_notify_3);
        this.textFourth = (TextView) this.contentView.findViewById(R.id.text_notify_4);
        this.leftImage = (ImageView) this.contentView.findViewById(R.id.img_notify);
        this.buttonIcon = (ImageView) this.contentView.findViewById(R.id.img_notify_action);
        this.labelList = (RecyclerView) this.contentView.findViewById(R.id.ry_notify_list);
        this.textContainer = (LinearLayout) this.contentView.findViewById(R.id.layout_text_notity);
        // This listener is replaced in showPopup by one that sends the same close-tracking event.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/BottomNotifyPopUpBuild$2");
                    StatServiceUtil.trackEvent("video_publish_popup", "function", "\u5173\u95ed\u6309\u94ae\u70b9\u51fb");
                    // Closes whichever popup is registered as current, which after showPopup is
                    // this one.
                    if (BottomNotifyPopUpBuild.currentPopup != null && BottomNotifyPopUpBuild.currentPopup.isShowing()) {
                        BottomNotifyPopUpBuild.currentPopup.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
        return this.contentView;
    }

    /**
     * Fetches award content for the given publish flag. Only a success with a non-null result
     * fills and shows the popup on the activity passed from show. A status error or a transport
     * failure shows a centered toast, and a success with a null result shows nothing.
     */
    private void requestAward(int isPublishVideoSuccess, final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isPublishVideoSuccess), activity}, this, changeQuickRedirect, false, 6914, new Class[]{Integer.TYPE, Activity.class}, Void.TYPE).isSupported) {
            API.fetch(new PublishVideoUploadApi.PublishVideoAwardRequest(isPublishVideoSuccess), new APICallback() {
                public void completedResponse(IAPIRequest iApiRequest, IAPIResponse iApiResponse) {
                    handleResponse(iApiRequest, (PublishVideoUploadApi.PublishVideoAwardResponse) iApiResponse);
                }

                public void handleResponse(IAPIRequest iApiRequest, PublishVideoUploadApi.PublishVideoAwardResponse response) {
                    if (!PatchProxy.proxy(new Object[]{iApiRequest, response}, this, changeQuickRedirect, false, 6926, new Class[]{IAPIRequest.class, PublishVideoUploadApi.PublishVideoAwardResponse.class}, Void.TYPE).isSupported) {
                        if (response.isStatusError()) {
                            ToastUtil.showInCenter("\u7f51\u7edc\u9519\u8bef");
                        } else if (response.result != null) {
                            // initData must run before showPopup so the views hold their data and
                            // the right body is visible when the window appears.
                            initData(response.result);
                            showPopup(activity);
                        }
                    }
                }

                public void failedResponse(int stateCode, String reason, Header[] headers) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(stateCode), reason, headers}, this, changeQuickRedirect, false, 6927, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                        // The base callback handles the failure first, then the same toast as for
                        // a status error is shown.
                        super.failedResponse(stateCode, reason, headers);
                        ToastUtil.showInCenter("\u7f51\u7edc\u9519\u8bef");
                    }
                }
            }, YMTSupportApp.getInstance().getStagPage());
        }
    }

    /**
     * Binds the entity to the button, the optional button icon, then one of two bodies. Each call
     * replaces the button listener, so the latest entity's targetUrl and popType are the ones used
     * on click.
     */
    public void initData(final PublishVideoAwardEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 6915, new Class[]{PublishVideoAwardEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.actionButton != null) {
            // An empty buttonText falls back to a fixed default label. Otherwise the text is
            // parsed as HTML, so the server can send markup.
            if (TextUtils.isEmpty(entity.buttonText)) {
                this.actionButton.setText("\u518d\u62cd\u4e00\u6761\uff0c\u62ff\u6d41\u91cf\u7ea2\u5305");
            } else {
                this.actionButton.setText(Html.fromHtml(entity.buttonText));
            }
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6928, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/BottomNotifyPopUpBuild$4");
                        // Dismisses before jumping to targetUrl, then records the click with the
                        // entity's popType as source.
                        if (BottomNotifyPopUpBuild.currentPopup != null && BottomNotifyPopUpBuild.currentPopup.isShowing()) {
                            BottomNotifyPopUpBuild.currentPopup.dismiss();
                        }
                        PluginWorkHelper.jump(entity.targetUrl);
                        StatServiceUtil.trackEvent(new String[]{"video_publish_popup", "function", "\u6309\u94ae\u70b9\u51fb", "source", entity.popType});
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            });
        }
        // The icon is shown only when the view exists, the entity carries an icon and its url is
        // non-empty. Otherwise the view keeps the visibility the layout gives it.
        if (!(this.buttonIcon == null || entity.buttonIcon == null || TextUtils.isEmpty(entity.buttonIcon.url))) {
            this.buttonIcon.setVisibility(View.VISIBLE);
            // Sizes are applied only when both are positive and both px_ resources exist. For
            // example, width 48 and height 32 look up px_48 and px_32. If either is missing,
            // getResource returns 1 and the layout size stays. The cast requires the icon's parent
            // in the layout to be a RelativeLayout.
            if (entity.buttonIcon.width > 0 && entity.buttonIcon.height > 0
                    && getResource("px_" + entity.buttonIcon.width) != 1 && getResource("px_" + entity.buttonIcon.height) != 1) {
                int width = this.context.getResources().getDimensionPixelSize(getResource("px_" + entity.buttonIcon.width));
                int height = this.context.getResources().getDimensionPixelSize(getResource("px_" + entity.buttonIcon.height));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.buttonIcon.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                this.buttonIcon.setLayoutParams(layoutParams);
            }
            ImageLoadManager.loadImage(BaseYMTApp.getInstance().getCurrentActivity(), entity.buttonIcon.url, this.buttonIcon);
        }
        // An empty label list selects the text body and any labels select the list body. The two
        // containers are toggled in opposite ways so only one body shows, and a display event
        // records which one was shown, with popType as source.
        if (ListUtil.isEmpty(entity.labels)) {
            this.labelList.setVisibility(View.GONE);
            this.textContainer.setVisibility(View.VISIBLE);
            setupTextViews(entity);
            StatServiceUtil.trackEvent(new String[]{"video_publish_popup", "function", "\u6587\u5b57\u5f39\u7a97\u663e\u793a", "source", entity.popType});
            return;
        }
        this.labelList.setVisibility(View.VISIBLE);
        this.textContainer.setVisibility(View.GONE);
        setupLabelList(entity);
        StatServiceUtil.trackEvent(new String[]{"video_publish_popup", "function", "\u5217\u8868\u5f39\u7a97\u663e\u793a", "source", entity.popType});
    }


    /**
     * One row per LabelEntity, showing its image, with a divider after every row but the last and
     * a click routed to onLabelClick. It is a non-static inner class, so it holds a reference to
     * the enclosing popup.
     */
    class MyAdapter extends BaseRecyclerViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(Context context, LinearLayoutManager linearLayoutManager) {
            super(context, linearLayoutManager);
        }

        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6930, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Passing the parent with attachToRoot false gives the row layout params from the
            // RecyclerView without adding it.
            return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_label_list_item, parent, false));
        }

        public void configViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 6931, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // Rows come from dataItemList, filled by updateData in setupLabelList. A null
                // entry or holder leaves the row unbound, so a recycled view keeps its previous
                // image and listener.
                final PublishVideoAwardEntity.LabelEntity data = (PublishVideoAwardEntity.LabelEntity) this.dataItemList.get(position);
                ViewHolder itemHolder = (ViewHolder) viewHolder;
                if (data != null && itemHolder != null) {
                    ImageLoadManager.loadImage(BaseYMTApp.getInstance().getCurrentActivity(), data.img, itemHolder.image);
                    // With three labels, positions 0 and 1 show the divider and position 2 hides
                    // it. The else branch restores the divider on recycled rows that were last.
                    if (position == this.dataItemList.size() - 1) {
                        itemHolder.divider.setVisibility(View.GONE);
                    } else {
                        itemHolder.divider.setVisibility(View.VISIBLE);
                    }
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onLabelClick(data, view);
                        }
                    });
                }
            }
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private View divider;
            private ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                this.image = (ImageView) itemView.findViewById(R.id.img_label);
                this.divider = itemView.findViewById(R.id.divider_label);
            }
        }

    }

    /**
     * Builds a fresh vertical LinearLayoutManager and adapter on each call. It gives the adapter
     * the same manager the RecyclerView is laid out with, then hands over the labels.
     */
    private void setupLabelList(PublishVideoAwardEntity entity) {
        if (!PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 6916, new Class[]{PublishVideoAwardEntity.class}, Void.TYPE).isSupported) {

            LinearLayoutManager manager = new LinearLayoutManager(this.context);
            manager.setOrientation(RecyclerView.VERTICAL);

            MyAdapter adapter = new MyAdapter(this.context, manager);
            this.labelList.setLayoutManager(manager);
            this.labelList.setAdapter(adapter);
            adapter.updateData(entity.labels);
        }
    }

    /**
     * Static so the adapter's row listener can call it. It records the click with the label's
     * labelType prepended to the event text, jumps to the label's targetUrl, then closes the
     * current popup. Unlike the action button, here the jump comes before the dismissal.
     */
    private static void onLabelClick(PublishVideoAwardEntity.LabelEntity data, View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (!PatchProxy.proxy(new Object[]{data, view}, (Object) null, changeQuickRedirect, true, 6932, new Class[]{PublishVideoAwardEntity.LabelEntity.class, View.class}, Void.TYPE).isSupported) {
            StatServiceUtil.trackEvent("video_publish_popup", "function", data.labelType + "\u6761\u76ee\u70b9\u51fb");
            PluginWorkHelper.jump(data.targetUrl);
            if (currentPopup != null && currentPopup.isShowing()) {
                currentPopup.dismiss();
            }
        }
    }

    /**
     * Loads the left image only when a URL is given. Text entries map to views by index: entries
     * 0, 1 and 2 go to the first three views, and every entry from index 3 on goes to the fourth.
     * With five entries, the fourth view is styled by entry 3 and then by entry 4, and for each
     * property entry 4 sets, its value wins. Views with no entry keep their layout visibility.
     */
    private void setupTextViews(PublishVideoAwardEntity entity) {
        if (!PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 6917, new Class[]{PublishVideoAwardEntity.class}, Void.TYPE).isSupported) {
            if (!(this.leftImage == null || TextUtils.isEmpty(entity.leftImg))) {
                ImageLoadManager.loadImage(BaseYMTApp.getInstance().getCurrentActivity(), entity.leftImg, this.leftImage, R.drawable.img_notify_hongbao, R.drawable.img_notify_hongbao);
            }
            if (!ListUtil.isEmpty(entity.text)) {
                for (int index = 0; index < entity.text.size(); index++) {
                    if (index == 0) {
                        setTextFont(entity.text.get(index), this.textFirst);
                    } else if (index == 1) {
                        setTextFont(entity.text.get(index), this.textSecond);
                    } else if (index == 2) {
                        setTextFont(entity.text.get(index), this.textThird);
                    } else {
                        setTextFont(entity.text.get(index), this.textFourth);
                    }
                }
            }
        }
    }

    /**
     * Shows the view and applies only what the entry provides. An empty name or color is skipped,
     * so the view keeps the layout's text or color. Color.parseColor throws
     * IllegalArgumentException on a malformed color string, and nothing here catches it.
     */
    public void setTextFont(PublishVideoAwardEntity.AwardText text, TextView textView) {
        if (!PatchProxy.proxy(new Object[]{text, textView}, this, changeQuickRedirect, false, 6918, new Class[]{PublishVideoAwardEntity.AwardText.class, TextView.class}, Void.TYPE).isSupported && textView != null) {
            textView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(text.name)) {
                textView.setText(text.name);
            }
            if (!TextUtils.isEmpty(text.color)) {
                textView.setTextColor(Color.parseColor(text.color));
            }
            // Bold lines get no bottom padding. Regular lines get px_4 of bottom padding, and each
            // call resets the typeface either way.
            if (text.bold) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setPadding(0, 0, 0, 0);

            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setPadding(0, 0, 0, SizeUtil.px(R.dimen.px_4));
            }
            // A size of zero or below falls back to 36. So size 0 looks up px_36 and size 28 looks
            // up px_28. If that name has no resource, the text size from the layout is kept.
            int sizeRes = getResource("px_" + (text.size > 0 ? text.size : 36));
            if (sizeRes != 1) {
                textView.setTextSize(DisplayUtil.getDimenTextSize(sizeRes));
            }
        }
    }

    /**
     * Maps a name such as px_36 to the id held by the R.dimen field of that name. Because the
     * field is static, the argument to getInt is ignored. A missing or inaccessible field is
     * logged and yields 1, which every caller treats as not found.
     */
    public int getResource(String resStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resStr}, this, changeQuickRedirect, false, 6919, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return R.dimen.class.getField(resStr).getInt(resStr);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BottomNotifyPopUpBuild");
            return 1;
        } catch (IllegalAccessException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BottomNotifyPopUpBuild");
            return 1;
        }
    }

    /**
     * Closes any popup already showing. The award is requested only when the current activity
     * exists, its window is active and it is not destroyed; otherwise nothing is fetched. Returns
     * this at once, before any response, so the popup appears later or never.
     */
    public BottomNotifyPopUpBuild show(int isPublishVideoSuccess) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(isPublishVideoSuccess)}, this, changeQuickRedirect, false, 6920, new Class[]{Integer.TYPE}, BottomNotifyPopUpBuild.class);
        if (result.isSupported) {
            return (BottomNotifyPopUpBuild) result.result;
        }
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity.getWindow().isActive() && !currentActivity.isDestroyed()) {
            requestAward(isPublishVideoSuccess, currentActivity);
        }
        return this;
    }

    /**
     * Swaps in a close listener that wraps dismissal in try/catch. It then registers this as
     * current and shows the window at the bottom of the decor view (80 is Gravity.BOTTOM) before
     * starting the slide-in animation on the inner layout.
     */
    public void showPopup(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6921, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            if (this.closeButton != null) {
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6929, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/popup/BottomNotifyPopUpBuild$5");
                            StatServiceUtil.trackEvent("video_publish_popup", "function", "\u5173\u95ed\u6309\u94ae\u70b9\u51fb");
                            try {
                                if (BottomNotifyPopUpBuild.currentPopup != null && BottomNotifyPopUpBuild.currentPopup.isShowing()) {
                                    BottomNotifyPopUpBuild.currentPopup.dismiss();
                                }
                            } catch (Exception e) {
                                LocalLog.log(e,"com/cyrotec/app/plugin/common/ui/popup/BottomNotifyPopUpBuild$5");
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }
                });
            }
            // Set before the show attempt. If showing throws, currentPopup still points here while
            // not showing, and the isShowing checks elsewhere then skip dismissing it.
            currentPopup = this;
            // Any exception from showing, updating or animating is logged, and the display event
            // has already been recorded.
            try {
                StatServiceUtil.trackEvent("video_publish_popup", "function", "\u5f39\u7a97\u663e\u793a");
                showAtLocation(activity.getWindow().getDecorView(), 80, 0, 0);
                update();
                this.animatedLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_list_bottom_in));
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BottomNotifyPopUpBuild");
            }
        }
    }

    /**
     * Also clears currentPopup, so a later show does not try to close a popup that is already
     * gone.
     */
    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6922, new Class[0], Void.TYPE).isSupported) {
            super.dismiss();
            currentPopup = null;
        }
    }

    /**
     * Passes straight to PopupWindow unless the patch guard takes the call.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 6923, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }
}
