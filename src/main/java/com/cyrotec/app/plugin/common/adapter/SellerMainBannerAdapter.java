/*
 * Runs a looping banner carousel with one position indicator dot per real item. The constructor
 * wraps two or more materials with a copy of the last item at the front and a copy of the first at
 * the end. finishUpdate jumps from either copy to its real counterpart without animation, so
 * swiping appears endless. setPrimaryItem maps the page index to a dot index and widens the
 * selected dot. instantiateItem inflates each banner, sizes and loads its image, and binds a click
 * that opens the URL and records a stat event.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.AdvertFrameLayout;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class SellerMainBannerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the caller's items plus the two wrap copies, so its size is the real count plus 2
     * whenever there are at least two real items.
     */
    private List<AdMateriel> materials = new ArrayList<>();
    private View currentView;
    /**
     * Indexed by page position minus 1, so it needs at least one dot per real material.
     */
    private ImageView[] dots;
    /**
     * Index of the highlighted dot; starts at 0, the first real item.
     */
    private int currentPosition = 0;//当前选中的指示器
    private int indicatorHeight;
    /**
     * Starts at -1 so the first setPrimaryItem call always updates the dots.
     */
    private int lastPosition = -1;
    /**
     * Zero selects the iv_banner_1 view with its layout sizes; a positive value selects iv_banner
     * with this height.
     */
    private int imageHeight = 0;//轮播图高度
    private int imageWidth = 0;//轮播图宽度
    private int dotWidth;//未选中指示器
    private int selectedDotWidth;//当前选中指示器
    /**
     * Empty means onBannerClick reports under "common_banner".
     */
    private String bannerFromPage = "";
    private final ViewPager viewPager;

    public SellerMainBannerAdapter(ImageView[] dotImageViews, List<AdMateriel> materials, ViewPager viewPager) {
        dots = dotImageViews;
        this.materials.addAll(materials);
        dotWidth = BaseYMTApp.getInstance().getResources().getDimensionPixelSize(R.dimen.px_12);
        selectedDotWidth = BaseYMTApp.getInstance().getResources().getDimensionPixelSize(R.dimen.px_38);
        if (this.materials.size() > 1) {
            // For [A, B, C], the first add gives [C, A, B, C]. get(1) is now A, so the second add
            // gives [C, A, B, C, A].
            this.materials.add(0, this.materials.get(this.materials.size() - 1));
            this.materials.add(this.materials.get(1));
        }
        this.viewPager = viewPager;
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    /**
     * 设置埋点来源页
     */
    public void setBannerFormPage(String page) {
        // A null or empty page keeps the previous value.
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 4547, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (page != null && !TextUtils.isEmpty(page)) {
            bannerFromPage = page;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4548, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return materials != null ? materials.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the inflated view itself, so matching is by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4549, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this repeatedly for the same page, and the lastPosition check skips
        // repeats. Pages 0 and size-1 are wrap copies and are skipped, because finishUpdate moves
        // the pager to the real page. Decrementing maps pages to dots, so page 1 becomes dot 0.
        // The previous dot returns to dotWidth with the normal background, and the new one gets
        // selectedDotWidth.
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4550, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        if (object == null) return;
        if (lastPosition == position) return;
        lastPosition = position;
        currentView = (View) object;
        if (position == 0 || position == materials.size() - 1) return;
        position--;
        LinearLayout.LayoutParams params_n = (LinearLayout.LayoutParams) dots[currentPosition].getLayoutParams();
        params_n.width = dotWidth;
        dots[currentPosition].setLayoutParams(params_n);
        dots[currentPosition].setBackgroundResource(R.drawable.home_banner_dot_normal);
        // 更换选中的点
        LinearLayout.LayoutParams params_s = (LinearLayout.LayoutParams) dots[position].getLayoutParams();
        params_s.width = selectedDotWidth;
        dots[position].setLayoutParams(params_s);
        dots[position].setBackgroundResource(R.drawable.home_banner_dot_normalr);
        currentPosition = position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 4551, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        AdMateriel adMateriel = materials.get(position);
        AdvertFrameLayout adFl = (AdvertFrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_banner_item_2, null);
        TextView ad_tv = adFl.findViewById(R.id.tv_ad);
        ImageView iv_banner;
        if (imageHeight > 0) {
            iv_banner = adFl.findViewById(R.id.iv_banner);
            iv_banner.setVisibility(View.VISIBLE);
            adFl.findViewById(R.id.iv_banner_1).setVisibility(View.GONE);
            ViewGroup.LayoutParams params = iv_banner.getLayoutParams();
            params.height = imageHeight;
            // Width is applied only for MATCH_PARENT, WRAP_CONTENT or a positive size; 0 or any
            // other negative value keeps the layout's own width.
            if (imageWidth == ViewGroup.LayoutParams.MATCH_PARENT || imageWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = imageWidth;
            } else if (imageWidth > 0) {
                params.width = imageWidth;
            }
            iv_banner.setLayoutParams(params);
        } else {
            iv_banner = adFl.findViewById(R.id.iv_banner_1);
            iv_banner.setVisibility(View.VISIBLE);
            adFl.findViewById(R.id.iv_banner).setVisibility(View.GONE);
        }
        if (adMateriel != null) {
            if (!TextUtils.isEmpty(adMateriel.img_url)) {
                ImageLoadManager.loadImage(container.getContext(), adMateriel.img_url, iv_banner);
            }
            // Only the value 1 shows the ad label; any other value hides it.
            if (adMateriel.is_show_icon == 1) {
                ad_tv.setVisibility(View.VISIBLE);
            } else {
                ad_tv.setVisibility(View.GONE);
            }
            adFl.setData(adMateriel, 1000);
            // Only the image is clickable, and the click is wired only for a non-null material.
            iv_banner.setOnClickListener(v -> onBannerClick(adMateriel, v));
        }
        container.addView(adFl);
        return adFl;
    }

    private void onBannerClick(AdMateriel adMateriel, View view) {
        // The tracking call comes before the proxy check, so it runs even when the proxy takes
        // over.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{adMateriel, view}, this, changeQuickRedirect, false, 4553, new Class[]{AdMateriel.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Navigation is skipped for an empty URL, but the stat event is still sent.
        if (!TextUtils.isEmpty(adMateriel.url)) {
            PluginWorkHelper.jump(adMateriel.url);
        }
        if (bannerFromPage != null && !TextUtils.isEmpty(bannerFromPage)) {
            StatServiceUtil.trackEvent(bannerFromPage, "function", adMateriel.ad_title);
        } else {
            StatServiceUtil.trackEvent("common_banner", "function", adMateriel.ad_title);
        }
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 4552, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        super.finishUpdate(container);
        if (materials == null) return;
        if (materials.size() > 1) {
            int curIndex = viewPager.getCurrentItem();
            if (curIndex == 0) {
                viewPager.setCurrentItem(materials.size() - 2, false);
            } else if (curIndex == materials.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }
}
