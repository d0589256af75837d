/*
 * Lists supply items vertically. Each row shows a name with optional tag icons, a price, up to
 * three operation tags, an address, a batch and a picture, and opens the supply detail when
 * tapped. The owner stores a list with initRequestData and then calls initData with an id. A
 * different id first sends null to the adapter, and initDataRequest fills the adapter from the
 * stored list only while the adapter reports no rows, so repeating the same id does not reload the
 * rows already shown. setData hides the view for an empty list and otherwise installs a vertical
 * layout manager and passes the list to the adapter. Rows are bound in ShopAdapter.getItemView,
 * which loads tag icons asynchronously and discards any icon that arrives after its row was bound
 * to another item.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.entity.TagViewEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.CenterAlignImageSpan;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ShopRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * List stored by initRequestData and applied by initDataRequest; while it is null,
     * initDataRequest loads nothing.
     */
    private List<SupplyItemInSupplyListEntity> requestData;
    private final ShopAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Id last passed to initData; it starts at 0, so a first initData(0) does not reset the
     * adapter.
     */
    private long dataId;
    private long locationId;
    private long categoryId;

    public ShopRecyclerView(Context context) {
        this(context, null);
    }

    public ShopRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The adapter is created once and kept for the view's life; later data changes go through
        // updateData instead of a new adapter.
        adapter = new ShopAdapter(context);
        setAdapter(adapter);
    }

    public ShopRecyclerView setLocation_id(long location_id) {
        this.locationId = location_id;
        return this;
    }

    public ShopRecyclerView setCategory_id(long category_id) {
        this.categoryId = category_id;
        return this;
    }

    public void setData(List<SupplyItemInSupplyListEntity> ls) {
        if (PatchProxy.proxy(new Object[]{ls}, this, changeQuickRedirect, false, 9803, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // ls must be non-null. An empty list hides the whole view and leaves the adapter's current
        // rows as they are.
        if (ls.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // A new vertical LinearLayoutManager is installed on every non-empty call; setHasFixedSize
        // tells RecyclerView that changes to the content do not change this view's own size.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);

        if (adapter != null) {
            adapter.updateData(ls);
        }
    }

    public void initDataRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads only while the adapter reports no rows, so calls with the same id keep the rows
        // already shown; if requestData is null, nothing happens.
        if (adapter.getItemCount() <= 0 && requestData != null) {
            setData(requestData);
        }
    }

    public void initData(long dataPos) {
        if (PatchProxy.proxy(new Object[]{new Long(dataPos)}, this, changeQuickRedirect, false, 9805, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new id sends null to updateData before the load check. Example: calling initData(5)
        // twice runs updateData(null) only on the first call, and calling initData(6) afterwards
        // runs it again.
        if (dataPos != dataId) {
            dataId = dataPos;
            if (adapter != null) {
                adapter.updateData(null);
            }
        }
        initDataRequest();
    }

    public void initRequestData(List<SupplyItemInSupplyListEntity> filterYmtItems) {
        this.requestData = filterYmtItems;
    }

    /**
     * Looks up a dimen resource id from its field name in R.dimen by reflection, so "px_60" gives
     * the value of R.dimen.px_60. The field is static, so the argument to getInt is ignored. An
     * unknown name or an inaccessible field is logged and returns 0, which setTagDrawable treats
     * as not found.
     */
    public static int getResource(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 9806, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int id = 0;
        try {
            Field field = R.dimen.class.getField(name);
            id = field.getInt(name);

        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/ShopRecyclerView");
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/ShopRecyclerView");
        }
        return id;
    }

    /**
     * Binds each list_item_supply_goods_common23 row from a SupplyItemInSupplyListEntity.
     * RecyclerView reuses row views, so padding, name, price visibility and operation-tag
     * visibility are set on both branches of their checks, and a recycled row does not keep them
     * from its last item.
     */
    static class ShopAdapter extends CommonRecyclerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ShopAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayouId() {
            return R.layout.list_item_supply_goods_common23;
        }

        @Override
        public void getItemView(RecyclerViewHolderUtil holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9807, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final SupplyItemInSupplyListEntity item = (SupplyItemInSupplyListEntity) getItem(position);
            // The first row gets top padding px_22, the last row gets bottom padding px_20, and
            // the others get none. A list of one row matches position 0 first, so it gets only the
            // top padding.
            if (position == 0) {
                holder.itemView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.px_22), 0, 0);
            } else if (position == dataItemList.size() - 1) {
                holder.itemView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.px_20));
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
            // A tap opens the detail by target_url when it is set and by supply_id otherwise; a
            // null source_tag is passed as an empty string. The position is the one captured at
            // bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9808, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/view/ShopRecyclerView$ShopAdapter$1");
                    if (!TextUtils.isEmpty(item.target_url)) {
                        PluginWorkHelper.showSupplyDetailWithTargetUrl(false, position, false, item.source_tag == null ? "" : item.source_tag, item.target_url);
                    } else {
                        PluginWorkHelper.showSupplyDetailWithTag(item.supply_id, false, position, false, item.source_tag == null ? "" : item.source_tag, "");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            final TextView nameTextView = (TextView) holder.getView(R.id.tv_goods_name);
            // Tags the name view with this row's item so that late icon callbacks can tell whether
            // the row has since been bound to another item.
            nameTextView.setTag(R.id.tv_goods_name, item);
            nameTextView.setText(item.supply_name == null ? "" : item.supply_name);
            if (item.activity_tags_v2 != null && !ListUtil.isEmpty(item.activity_tags_v2)) {
                final ArrayList<TagViewEntity> activityTagInfo = item.activity_tags_v2;
                // Walks the tags from last to first and skips null entries and entries with no
                // url. Each remaining tag starts its own load, and each load that finishes
                // replaces the name text with a single-icon span.
                for (int i = activityTagInfo.size() - 1; i > -1; i--) {
                    final TagViewEntity entity = activityTagInfo.get(i);
                    if (entity == null || TextUtils.isEmpty(entity.url)) {
                        continue;
                    }
                    ImageLoadManager.loadDrawable(context, entity.url, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object o) {
                            setTagDrawable((Drawable) o);
                        }

                        public void setTagDrawable(Drawable drawable) {
                            if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 9809, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A reused row may now show another item; comparing the stored tag by
                            // identity drops an icon meant for the old item.
                            if (nameTextView.getTag(R.id.tv_goods_name) != item) {
                                return;
                            }
                            // Icon size comes from the dimens named px_<width> and px_<height>.
                            // For example, width 60 and height 30 use px_60 by px_30. A side with
                            // no such dimen keeps the drawable's own size.
                            int widthId = getResource("px_" + entity.width);
                            int heightId = getResource("px_" + entity.height);
                            drawable.setBounds(0, 0, widthId != 0 ? context.getResources().getDimensionPixelSize(widthId) : drawable.getIntrinsicWidth(), heightId != 0 ? context.getResources().getDimensionPixelSize(heightId) : drawable.getIntrinsicHeight());
                            CenterAlignImageSpan iconSpan = new CenterAlignImageSpan(drawable);
                            // The two leading spaces make room for the icon. The span covers index
                            // 0 only, so the drawable replaces the first space and the second
                            // stays as a gap before the name.
                            SpannableString nameText = new SpannableString("  " + item.supply_name);
                            nameText.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            nameTextView.setText(nameText);
                        }
                    });
                }
            } else {
                nameTextView.setText(item.supply_name == null ? "" : item.supply_name);
            }

            final TextView price = (TextView) holder.getView(R.id.tv_price);
            TextView price_unit = (TextView) holder.getView(R.id.tv_price_unit);

            // A null or empty price hides the price view; the unit view keeps whatever text it was
            // last given.
            if (item != null && !TextUtils.isEmpty(item.price)) {
                price.setVisibility(View.VISIBLE);
                price.setText(item.price == null ? "" : item.price);
                price_unit.setText(StringUtil.getPriceUnit(item.price_unit));
            } else {
                price.setVisibility(View.GONE);
            }

            // 营销标签
            OperationTagViewV2 operation_container = (OperationTagViewV2) holder.getView(R.id.operation_container);
            // At most three operation tags are shown: with five tags, subList(0, 3) passes the
            // first three. With no tags the container is set to INVISIBLE rather than GONE, so it
            // still takes its space in the row.
            if (item.operation_tags_v3 != null && item.operation_tags_v3.size() > 0) {
                if (item.operation_tags_v3.size() > 3) {
                    operation_container.setTagInfo(item.operation_tags_v3.subList(0, 3));
                } else {
                    operation_container.setTagInfo(item.operation_tags_v3);
                }
                operation_container.setVisibility(VISIBLE);
            } else {
                operation_container.setVisibility(INVISIBLE);
            }

            String address = item.supply_address;
            String batch = item.supply_batch;

            TextView factory_name = (TextView) holder.getView(R.id.tv_goods_company);
            TextView factory_batch = (TextView) holder.getView(R.id.tv_goods_batch);
            ImageView img = (ImageView) holder.getView(R.id.iv_goods_picture);

            factory_name.setText(address == null ? "" : address);
            factory_batch.setText(batch == null ? "" : batch);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // supply_img goes through PicUtil.PicUrlParse with 200 and 200 as arguments.
            // ic_default is passed for both drawable arguments of loadImage and is set directly
            // when supply_img is empty.
            if (!TextUtils.isEmpty(item.supply_img)) {
                String picUrl = PicUtil.PicUrlParse(item.supply_img, 200, 200);
                ImageLoadManager.loadImage(context, picUrl, img, R.drawable.ic_default, R.drawable.ic_default);
            } else {
                img.setImageResource(R.drawable.ic_default);
            }
        }
    }

}
