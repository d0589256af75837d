/*
 * Builds a grid of tappable option labels, three per row, for one specification and keeps their
 * selected look in step with the selection held by an ISpecCallBack. initData sets the title,
 * reads the current selection through collectSelectedIds, then rebuilds the rows, recording each
 * rendered option id in allIds and the last selected label in selectedView. A label click reads
 * the ids stored as view tags, toggles that option and reports each add or remove through
 * addOrRemoveDesc; with choose_type 1 it first clears the previously selected label. Each click
 * listener captures the callback and position given to initData.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.apiEntity.FilterSpecsBean;
import com.cyrotec.app.plugin.common.entity.Specification;
import com.cyrotec.app.plugin.common.interfaces.ISpecCallBack;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecChildView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int SEARCH_SPEC = 0x1001;

    private TextView titleView;
    private LinearLayout container;
    /**
     * Selection as of the last rebuild; click handling collects a fresh list instead of reading
     * this one.
     */
    private List<Integer> selectedIds;
    /**
     * Index passed to initData; collectSelectedIds hands it to the callback to fetch the matching
     * filter state.
     */
    public int position;
    /**
     * Ids of the options rendered in the current grid, refilled on each rebuild and compared with
     * the new selection before deciding whether to rebuild.
     */
    private List<Integer> allIds = new ArrayList<>();
    /**
     * Label shown as selected; with single choice it is the one reset when another label is
     * picked. It holds only one label even when several are selected.
     */
    private TextView selectedView;

    public SpecChildView(Context context) {
        super(context);
        initView();
    }

    public SpecChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // When PatchProxy reports the call as supported, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.search_child_spec_view, this);
        titleView = (TextView) findViewById(R.id.titleView);
        container = (LinearLayout) findViewById(R.id.container);
    }

    /**
     * Can be called again with new data; an existing grid is either kept as it is or cleared and
     * built again, never updated in place.
     */
    public void initData(Specification specification, ISpecCallBack callBack, int position) {
        if (PatchProxy.proxy(new Object[]{specification, callBack, new Integer(position)}, this, changeQuickRedirect, false, 9865, new Class[]{Specification.class, ISpecCallBack.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first because collectSelectedIds below passes this position to the callback.
        this.position = position;
        if (specification != null) {
            if (titleView != null && specification.name != null) {
                // The text is set only when it differs, so repeated binds with the same name leave
                // the TextView untouched.
                if (!specification.name.contentEquals(titleView.getText())) {
                    titleView.setText(specification.name);
                }
            } else
                titleView.setText("");
        }

        List<Integer> selectedIds = collectSelectedIds(callBack);

        // When a grid already exists and ListUtil.hasContain returns false for the new selection
        // against allIds, the method stops here and keeps the current labels and their colors.
        if (container.getChildCount() > 0) {
            if (!ListUtil.hasContain(selectedIds, allIds)) {
                return;
            }
        }

        this.selectedIds = selectedIds;

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // With null options the container stays empty after the removal above.
        if (specification.options != null) {

            int size = specification.options.size();
            // Rounds up to whole rows of three: 7 options give (7 + 2) / 3 = 3 rows holding 3, 3
            // and 1 labels.
            int row = (size + 2) / 3;
            if (allIds == null) {
                allIds = new ArrayList<>();
            }
            if (!allIds.isEmpty()) {
                allIds.clear();
            }
            // k walks the options across all rows while j counts the slots within the current row.
            for (int l = 0, k = 0; l < row; l++) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(param);

                for (int j = 0; j < 3 && k < specification.options.size(); k++, j++) {
                    Specification subSpecification = specification.options.get(k);
                    // A null option still uses up a slot, because continue runs the k++ and j++
                    // update, so its row ends up one label short.
                    if (subSpecification == null) continue;
                    TextView childView = new TextView(getContext());

                    // Width is 220/750 of DisplayUtil.getScreenWidth(). For example, 1080 gives (int) 316.8 =
                    // 316.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((int) (DisplayUtil.getScreenWidth() / 750.0 * 220.0)), getResources().getDimensionPixelSize(R.dimen.px_64));
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.px_16);
                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.px_16);

                    childView.setTextColor(getContext().getResources().getColor(selectedIds.contains(subSpecification.id) ? R.color.color_3f96f4 : R.color.color_333333));
                    childView.setBackgroundResource(selectedIds.contains(subSpecification.id) ? R.drawable.gray_big_corner_checked : R.drawable.gray_big_corner);
                    childView.setPadding(getResources().getDimensionPixelSize(R.dimen.px_14), 0, getResources().getDimensionPixelSize(R.dimen.px_14), 0);

                    if (subSpecification.name != null) {
                        childView.setEllipsize(TextUtils.TruncateAt.END);
                        childView.setSingleLine();
                        childView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_26));
                        childView.setText(subSpecification.name);
                    }

                    childView.setGravity(Gravity.CENTER);
                    // The option id, the specification id, the option name and choose_type are
                    // stored as tags so the click listener can read them back from the clicked
                    // view.
                    childView.setTag(R.id.tag_spec_id, subSpecification.id);
                    childView.setTag(R.id.tag_sub_spec_id, specification.id);
                    childView.setTag(R.id.tag_spec_name, subSpecification.name);
                    childView.setSingleLine();
                    childView.setTag(R.id.tag_choose_type, specification.choose_type);

                    // With several selected labels, only the last one in grid order ends up here.
                    if (this.selectedIds.contains(subSpecification.id)) {
                        selectedView = childView;
                    }
                    childView.setLayoutParams(layoutParams);

                    childView.setOnClickListener(v -> {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (PatchProxy.proxy(new Object[]{callBack, new Integer(position), v}, this, changeQuickRedirect, false, 9867, new Class[]{ISpecCallBack.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Integer tag = (Integer) v.getTag(R.id.tag_spec_id);
                        Integer subTag = (Integer) v.getTag(R.id.tag_sub_spec_id);
                        Integer chooseType = (Integer) v.getTag(R.id.tag_choose_type);
                        String specName = (String) v.getTag(R.id.tag_spec_name);
                        // The selection is read again from the callback on every click rather than
                        // taken from this.selectedIds, so changes made elsewhere are seen.
                        List<Integer> selectedIds1 = collectSelectedIds(callBack);
                        if (selectedIds1.contains(tag)) {

                            // tag is an Integer, so this is remove(Object) and drops the id by
                            // value, not by index.
                            selectedIds1.remove(tag);
                            callBack.addOrRemoveDesc(specName, tag, subTag, false, position);
                            if (selectedView == v) {
                                selectedView = null;
                            }

                        } else {
                            // Single choice: the previously selected label is reset to the
                            // unselected look and reported as removed before the new one is added
                            // and reported.
                            if (chooseType == 1) {
                                //单选通知其它项清楚选择
                                if (selectedView != null) {
                                    selectedView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                                    selectedView.setBackgroundResource(R.drawable.gray_big_corner);
                                    Integer tag1 = (Integer) selectedView.getTag(R.id.tag_spec_id);
                                    Integer subTag1 = (Integer) selectedView.getTag(R.id.tag_sub_spec_id);
                                    callBack.addOrRemoveDesc((String) selectedView.getTag(R.id.tag_spec_name), tag1, subTag1, false, position);
                                }
                            }
                            selectedIds1.add(tag);
                            callBack.addOrRemoveDesc(specName, tag, subTag, true, position);
                            selectedView = (TextView) v;
                        }

                        ((TextView) v).setTextColor(getContext().getResources().getColor(selectedIds1.contains(tag) ? R.color.color_3f96f4 : R.color.color_333333));
                        // The look follows the local list just updated, not a fresh read from the
                        // callback.
                        v.setBackgroundResource(selectedIds1.contains(tag) ? R.drawable.gray_big_corner_checked : R.drawable.gray_big_corner);
                    });

                    // Only non-null options get this far, so allIds lists the rendered ids in grid
                    // order.
                    allIds.add(subSpecification.id);
                    linearLayout.addView(childView);
                }

                container.addView(linearLayout);

            }
        }

    }

    /**
     * Flattens the options lists of every FilterSpecsBean returned for this position into one new
     * list; beans with null options are skipped, duplicate ids are kept, and an empty list from
     * the callback gives an empty selection.
     */
    private List<Integer> collectSelectedIds(ISpecCallBack callBack) {
        // A supported PatchProxy result is returned as the list instead of collecting one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 9866, new Class[]{ISpecCallBack.class}, List.class);
        if (result.isSupported) {
            return (List<Integer>) result.result;
        } else {
            List<Integer> selectedIds1 = new ArrayList<>();
            List<FilterSpecsBean> filterSpecsBeanList = callBack.getCurrentFilterSpecsBean(position);
            for (FilterSpecsBean filterSpecsBean : filterSpecsBeanList) {
                if (filterSpecsBean.options != null)
                    selectedIds1.addAll(filterSpecsBean.options);
            }
            return selectedIds1;
        }
    }

}
