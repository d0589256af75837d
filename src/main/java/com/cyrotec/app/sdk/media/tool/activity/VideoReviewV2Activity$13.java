/*
 * Callback for the supply and SKU picker popup. When a supply with at least one SKU is chosen, it
 * finds the SKU whose id equals skuId and stores the supply and SKU ids on the activity. It then
 * fills the chosen-supply card with the cover image, title and spec line, and hides the add
 * button, price, unit and sign views. A supply whose SKU list is null or empty changes nothing.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.apiEntity.SupplySkuEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.view.SupplySkuChoosePopup;

import java.util.Iterator;

public class VideoReviewV2Activity$13 implements SupplySkuChoosePopup.SupplyChooseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    VideoReviewV2Activity$13(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSupplySelected(SupplySkuEntity supply, long skuId) {
        if (PatchProxy.proxy(new Object[]{supply, new Long(skuId)}, this, changeQuickRedirect, false, 11730, new Class[]{SupplySkuEntity.class, Long.TYPE}, Void.TYPE).isSupported) return;
        if (supply.supplies_sku != null && supply.supplies_sku.size() > 0) {
            SupplySkuEntity.SkuInfoEntity currentSkuInfo = null;
            Iterator skuIterator = supply.supplies_sku.iterator();

            // The loop does not stop on a match, so with duplicate ids the last matching entry
            // wins. With no match currentSkuInfo stays null.
            while (skuIterator.hasNext()) {
                SupplySkuEntity.SkuInfoEntity skuInfoEntity = (SupplySkuEntity.SkuInfoEntity) skuIterator.next();
                if (skuInfoEntity.supplies_sku_id == skuId) {
                    currentSkuInfo = skuInfoEntity;
                }
            }

            this.activity.A_supply_id = supply.supply_id;
            // An unmatched skuId is stored as 0, not as the passed value. For example, skuId 42
            // with SKUs 7 and 9 gives A_sku_id 0, while A_supply_id still takes the supply's id.
            this.activity.A_sku_id = currentSkuInfo != null ? currentSkuInfo.supplies_sku_id : 0;
            // Each view is null-checked on its own, so a missing view skips only its own update.
            if (this.activity.iv_supply_img != null) {
                ImageLoadManager.loadImage(this.activity, supply.cover_image, this.activity.iv_supply_img);
            }

            if (this.activity.rl_choose_supply != null) {
                this.activity.rl_choose_supply.setVisibility(View.VISIBLE);
            }

            if (this.activity.tv_add_supply != null) {
                this.activity.tv_add_supply.setVisibility(View.GONE);
            }

            if (this.activity.tv_choose_supply_name != null) {
                this.activity.tv_choose_supply_name.setMaxLines(2);
                this.activity.tv_choose_supply_name.setText(supply.title);
            }

            if (this.activity.tv_supply_spec != null) {
                this.activity.tv_supply_spec.setVisibility(View.VISIBLE);
                // Without a matching SKU the spec line is still made visible, but with empty text.
                this.activity.tv_supply_spec.setText(currentSkuInfo != null ? currentSkuInfo.title : "");
            }

            if (this.activity.tv_choose_supply_price != null) {
                this.activity.tv_choose_supply_price.setVisibility(View.GONE);
            }

            if (this.activity.tv_choose_supply_unit != null) {
                this.activity.tv_choose_supply_unit.setVisibility(View.GONE);
            }

            if (this.activity.tv_supply_sign != null) {
                this.activity.tv_supply_sign.setVisibility(View.GONE);
            }
        }
    }
}
