/*
 * Shows one shared "not interested" mask over a feed item. show first clears any current mask and
 * then requests the option list for the item's supply_id. On a successful, non-empty reply,
 * addMask builds a dimmed vertical list of option labels that covers the whole frame. Because the
 * single instance holds the current mask in maskView, each new mask replaces the previous one,
 * even in another frame. Tapping the dim area only dismisses the mask; tapping an option dismisses
 * it and then passes the click to a FeedDisLikeListener built for that option, item and remove
 * listener.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.OptionEntity;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.listener.FeedDisLikeListener;
import com.cyrotec.app.plugin.common.listener.ItemRemoveListener;

/**
 * On a long press of a feed item: fetches the "not interested" options of the item and shows them
 * in a mask over it; choosing one reports it and removes the item.
 */
public class ItemLongClickMaskHelper {

    private static final ItemLongClickMaskHelper INSTANCE = new ItemLongClickMaskHelper();

    /**
     * The mask currently attached to some frame, or null once it has been dismissed.
     */
    private View maskView;

    public static ItemLongClickMaskHelper getInstance() {
        return INSTANCE;
    }

    public void show(final Context context, final FrameLayout frame, final SupplyItemInSupplyListEntity item, final ItemRemoveListener removeListener) {
        if (context == null || frame == null || item == null) {
            return;
        }
        // An older mask is removed at once, before the request for the new item returns.
        dismiss();
        API.fetch(new SupplyApi.OptionListRequest("supply", item.supply_id), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                SupplyApi.OptionListResponse resp = (SupplyApi.OptionListResponse) response;
                // An error status, a null list or an empty list leaves no mask shown.
                if (resp.isStatusError() || resp.result == null || resp.result.isEmpty()) {
                    return;
                }
                addMask(context, frame, item, resp.result, removeListener);
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    private void addMask(Context context, FrameLayout frame, SupplyItemInSupplyListEntity item, java.util.List<OptionEntity> options, ItemRemoveListener removeListener) {
        LinearLayout mask = new LinearLayout(context);
        mask.setOrientation(LinearLayout.VERTICAL);
        mask.setGravity(Gravity.CENTER);
        mask.setBackgroundColor(Color.parseColor("#B3000000"));
        mask.setOnClickListener(v -> dismiss());
        for (OptionEntity option : options) {
            TextView tv = new TextView(context);
            tv.setText(option.option_name);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(20, 16, 20, 16);
            final FeedDisLikeListener dislike = new FeedDisLikeListener(option, item, removeListener);
            // The mask is dismissed before the listener runs, so it is gone whatever the listener
            // does.
            tv.setOnClickListener(v -> {
                dismiss();
                dislike.onClick(v);
            });
            mask.addView(tv);
        }
        // Dismissed again because another show call may have added a mask while this request was
        // pending, so only the mask from the latest reply stays.
        dismiss();
        frame.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = mask;
    }

    public void dismiss() {
        if (maskView != null && maskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
    }
}
