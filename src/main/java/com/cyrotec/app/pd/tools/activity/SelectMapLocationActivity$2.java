/*
 * Handles the end of each map camera move, unless the POI list is scrolling. Outside a list tap it
 * re-geocodes the new map center, and for a plain drag it also clears overlays and bounces the
 * mark image. The activity sets fromListSelect or fromMyLocation before moving the map itself, and
 * this callback consumes both flags so only the next stop sees them. The start and in-progress
 * callbacks do nothing.
 */
package com.cyrotec.app.pd.tools.activity;

import android.animation.ObjectAnimator;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;

public class SelectMapLocationActivity$2 implements BaiduMap.OnMapStatusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final SelectMapLocationActivity activity;

         SelectMapLocationActivity$2(
                 SelectMapLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        /**
         * 地图停止拖动回调
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if(!PatchProxy.proxy(new Object[]{mapStatus}, this, changeQuickRedirect, false, 2619, new Class[]{MapStatus.class}, Void.TYPE).isSupported) {
                if(!this.activity.isListScrolling) {
                    if(!this.activity.fromListSelect) {    //列表选中触发的事件不重新获取地址
                        // List scrolling stays locked until the geocoder listener rebuilds the
                        // list and unlocks it.
                        this.activity.layoutManager.setScrollEnabled(false);
                        this.activity.geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(mapStatus.target));
                    }

                    if(!this.activity.fromListSelect && !this.activity.fromMyLocation && !this.activity.reloadAddress) {//拖动地图
                        this.activity.baiduMap.clear();
                        float oldY = this.activity.markImage.getTranslationY();
                        float offset = (float)(-this.activity.getResources().getDimensionPixelSize(R.dimen.px_30));
                        // Lifts the mark image by the px_30 dimension and drops it back to its
                        // starting offset over 700 ms, so it ends exactly where it began.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.markImage, "translationY", new float[]{oldY, offset, oldY});
                        animator.setDuration(700L);
                        animator.start();
                    }

                    // The my-location button shows as selected only when this move came from
                    // pressing it.
                    this.activity.myLocationButton.setSelected(this.activity.fromMyLocation);
                    this.activity.fromMyLocation = false;
                    this.activity.fromListSelect = false;
                }
            }
        }
    }
