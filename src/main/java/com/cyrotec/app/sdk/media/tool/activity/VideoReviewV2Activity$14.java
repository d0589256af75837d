/*
 * Response callback for the my-supply list request, created with a flag that tells whether it
 * loads a further page. On a non-error response with a list, it appends to or replaces the
 * activity's supplyItemEntityList and sizes the bottom panel on a first load. It also advances the
 * paging offset and tells the list view whether more pages may follow. Finally, it shows an empty
 * view when nothing is held and pushes the data to the adapter. Status errors and null lists are
 * ignored entirely, so the offset does not move either.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.sdk.media.tool.api.MusicAPI;

public class VideoReviewV2Activity$14 extends APICallback<MusicAPI.GetMySupplyListResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;
    final boolean isLoadMore;

    VideoReviewV2Activity$14(VideoReviewV2Activity activity, boolean isLoadMore) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, MusicAPI.GetMySupplyListResponse response) {
        if (PatchProxy.proxy(new Object[]{apiRequest, response}, this, changeQuickRedirect, false, 11731, new Class[]{IAPIRequest.class, MusicAPI.GetMySupplyListResponse.class}, Void.TYPE).isSupported) return;
        if (response.list != null && !response.isStatusError()) {
            int rvHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.px_1052);
            int tvSupplyItemHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.px_524);
            if (response.list != null) {
                if (this.isLoadMore) {
                    this.activity.supplyItemEntityList.addAll(response.list);
                }
                else {
                    // The old list is cleared before the reference is swapped, so the activity
                    // ends up holding the response's own list object. Later load-more responses
                    // append to that object.
                    this.activity.supplyItemEntityList.clear();
                    this.activity.supplyItemEntityList = response.list;
                }
            }

            // Height is set only on a first load. With more than 2 items it uses px_1052,
            // otherwise px_524, and the panel is aligned to the parent's bottom.
            if (!this.isLoadMore) {
                if (this.activity.supplyItemEntityList.size() > 2) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rvHeight);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    this.activity.rl_supply_list.setLayoutParams(layoutParams);
                }
                else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tvSupplyItemHeight);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    this.activity.rl_supply_list.setLayoutParams(layoutParams);
                }
            }

            // The offset grows by page_size on every accepted response, even an empty one. For
            // example, start 0 with page_size 20 gives 20 after the first page and 40 after the
            // second.
            this.activity.start += this.activity.page_size;
            // Only an empty page ends load-more. Any non-empty page, even a short one, keeps
            // load-more open for another request.
            if (response.list != null && !response.list.isEmpty()) {
                this.activity.rv_supply.loadMoreComplete();
            }
            else {
                this.activity.rv_supply.loadMoreEnd();
            }

            // This callback only shows the empty view and hides the list. Nothing here reverses
            // that when a later response brings items.
            if (this.activity.supplyItemEntityList.size() == 0) {
                this.activity.rv_list_empty.setVisibility(View.VISIBLE);
                this.activity.rv_supply.setVisibility(View.GONE);
            }

            // The adapter is updated only when items exist, so an empty result leaves its previous
            // data in place.
            if (this.activity.mySupplyAdapter != null && this.activity.supplyItemEntityList.size() > 0) {
                this.activity.mySupplyAdapter.updateData(this.activity.supplyItemEntityList);
            }

        }
    }
}
