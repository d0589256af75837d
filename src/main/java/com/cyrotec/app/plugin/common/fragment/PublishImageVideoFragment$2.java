/*
 * Turns a short, still tap on the grid into a click on its last visible child, so tapping the grid
 * acts like tapping its last item while there is room for more. On ACTION_DOWN the touch Y and the
 * time are stored as view tags. On ACTION_UP it sends the publish-page analytics, measures drift
 * and duration against those tags, then resets both tags. Unless PatchProxy supplies a result, it
 * returns false, so the grid keeps its own touch handling.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class PublishImageVideoFragment$2 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishImageVideoFragment fragment;

    PublishImageVideoFragment$2(PublishImageVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @EventInfo("{'eventID':'page_supply_img','eventName':'货品图片','function':'upload_pics:点击【上传图片】','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'李四'}")
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5113, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            // Store the start Y and the start time on the view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setTag(2131231594, Float.valueOf(event.getY()));
                v.setTag(2131231595, System.currentTimeMillis());
            }
            // Decide whether the gesture was a tap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (this.fragment.pageFrom != null && this.fragment.pageFrom.equals(PublishImageVideoFragment.PUBLISH_PAGE)) {
                    // Both events are sent on every release from the publish page, before the tap
                    // test, so drags and long presses are counted as well.
                    StatServiceUtil.trackEvent("publish_supply_click", PhoneNumberManager.getInstance().isPhoneNumberVerified() ? "signed" : "unsigned", "upload_pics", "", "");
                    StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
                }
                float y = event.getY();
                long oldTime = System.currentTimeMillis();

                float spaceY = Math.abs(y - (Float) v.getTag(2131231594));
                long spaceT = oldTime - (Long) v.getTag(2131231595);
                LogUtil.info(spaceY + "    " + spaceT);

                // A tap counts only if vertical drift is under dpToPx(1) pixels, the hold lasted
                // more than 10 and less than 400 ms, the adapter holds fewer than maxSize items,
                // and the grid has children. Example: if dpToPx(1) is 3, a 2 px drift held 150 ms
                // passes, while the same drift held 400 ms fails.
                if (spaceY < DisplayUtil.dpToPx(1.0F) && spaceT > 10 && spaceT < 400 && this.fragment.adapter.getCount() < this.fragment.maxSize && this.fragment.gridView != null && this.fragment.gridView.getChildCount() > 0) {
                    // getChildAt counts only the children currently laid out, so this is the last
                    // visible child, not necessarily the adapter's last item.
                    View itemView = this.fragment.gridView.getChildAt(this.fragment.gridView.getChildCount() - 1);
                    if (itemView != null) {
                        itemView.performClick();

                    }
                }
                // Cleared after each release, whether or not it counted as a tap, so the next
                // release is measured against a new press.
                v.setTag(2131231594, 0);
                v.setTag(2131231595, 0);
            }
            // Discard the stored start values.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setTag(2131231594, 0);
                v.setTag(2131231595, 0);
                return false;
            }
        } catch (Throwable throwable) {
            // Any throwable raised while handling the event is logged here instead of propagating,
            // and the method then returns false.
            LocalLog.log(throwable, "com/cyrotec/app/plugin/common/fragment/PublishImageVideoFragment$2");
        }

        return false;

    }
}
