/*
 * Loads sub-products for a given id over the network and shows them as a group of radio buttons,
 * with an "all" entry of id 0 added at the front. filter(id) skips an id that matches the last
 * request, shows the loading view and calls getProducts, which also shows a progress dialog. On
 * success the result goes through onProductsLoaded, which hides the loading view and rebuilds the
 * buttons. On any failure onProductsFailed hides the loading view and clears currentId, so the
 * same id can be requested again. Most methods first ask PatchProxy whether a patch handles the
 * call and return early if so.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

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
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.CategoryApi;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.listener.ProductListener;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

public class BreedFilterView extends PanelFilterView<Product> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FlowRadioGroup radioGroup;
    private Panel panel;
    private View loadingView;
    /**
     * Id of the last requested list, not the last loaded one; it starts at 0, so calling filter(0)
     * before any other id returns without loading anything.
     */
    private int currentId;

    public BreedFilterView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8247, new Class[0], Void.TYPE).isSupported)
            return;
        inflate(getContext(), R.layout.breed_filter_layout, this);
        panel = (Panel) this.findViewById(R.id.panel);
        radioGroup = (FlowRadioGroup) this.findViewById(R.id.radio_group);
        loadingView = this.findViewById(R.id.loading_view);
    }

    public void filter(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8248, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A repeated call with the same id is ignored even while that request is still in flight,
        // which keeps a second fetch from starting.
        if (currentId == id) {
            return;
        }
        currentId = id;
        loadingView.setVisibility(View.VISIBLE);
        // The int id widens to long for getProducts; the method reference serves as the
        // ProductListener whose locationCallBack receives the response list.
        getProducts(id, this::onProductsLoaded);
    }

    @Override
    public void setCurrent(Product entity) {

    }

    private void onProductsLoaded(List<Product> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8254, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        loadingView.setVisibility(View.GONE);
        showProducts(list);
    }

    @Override
    public void setOnPanelListener(Panel.OnPanelListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8249, new Class[]{Panel.OnPanelListener.class}, Void.TYPE).isSupported)
            return;
        // The listener is forwarded to the inner panel, so panel events reach it directly and do
        // not pass through this view.
        panel.setOnPanelListener(listener);
    }

    @Override
    public void open() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8250, new Class[0], Void.TYPE).isSupported)
            return;
        panel.setOpen(true, true);
    }

    OnBreedSelectListener breedSelectListener;

    public void setOnBreedSelectListener(OnBreedSelectListener breedSelectListener) {
        this.breedSelectListener = breedSelectListener;
    }

    private void showProducts(List<Product> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8251, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null list becomes empty, so the "all" button still appears on its own.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Old buttons are cleared first; without this, each load would append a new set below the
        // previous one.
        radioGroup.removeAllViews();
        Product product = new Product();
        product.setName("全部品种");
        product.setId(0l);
        // The "all" entry is inserted into the caller's list itself, so the list must be
        // modifiable; a result of [A, B] becomes [all, A, B] and yields three buttons in that
        // order.
        data.add(0, product);
        for (Product temp : data) {
            View view = createBreedButton(temp);
            radioGroup.addView(view);
        }
    }

    private View createBreedButton(final Product product) { // 品种button

        PatchProxyResult result = PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 8252, new Class[]{Product.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        int padding = getResources().getDimensionPixelSize(R.dimen.px_10);
        // The pixel dimension is converted to sp because setTextSize(float) reads its argument as
        // sp.
        int textSize = DisplayUtil.pxToSp(getResources().getDimension(R.dimen.px_28));
        RadioButton button = (RadioButton) View.inflate(getContext(), R.layout.btn_custom_radio, null);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText(product.getName());
        button.setPadding(padding, padding, padding, padding);
        button.setTag(product);
        button.setTextSize(textSize);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8255, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/view/BreedFilterView$1");
                // The breed listener is optional and runs before notifyFilter, which is called in
                // every case with the product's name, including for the synthetic "all" entry.
                if (breedSelectListener != null) {
                    breedSelectListener.onBreedSelect(product);
                }
                notifyFilter(product.getName(), product);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return button;
    }

    public void getProducts(long productId, final ProductListener listener) {
        if (PatchProxy.proxy(new Object[]{new Long(productId), listener}, this, changeQuickRedirect, false, 8253, new Class[]{Long.TYPE, ProductListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is attached to whichever activity is current at call time, and each
        // callback below dismisses it.
        DialogHelper.showProgressDialog(BaseYMTApp.getInstance().getCurrentActivity());
        API.fetch(new CategoryApi.SubListRequest(productId), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleSubListResponse(request, (CategoryApi.SubListResponse) response);
            }

            public void handleSubListResponse(IAPIRequest request, CategoryApi.SubListResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 8256, new Class[]{IAPIRequest.class, CategoryApi.SubListResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                DialogHelper.dismissProgressDialog();
                // Success needs both no status error and a non-null result; any other response
                // takes the failure path without a toast.
                if (!response.isStatusError() && response.result != null) {
                    listener.locationCallBack(response.result);
                } else {
                    onProductsFailed(productId);
                }
            }

            @Override
            public void failedResponse(int errorCode, String errorMessage, Header[] h) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage, h}, this, changeQuickRedirect, false, 8257, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base handling runs first, then the dialog is dismissed and the failure is
                // reported with a toast before the state is reset.
                super.failedResponse(errorCode, errorMessage, h);
                DialogHelper.dismissProgressDialog();
                ToastUtil.show("位置信息请求失败");
                onProductsFailed(productId);
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * The reset applies only if the failed id is still the current one. If filter(5) fails,
     * currentId returns to 0 and filter(5) can retry. If filter(7) was called in the meantime,
     * currentId stays 7.
     */
    private void onProductsFailed(long productId) {
        loadingView.setVisibility(View.GONE);
        if (currentId == productId) {
            currentId = 0;
        }
    }

    /**
     * Receives the product stored on the clicked button, which for the first button is the "all"
     * entry with id 0.
     */
    public interface OnBreedSelectListener {
        void onBreedSelect(Product product);
    }
}
