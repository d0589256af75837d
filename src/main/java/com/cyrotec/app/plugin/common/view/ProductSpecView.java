/*
 * A filter panel that lists product specifications in a RecyclerView, with reset, confirm and
 * close controls. initFilterView fetches specifications only while none are loaded. The reply goes
 * through ProductSpecView$1, which calls filterSpecs, stores the result in desc and updates both
 * SpecAdapter and ISpecCallBack. Reset and confirm clicks go to the callback together with type,
 * so the receiver can tell which panel sent them. desc, adapter, callBack and type are
 * package-private so that the reply callback can write them.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.SpecAdapter;
import com.cyrotec.app.plugin.common.api.SearchApi;
import com.cyrotec.app.plugin.common.apiEntity.SupplyOptionBaseEntity;
import com.cyrotec.app.plugin.common.entity.Specification;
import com.cyrotec.app.plugin.common.interfaces.ISpecCallBack;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecView extends PanelFilterView<Specification> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Panel panel;
    private RecyclerView recyclerView;
    private TextView resetButton;
    private TextView confirmButton;
    /**
     * Receives the same callBack and type as this view and is refilled through updateData after
     * each fetch.
     */
    SpecAdapter adapter;
    /**
     * Filtered specifications; null until the first usable reply, and getDesc returns it
     * unchanged, so callers may receive null.
     */
    List<Specification> desc;
    ISpecCallBack callBack;
    /**
     * Passed unchanged to the adapter, setSpecCache, reset and confirm.
     */
    int type;

    public ProductSpecView(Context context, ISpecCallBack callBack, int type) {
        super(context);
        // The layout must be inflated before the findViewById calls below, or they return null.
        inflate(getContext(), R.layout.view_productspec, this);
        this.type = type;
        panel = (Panel) findViewById(R.id.sv_spec);
        recyclerView = (RecyclerView) findViewById(R.id.rv_spec);
        resetButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        this.callBack = callBack;
        adapter = new SpecAdapter(getContext(), callBack, type);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The close icon goes through onCloseClick, not through onClick, so closing never reaches
        // the reset or confirm branches.
        findViewById(R.id.iv_filter_close).setOnClickListener(view -> onCloseClick(view));
    }

    private void onCloseClick(View view) {
        // Tracking runs before the patch check, so the click is recorded even when a patch takes
        // over the body.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9680, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Calls the boolean overload of close, not the no-argument close() overridden below.
        close(false);
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9673, new Class[0], void.class).isSupported) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChangedAndScrollTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9674, new Class[0], void.class).isSupported) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The list is scrolled back to the first row only when it has items.
        if (desc != null && !ListUtil.isEmpty(desc)) {
            recyclerView.scrollToPosition(0);
        }
    }

    public List<Specification> getDesc() {
        return desc;
    }

    public void initFilterView(SupplyOptionBaseEntity optionsEntity) {
        if (PatchProxy.proxy(new Object[]{optionsEntity}, this, changeQuickRedirect, false, 9675,
                new Class[]{SupplyOptionBaseEntity.class}, void.class).isSupported) {
            return;
        }
        // After a non-empty result is loaded, repeat calls do nothing. A null or empty desc,
        // including one emptied by filtering, triggers a new request.
        if (desc == null || ListUtil.isEmpty(desc)) {
            API.fetch(new SearchApi.GetSpecsRequest(optionsEntity), new ProductSpecView$1(this),
                    BaseYMTApp.getInstance().getStagPage());
        }

    }

    // 过滤掉没有名称的规格和选项，以及没有可用选项的规格
    List<Specification> filterSpecs(List<Specification> specs) {
        // A patch, if present, supplies the returned list in place of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{specs}, this, changeQuickRedirect, false, 9676,
                new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<Specification>) result.result;
        }
        // Each kept entry is a new Specification carrying only name, id, choose_type and the
        // surviving options; the option objects themselves are shared with the input. Example: [A
        // with options (x, null, unnamed), unnamed spec, B with null options] yields [A with (x)].
        List<Specification> mSpecsDesc = new ArrayList<>();
        for (int i = 0; i < specs.size(); i++) {
            Specification specification = new Specification();
            specification.name = specs.get(i).name;
            if (TextUtils.isEmpty(specification.name)) {
                continue;
            }
            specification.id = specs.get(i).id;
            specification.choose_type = specs.get(i).choose_type;
            // The null check sits in the loop condition, so a spec with null options simply adds
            // nothing here.
            for (int j = 0; specs.get(i).options != null && j < specs.get(i).options.size(); j++) {
                Specification item = specs.get(i).options.get(j);
                if (item == null || item.name == null || TextUtils.isEmpty(item.name)) {
                    continue;
                }
                // The list is created only when the first named option arrives, so a spec with no
                // usable options keeps null and is dropped below.
                if (specification.options == null) {
                    specification.options = new ArrayList<>();
                }
                specification.options.add(item);
            }
            if (specification.options == null || ListUtil.isEmpty(specification.options)) {
                continue;
            }
            mSpecsDesc.add(specification);
        }
        return mSpecsDesc;
    }


    @Override
    public Panel getPanelView() {
        return panel;
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9677, new Class[0], void.class).isSupported) {
            return;
        }
        // Adds nothing of its own beyond the patch check before the base close.
        super.close();
    }

    @Override
    public void notifyFilter(String name, Specification padding) {
        if (PatchProxy.proxy(new Object[]{name, padding}, this, changeQuickRedirect, false, 9678,
                new Class[]{String.class, Specification.class}, void.class).isSupported) {
            return;
        }
        // Passes straight to PanelFilterView once the patch check falls through.
        super.notifyFilter(name, padding);
    }

    @Override
    public void setCurrent(Specification padding) {

    }

    @Override
    public void onClick(View view) {
        // As in onCloseClick, tracking precedes the patch check.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9679, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Paired with onClickEventExit at the end; both run on every path that passes the patch
        // check.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/plugin/common/view/ProductSpecView");
        int id = view.getId();
        // With no callback, clicks are tracked but have no effect; ids other than cancel and
        // confirm are ignored.
        if (callBack != null) {
            if (id == R.id.tv_cancel) {
                callBack.reset(type);
            } else if (id == R.id.tv_confirm) {
                callBack.confirm(type);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
