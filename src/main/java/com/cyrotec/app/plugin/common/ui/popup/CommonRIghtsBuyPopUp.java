/*
 * Full-screen bottom sheet listing rights that can be bought: setData fills the list and the price
 * label, setSource and setSubScribe set texts, and show() attaches the sheet to the current
 * activity's window. Construction inflates the layout, looks up the views, and wires the list
 * adapter and the listener classes, which share the package-private fields agreed, selectedIndex,
 * rights, productName and agreeCheckBox. A static field tracks the sheet on screen, so showing one
 * closes any other, and both dismiss() and the dismiss listener clear that field. Prices arrive in
 * hundredths and are displayed divided by 100.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.apiEntity.CommonRightEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The setters return this so calls can be chained, for example setData, then setSource, then
 * show().
 */
public class CommonRIghtsBuyPopUp extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared across instances. show() sets it just before attaching the window
     * and uses it to close a previous popup first; dismiss() and the dismiss listener clear it.
     */
    static CommonRIghtsBuyPopUp currentPopUp = null;
    private Context context;
    private RecyclerView recyclerView;
    private View.OnClickListener externalClickListener;
    private LinearLayout buyLayout, agreeLayout;
    private TextView subscribeText, agreementText;
    private TextView priceText;
    private ImageView closeButton;
    private RelativeLayout contentContainer;
    private NumberFormat priceFormat;
    private View contentView;

    /**
     * show() copies this into the subscribe label, so a change made through setSubScribe appears
     * at the next show().
     */
    private String subscribeMessage = "双方建立沟通后，将永久免费";
    CheckBox agreeCheckBox;
    ArrayList<CommonRightEntity> rights;
    /**
     * Index into rights of the highlighted row. The adapter changes it, the buy handler reads it,
     * and setData leaves it as it is.
     */
    int selectedIndex = 0;
    /**
     * Starts true, so the buy button proceeds unless the user clears the agreement.
     */
    boolean agreed = true;
    /**
     * Default product name used in the payment link when setSource receives null or an empty
     * string.
     */
    String productName = "沟通特权";

    private MyAdapter adapter;

    public CommonRIghtsBuyPopUp(Context context) {
        // Inflates the content layout and sizes the window to the full screen; the final false
        // makes it non-focusable.
        super(View.inflate(context, 2131427618, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.context = context;
        setClippingEnabled(true);
        // The reflective write runs only on API 21 or later. Any failure is logged and
        // construction continues with the default layout behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // let the popup be laid out over the whole screen
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/CommonRIghtsBuyPopUp");
                e.printStackTrace();
            }
        }
        // findViews must run first, because bindListeners attaches the adapter and listeners to
        // the views it looks up.
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7018, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Allows at most two decimals and drops trailing zeros, e.g. 1990/100 shows "19.9" and
        // 2000/100 shows "20". Grouping separators follow the default locale.
        priceFormat = NumberFormat.getNumberInstance();
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new MyAdapter(context, layoutManager);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        this.setOnDismissListener(new CommonRIghtsBuyPopUp$1(this));
        agreementText.setOnClickListener(new CommonRIghtsBuyPopUp$2(this));
        agreeCheckBox.setOnCheckedChangeListener(new CommonRIghtsBuyPopUp$3(this));
        agreeLayout.setOnClickListener(new CommonRIghtsBuyPopUp$4(this));
        buyLayout.setOnClickListener(new CommonRIghtsBuyPopUp$5(this));
    }

    public CommonRIghtsBuyPopUp setData(List<CommonRightEntity> rights) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rights}, this, changeQuickRedirect, false, 7019, new Class[]{List.class}, CommonRIghtsBuyPopUp.class);
        if (proxyResult.isSupported) {
            return (CommonRIghtsBuyPopUp) proxyResult.result;
        }
        // The list is copied, so later changes to the caller's list do not reach the popup; a null
        // argument throws here.
        this.rights = new ArrayList<>(rights);
        // With an empty list, or if no adapter was created, the label and list keep their previous
        // content. Otherwise the label shows the first right's price, which matches a selection at
        // index 0.
        if (adapter != null && this.rights != null && this.rights.size() > 0) {
            priceText.setText(priceFormat.format(this.rights.get(0).getPrice() / 100.d));
            adapter.updateData(this.rights);
        }

        return this;
    }

    public CommonRIghtsBuyPopUp setSource(String productName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productName}, this, changeQuickRedirect, false, 7020, new Class[]{String.class}, CommonRIghtsBuyPopUp.class);
        if (proxyResult.isSupported) {
            return (CommonRIghtsBuyPopUp) proxyResult.result;
        }
        // A null or empty name leaves the current product name in place.
        if (productName != null && !TextUtils.isEmpty(productName)) {
            this.productName = productName;
        }
        return this;
    }

    /**
     * Takes effect only if called before show(), because show() is where the close button's
     * listener is chosen. The listener replaces the default close handler, so it must dismiss the
     * popup itself if that is wanted.
     */
    public CommonRIghtsBuyPopUp setOnClickListener(View.OnClickListener listener) {
        externalClickListener = listener;
        return this;
    }

    public CommonRIghtsBuyPopUp show() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7021, new Class[0], CommonRIghtsBuyPopUp.class);
        if (proxyResult.isSupported) {
            return (CommonRIghtsBuyPopUp) proxyResult.result;
        }
        // Any other popup still on screen is closed first, even if this call then returns without
        // showing anything.
        if (currentPopUp != null && currentPopUp.isShowing()) {
            currentPopUp.dismiss();
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // Showing requires a live, active activity window and an adapter; otherwise nothing is
        // attached.
        if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed() || adapter == null) {
            return this;
        }

        if (externalClickListener == null) {
            closeButton.setOnClickListener(new CommonRIghtsBuyPopUp$6(this));
        } else {
            closeButton.setOnClickListener(externalClickListener);
        }
        subscribeText.setText(subscribeMessage);

        contentContainer.setOnClickListener(new CommonRIghtsBuyPopUp$7(this));
        // The slot is set before attaching. If attaching throws, the exception is only logged and
        // the slot still names this popup.
        currentPopUp = this;
        try {
            // Anchored to the decor view at the bottom with no offset, so the screen-sized window
            // covers the whole screen. The container then plays the entry animation.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            update();
            contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                    2130772018));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/CommonRIghtsBuyPopUp");
        }
        return this;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The slot is cleared after the window closes, whichever popup it named at that moment.
        super.dismiss();
        currentPopUp = null;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Overridden only to pass the call through the patch proxy before the normal show.
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 7023, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private View findViews() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7024, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        contentView = getContentView();

        recyclerView = contentView.findViewById(2131231589);
        buyLayout = contentView.findViewById(2131231433);
        subscribeText = contentView.findViewById(2131231910);
        closeButton = contentView.findViewById(2131231114);
        agreeLayout = contentView.findViewById(2131231464);
        priceText = contentView.findViewById(2131231814);
        agreementText = contentView.findViewById(2131231828);
        contentContainer = contentView.findViewById(2131231447);
        agreeCheckBox = contentView.findViewById(2131231087);

        return contentView;
    }

    /**
     * Does not update the label directly; the new text is applied on the next show().
     */
    public CommonRIghtsBuyPopUp setSubScribe(String content) {
        subscribeMessage = content;
        return this;
    }

    /**
     * Inner, non-static adapter, so it can read and change the enclosing popup's selectedIndex,
     * priceText and priceFormat.
     */
    class MyAdapter extends BaseRecyclerViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(Context context, LinearLayoutManager layoutManager) {
            super(context, layoutManager);
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7032, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            View view = LayoutInflater.from(context).inflate(2131427619, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void configViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7033, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            CommonRightEntity rightEntity = (CommonRightEntity) dataItemList.get(position);
            ViewHolder myHolder = (ViewHolder) holder;
            // A row whose entity is null is left as it was last bound, and none of its fields are
            // reset.
            if (rightEntity == null || myHolder == null) {
                return;
            }
            // Only the row at selectedIndex gets the highlighted background and every other row
            // gets the plain one, so a rebind after a selection moves the highlight.
            if (selectedIndex == position) {
                myHolder.itemContainer.setBackgroundResource(2131165437);
            } else {
                myHolder.itemContainer.setBackgroundResource(2131165401);
            }
            myHolder.tagLayout.setVisibility(View.VISIBLE);
            myHolder.validityText.setVisibility(View.VISIBLE);
            myHolder.nameText.setText(rightEntity.getName());
            myHolder.descText.setText(rightEntity.getDesc());
            // Divides openTime by the 86400 seconds in a day, e.g. 2592000 gives 30 days.
            myHolder.validityText.setText("购买后"+ rightEntity.getOpenTime()/86400+"天内使用有效");
            // Same hundredths-to-units conversion as the header price, e.g. 990 shows "9.9".
            myHolder.itemPriceText.setText(priceFormat.format(rightEntity.getPrice() / 100.d));
            // The lambda captures this bind's position and entity, and a new listener is set on
            // every bind.
            myHolder.itemView.setOnClickListener(view->onItemSelected(position, rightEntity, view));
        }

        private void onItemSelected(int position, CommonRightEntity rightEntity, View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{position, rightEntity,view}, this, changeQuickRedirect, false, 7034, new Class[]{int.class, CommonRightEntity.class,View.class}, Void.TYPE).isSupported) {
                return;
            }

            // Updates the shared selection and the header price, then rebinds every row so the
            // highlight moves to the tapped row.
            selectedIndex = position;
            priceText.setText(priceFormat.format(rightEntity.getPrice() / 100.d));
            notifyDataSetChanged();
        }

        /**
         * Holds the row views that configViewHolder fills; the shown code only ever makes
         * tagLayout visible and never hides it.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView nameText, descText, validityText, itemPriceText;
            private LinearLayout tagLayout;
            private RelativeLayout itemContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(2131231928);
                descText = itemView.findViewById(2131231734);
                tagLayout = itemView.findViewById(2131231227);
                validityText = itemView.findViewById(2131231758);
                itemPriceText = itemView.findViewById(2131231665);
                itemContainer = itemView.findViewById(2131231466);
            }

        }
    }
}
