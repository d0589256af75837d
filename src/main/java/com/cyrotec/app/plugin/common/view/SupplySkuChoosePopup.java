/*
 * A full-screen bottom sheet, built on PopupWindow, that lists the current user's supplies page by
 * page through SupplyApi and lets the user pick one SKU, reporting the pick to a
 * SupplyChooseListener. The constructor wires the views and starts the first request. When that
 * page arrives, the sheet is sized and show runs; show dismisses any other popup held in the
 * static currentPopup, and doShow picks the preselected row from supplyId and skuId. Supply rows
 * and their nested SKU rows share the popup's selectedIndex and skuId fields. animateDismiss
 * slides the panel out before dismiss, and dismiss always notifies SkuChooseCallBack. skuId is
 * read in doShow, so setSkuId must run before the popup is shown to affect the initial row.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.apiEntity.SupplySkuEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.UnitManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import com.cyrotec.app.plugin.common.entity.SkuInfo;
import com.cyrotec.app.plugin.common.entity.SupplyDetailResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load-more listener, so reaching the end of the supply list fetches the next page
 * through onLoadMore; the two scroll callbacks are left empty.
 */
public class SupplySkuChoosePopup extends PopupWindow implements LoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * Patch hook checked by PatchProxy at the start of most methods; when a patch reports the call
     * as supported, the method returns early (with the patch result if it has one) and the code
     * below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LoadMoreRecyclerView recyclerView;
    RelativeLayout bottomLayout;
    TextView emptyView;
    private RelativeLayout overlayLayout;
    private TextView titleView;
    private ImageView closeIcon;
    MySupplyAdapter adapter;
    /**
     * Supplies loaded so far: the first page replaces it and later pages are appended, then it is
     * handed to adapter.updateData.
     */
    List<SupplySkuEntity> supplyList;
    Context context;
    /**
     * Position of the supply row that is selected or expanded, -1 for none; shared by both
     * adapters, set by doShow from supplyId and skuId and by row taps.
     */
    int selectedIndex = -1;
    /**
     * SKU currently picked, -1 for none; it drives the check icon in every SKU row and is compared
     * on each SKU tap.
     */
    long skuId = -1;
    SupplyChooseListener chooseListener;
    /**
     * Set once any page arrives without error; doShow refuses to show the sheet before that.
     */
    boolean dataLoaded = false;
    /**
     * Offset sent with each list request; reset to 0 for a first page and advanced by pageSize
     * after each accepted response, e.g. 0, then 10, then 20.
     */
    int pageOffset = 0;
    /**
     * Only pageOffset is sent with the request; this value is used only to advance it.
     */
    int pageSize = 10;
    /**
     * Supply whose row opens first, 0 for none; set by the SkuChooseCallBack constructor.
     */
    long supplyId;
    /**
     * Set only by the SkuChooseCallBack constructor; when it is non-null, dismiss forwards every
     * close to it.
     */
    SkuChooseCallBack skuChooseCallBack;

    /**
     * Sheet for picking the supply and SKU of a video. supplyId is the supply whose SKUs are
     * offered first (0 for none); the pick and the closing of the sheet go to the callback.
     */
    public SupplySkuChoosePopup(Context context, long supplyId, boolean autoShow, final SkuChooseCallBack callBack) {
        // Wraps the callback as a SupplyChooseListener: it builds a SupplyDetailResponse holding
        // only the supply id and a SkuInfo holding only the SKU id, so the receiver gets no other
        // detail fields. The 0 passed here is the theme type, which selects the night style in
        // initViews.
        this(context, 0, autoShow, new SupplyChooseListener() {
            @Override
            public void onSupplySelected(SupplySkuEntity supplyEntity, long skuId) {
                SupplyDetailResponse response = new SupplyDetailResponse();
                response.detail = new SupplyDetailResponse.Detail();
                response.detail.id = supplyEntity.supply_id;
                SkuInfo skuInfo = new SkuInfo();
                skuInfo.id = skuId;
                callBack.onChoose(response, skuInfo);
            }
        });
        // Assigned after the delegated constructor has already begun loading; doShow reads it when
        // it runs to choose the initial row.
        this.supplyId = supplyId;
        this.skuChooseCallBack = callBack;
    }

    /**
     * themeType 1 selects the light style and any other value the night style; autoShow is passed
     * on to show as isInitial once the first page arrives.
     */
    public SupplySkuChoosePopup(Context context, int themeType, boolean autoShow, SupplyChooseListener chooseListener) {
        // The content view is inflated here and sized to the full screen, so the overlay inside it
        // covers the whole display and a tap on it closes the sheet.
        super(View.inflate(context, R.layout.layout_supply_choose_popup, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        setClippingEnabled(true);
        // A focusable popup takes input focus, so the back key closes it through a plain dismiss,
        // without the slide-out animation.
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Let the popup be laid out over the whole screen
            try {
                // Reflection on a private PopupWindow field; if the field is missing or cannot be
                // set, the exception is only logged and the popup keeps its default layout.
                Field declaredField = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                declaredField.setAccessible(true);
                declaredField.set(this, true);
            } catch (NoSuchFieldException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/SupplySkuChoosePopup");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/SupplySkuChoosePopup");
                e.printStackTrace();
            }
        }

        // Listener and context are stored before initViews and loadData because both of them read
        // these fields.
        this.chooseListener = chooseListener;
        this.context = context;

        initViews(getContentView(), themeType);

        // Clears the static slot whenever this popup closes, including when show replaces it with
        // another popup, so show never dismisses an already closed instance.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9946, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                currentPopup = null;
            }
        });
        // Starts the first page request; the sheet appears only when that response arrives.
        loadData(autoShow);
    }

    /**
     * Looks up the child views, routes taps on the close icon and on the overlay to
     * animateDismiss, sets up the supply list with its load-more hook, and applies the theme:
     * themeType 1 gives dark text on the light background, any other value white text on the night
     * background.
     */
    private void initViews(View view, int themeType) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(themeType)}, this, changeQuickRedirect, false, 9939, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = view.findViewById(R.id.recyclerview);
        bottomLayout = view.findViewById(R.id.bottom_view);
        overlayLayout = view.findViewById(R.id.overlay_view);
        emptyView = view.findViewById(R.id.tv_empty_supply);
        titleView = view.findViewById(R.id.tv_choose_title);
        closeIcon = view.findViewById(R.id.icon_close_choose_popup);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view2) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);

                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 9947, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                LocalLog.log(view2, "com/cyrotec/app/plugin/common/view/SupplySkuChoosePopup$2");

                // The close icon and the overlay both use the animated close, so the panel slides
                // out before dismiss runs.
                animateDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        overlayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view2) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);

                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 9948, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                LocalLog.log(view2, "com/cyrotec/app/plugin/common/view/SupplySkuChoosePopup$3");

                animateDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Swallows clicks so they do not reach the overlay behind the panel
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view2) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);

                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 9949, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                LocalLog.log(view2, "com/cyrotec/app/plugin/common/view/SupplySkuChoosePopup$4");

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The same layout manager goes to the adapter constructor and to the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new MySupplyAdapter(context, linearLayoutManager);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Registers this popup as the load-more listener, so onLoadMore requests the next
            // page.
            recyclerView.initLoadMore(this);
        }
        if (themeType == 1) {
            closeIcon.setImageResource(R.drawable.icon_close_black_small);
            bottomLayout.setBackgroundResource(R.drawable.bg_supply_choose);
            titleView.setTextColor(this.context.getResources().getColor(R.color.text_dark_grey));
        } else {
            closeIcon.setImageResource(R.drawable.icon_close_white_small);
            bottomLayout.setBackgroundResource(R.drawable.bg_supply_choose_night);
            titleView.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        if (themeType == 1) {
            emptyView.setTextColor(this.context.getResources().getColor(R.color.text_dark_grey));
        } else {
            emptyView.setTextColor(this.context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Binds one row per supply; each row holds a nested list of that supply's SKUs, which is
     * visible only on the selected row and only when the supply has more than one SKU.
     */
    class MySupplyAdapter extends BaseRecyclerViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;

        public MySupplyAdapter(Context context, LinearLayoutManager linearLayoutManager) {
            super(context, linearLayoutManager);
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int p1) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(p1)}, this, changeQuickRedirect, false, 9953, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // Inflating with a null parent drops the layout params from the XML, so the next line
            // sets full width and wrap height explicitly.
            View view = LayoutInflater.from(context).inflate(R.layout.item_supply_choice, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewHolderUtil(view);
        }

        @Override
        public void configViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9954, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final SupplySkuEntity entity = (SupplySkuEntity) dataItemList.get(position);
            RecyclerViewHolderUtil holderUtil = (RecyclerViewHolderUtil) holder;
            RoundCornerImageView supplyCover = (RoundCornerImageView) holderUtil.getView(R.id.iv_supply_cover);
            supplyCover.setCornerRadius(SizeUtil.px(R.dimen.px_8));
            TextView supplyTitle = (TextView) holderUtil.getView(R.id.tv_supply_name);
            TextView supplyPrice = (TextView) holderUtil.getView(R.id.tv_supply_price);
            final TextView supplyUnit = (TextView) holderUtil.getView(R.id.tv_supply_unit);
            final ImageView iconTriangle = (ImageView) holderUtil.getView(R.id.icon_triangle);

            RecyclerView skuRecyclerView = (RecyclerView) holderUtil.getView(R.id.supply_sku_list);
            // Hidden first because row views are recycled; the visibility is set again below from
            // selectedIndex.
            skuRecyclerView.setVisibility(View.GONE);

            // Copies the supply's cover onto each of its SKU entries, changing the shared entity
            // objects held in the list.
            if (entity.supplies_sku != null) {
                for (SupplySkuEntity.SkuInfoEntity info : entity.supplies_sku) {
                    info.cover_image = entity.cover_image;
                }
            }

            // The triangle marks only rows that can expand, that is, supplies with two or more
            // SKUs.
            if (entity.supplies_sku == null || entity.supplies_sku.size() <= 1) {
                iconTriangle.setVisibility(View.GONE);
            } else {
                iconTriangle.setVisibility(View.VISIBLE);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // A new SKU adapter is built on every bind and carries the supply entity, so an SKU
            // tap can report which supply it belongs to.
            MySupplySkuAdapter skuAdapter = new MySupplySkuAdapter(context, linearLayoutManager, entity, position);

            if (skuRecyclerView != null) {
                skuRecyclerView.setLayoutManager(linearLayoutManager);
                skuRecyclerView.setAdapter(skuAdapter);
                skuAdapter.updateData(entity.supplies_sku);
            }
            // Example: with selectedIndex 2, row 2 shows its SKU list if it has three SKUs; if row
            // 2 has one SKU, or for any other row, the list stays hidden.
            if (selectedIndex == position && entity.supplies_sku != null && entity.supplies_sku.size() > 1) {
                skuRecyclerView.setVisibility(View.VISIBLE);
            } else {
                skuRecyclerView.setVisibility(View.GONE);
            }
            holderUtil.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9955, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/view/SupplySkuChoosePopup$MySupplyAdapter$1");

                    // Tapping the already selected row does nothing unless its supply has exactly
                    // one SKU. A supply with several SKUs
                    // expands its list; a supply with exactly one SKU reports that SKU and closes;
                    // a supply with none closes without reporting.
                    int skuCount = entity.supplies_sku == null ? 0 : entity.supplies_sku.size();
                    if (selectedIndex != position || skuCount == 1) {
                        selectedIndex = position;
                        if (skuCount > 1) {
                            skuRecyclerView.setVisibility(View.VISIBLE);
                        } else if (skuCount == 1) {
                            skuId = entity.supplies_sku.get(0).supplies_sku_id;
                            chooseListener.onSupplySelected(entity, skuId);
                            animateDismiss();
                        } else {
                            animateDismiss();
                        }
                        // Rebinds every row so the previous row collapses and the new selection
                        // expands; it runs after the report and the dismiss request, while the
                        // slide-out is still playing.
                        notifyDataSetChanged();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            if (entity.cover_image != null && supplyCover != null) {
                ImageLoadManager.loadImage(context, entity.cover_image, supplyCover);
            }
            if (entity.title != null && supplyTitle != null) {
                supplyTitle.setText(entity.title);
            }
            if (supplyPrice != null) {
                supplyPrice.setText(entity.price);
            }
            if (supplyUnit != null) {
                // The price unit is looked up from unit_id and prefixed with a slash so it reads
                // after the price.
                supplyUnit.setText("/" + UnitManager.getUnitManager().getPriceUnit(entity.unit_id));
            }
        }
    }

    /**
     * Binds the SKUs of one supply; supplyEntity is passed back to the listener together with the
     * picked SKU id.
     */
    class MySupplySkuAdapter extends BaseRecyclerViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        SupplySkuEntity supplyEntity;
        private Context context;
        private int itemIndex = -1;

        public MySupplySkuAdapter(Context context1, LinearLayoutManager linearLayoutManager, SupplySkuEntity supplyEntity, int index) {
            super(context1, linearLayoutManager);
            this.context = context1;
            this.supplyEntity = supplyEntity;
            itemIndex = index;
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int p1) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(p1)}, this, changeQuickRedirect, false, 9956, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_supply_sku_layout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewHolderUtil(view);
        }

        @Override
        public void configViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9957, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final SupplySkuEntity.SkuInfoEntity entity = (SupplySkuEntity.SkuInfoEntity) dataItemList.get(position);
            RecyclerViewHolderUtil holderUtil = (RecyclerViewHolderUtil) holder;
            final ImageView checkIcon = (ImageView) holderUtil.getView(R.id.icon_check);
            TextView skuName = (TextView) holderUtil.getView(R.id.tv_sku_name);
            TextView skuPrice = (TextView) holderUtil.getView(R.id.tv_sku_price);
            View dividerView = holderUtil.getView(R.id.divide_line_view2);

            // Only the last SKU hides its divider, e.g. with three SKUs positions 0 and 1 show it
            // and position 2 does not.
            if (position == dataItemList.size() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            if (entity.title != null && skuName != null) {
                skuName.setText(entity.title);
            }

            if (skuPrice != null) {
                // price is in cents
                skuPrice.setText(String.format("%.2f", entity.price * 1.0 / 100.00) + "元/" + entity.unit_name);
            }
            // The check icon follows the popup-wide skuId, so at most the SKU whose id equals it
            // is marked, across every supply row.
            if (skuId == entity.supplies_sku_id) {
                checkIcon.setImageResource(R.drawable.icon_choose_sku_small);
            } else {
                checkIcon.setImageResource(R.drawable.icon_supply_not_choosed);
            }

            holderUtil.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9958, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/view/SupplySkuChoosePopup$MySupplySkuAdapter$1");

                    // Picking a different SKU stores it, reports it with the owning supply and
                    // slides the sheet away; tapping the SKU that is already picked closes at
                    // once, without reporting and without animation.
                    if (entity.supplies_sku_id != skuId) {
                        skuId = entity.supplies_sku_id;
                        checkIcon.setImageResource(R.drawable.icon_choose_sku_small);
                        chooseListener.onSupplySelected(supplyEntity, skuId);
                        animateDismiss();
                        // Rebinds this SKU list so only the new skuId shows as picked.
                        notifyDataSetChanged();
                    } else {
                        dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Resets supplyList to an empty list and requests the first page; autoShow is forwarded to
     * show once that page arrives.
     */
    private void loadData(boolean autoShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9940, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        supplyList = new ArrayList<>();
        requestList(false, autoShow);
    }

    /**
     * Fetches one page of the user's supplies at pageOffset. A first page (isLoadMore false)
     * resets the offset to 0 and re-enables load more, and its response replaces the list, sizes
     * the panel and shows the popup; a load-more page only appends.
     */
    private void requestList(boolean isLoadMore, final boolean autoShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoadMore ? (byte) 1 : 0), new Byte(autoShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9941, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLoadMore) {
            pageOffset = 0;
            recyclerView.setLoadMoreEnabled(true);
        }

        // Copied into a final local so the anonymous callback can read it.
        final boolean loadMore = isLoadMore;
        API.fetch(new SupplyApi.getMySuplyLists(pageOffset), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest iApiRequest, IAPIResponse iApiResponse) {
                onSupplyListLoaded(iApiRequest, (SupplyApi.GetMySupplyListResponse) iApiResponse);
            }

            public void onSupplyListLoaded(IAPIRequest iAPIRequest, SupplyApi.GetMySupplyListResponse response) {

                if (PatchProxy.proxy(new Object[]{iAPIRequest, response}, this, changeQuickRedirect, false, 9950, new Class[]{IAPIRequest.class, SupplyApi.GetMySupplyListResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A missing list or an error status stops here: dataLoaded and the offset are left
                // unchanged, neither loadMoreEnd nor loadMoreComplete is called, and for a first
                // page show is not reached.
                if (response.list == null || response.isStatusError()) {
                    return;
                }

                if (response.list != null) {
                    if (loadMore) {
                        supplyList.addAll(response.list);
                    } else {
                        supplyList.clear();
                        // The response's list object itself becomes supplyList, so later pages are
                        // appended into it.
                        supplyList = response.list;
                        // The panel gets the px_1052 height when there are supplies and the px_556
                        // height when there are none; both branches pin it to the bottom of its
                        // parent.
                        int normalHeight = context.getResources().getDimensionPixelSize(R.dimen.px_1052);
                        int emptyHeight = context.getResources().getDimensionPixelSize(R.dimen.px_556);
                        if (supplyList.size() == 0) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyHeight);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            bottomLayout.setLayoutParams(layoutParams);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, normalHeight);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            bottomLayout.setLayoutParams(layoutParams);
                        }
                    }
                }

                dataLoaded = true;

                // The offset advances by pageSize whatever the page length, e.g. after any first
                // page it becomes 10.
                pageOffset = pageOffset + pageSize;
                // An empty page tells the list there is nothing more to load; any non-empty page,
                // even a short one, allows another load-more request.
                if (response.list == null || response.list.isEmpty()) {
                    recyclerView.loadMoreEnd();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // The empty message replaces the list only when the total loaded so far is zero.
                if (supplyList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Only a first page shows the popup; autoShow decides in doShow whether the
                // slide-in and the scroll to the selected row run.
                if (!loadMore)
                    show(autoShow);
                // Only a non-empty list is handed to the adapter.
                if (adapter != null && supplyList.size() > 0) {
                    adapter.updateData(supplyList);
                }
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestList(true, false);
    }

    /**
     * Slides the bottom panel out over 500 ms and calls dismiss when the animation ends; fillAfter
     * keeps the panel at its hidden end position until then. If bottomLayout is null nothing
     * happens and the popup stays open.
     */
    final void animateDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9943, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (bottomLayout != null) {
            // Cancels any animation still running on the panel before the slide-out starts.
            bottomLayout.clearAnimation();
            Animation hiddenAnimation = AnimationUtils.loadAnimation(context, R.anim.view_bottom_hidden);
            hiddenAnimation.setDuration(500);
            hiddenAnimation.setFillAfter(true);
            bottomLayout.startAnimation(hiddenAnimation);
            hiddenAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9951, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Through the static currentPopup it dismisses the popup showing, then, if the app's current
     * activity exists and is not destroyed, registers this one and shows it there. Returns this
     * for chaining; with no usable activity nothing is shown and the slot is left as the dismiss
     * set it.
     */
    public SupplySkuChoosePopup show(boolean isInitial) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{new Byte(isInitial ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9944, new Class[]{Boolean.TYPE}, SupplySkuChoosePopup.class);
        if (r.isSupported)
            return (SupplySkuChoosePopup) r.result;
        if (SupplySkuChoosePopup.currentPopup != null) {
            if (SupplySkuChoosePopup.currentPopup.isShowing()) {
                SupplySkuChoosePopup.currentPopup.dismiss();
            }
        }
        Activity topFragmentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        if (topFragmentActivity == null || topFragmentActivity.isDestroyed()) {
            return this;
        }
        SupplySkuChoosePopup.currentPopup = this;
        doShow(topFragmentActivity, isInitial);
        return this;
    }

    /**
     * Shows the sheet at the bottom of the activity's decor view after choosing the row to mark
     * selected. If no page has loaded yet, it dismisses and unregisters the current popup instead.
     * With isInitial it also plays the 500 ms slide-in and scrolls the list; any exception on the
     * way is logged and swallowed.
     */
    private void doShow(Activity topFragmentActivity, boolean isInitial) {
        if (PatchProxy.proxy(new Object[]{topFragmentActivity, new Byte(isInitial ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9945, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!dataLoaded) {
            SupplySkuChoosePopup.currentPopup.dismiss();
            SupplySkuChoosePopup.currentPopup = null;
            return;
        }

        try {
            if (supplyList != null && supplyList.size() > 0) {
                // The last matching row wins. Example: supplyId matches row 1 and skuId is an SKU
                // of row 3, so selectedIndex ends at 3.
                for (int i = 0; i < supplyList.size(); i++) {
                    SupplySkuEntity entity = supplyList.get(i);
                    // supplyId 0 stands for none, so it never matches here.
                    if (supplyId != 0 && entity.supply_id == supplyId) selectedIndex = i;
                    if (entity.supplies_sku != null && entity.supplies_sku.size() > 0) {
                        for (SupplySkuEntity.SkuInfoEntity skuInfo : entity.supplies_sku) {
                            if (skuInfo.supplies_sku_id == skuId) {
                                selectedIndex = i;
                            }
                        }
                    }
                }
            }
            // 80 is Gravity.BOTTOM; the popup already spans the screen, so the offsets are 0.
            showAtLocation(topFragmentActivity.getWindow().getDecorView(), 80, 0, 0);
            update();
            if (bottomLayout != null && isInitial) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_bottom_show);
                animation.setDuration(500);
                bottomLayout.startAnimation(animation);
                recyclerView.getAdapter().notifyDataSetChanged();
                // With a selected row the list scrolls to it right away; otherwise a scroll is
                // posted to run 300 ms later.
                if (selectedIndex >= 0) {
                    recyclerView.scrollToPosition(selectedIndex);
                } else {
                    recyclerView.postDelayed(new Runnable() {
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9952, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            recyclerView.scrollToPosition(selectedIndex);
                        }
                    }, 300L);
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/SupplySkuChoosePopup");
            e.printStackTrace();
        }
    }

    /**
     * The popup last shown through show, or null once it closes; one slot shared by all instances.
     */
    static SupplySkuChoosePopup currentPopup;

    /**
     * Sets the SKU shown as picked; doShow reads it to choose the initial row, so it affects that
     * choice only when set before the popup is shown.
     */
    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dy) {

    }

    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * Each close goes through here, including the end of animateDismiss, the re-tap on a picked
     * SKU and the back key, so the callback's onDismiss runs on every call, after a pick as well.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (skuChooseCallBack != null) {
            skuChooseCallBack.onDismiss();
        }
    }

    /**
     * Told of the picked supply (its detail id) and SKU, and of the sheet closing.
     */
    public interface SkuChooseCallBack {
        void onDismiss();

        void onChoose(SupplyDetailResponse response, SkuInfo skuInfo);
    }

    /**
     * Receives the supply row and the SKU id on each pick; the second constructor takes it
     * directly and the first one wraps its callback in it.
     */
    public interface SupplyChooseListener {
        void onSupplySelected(SupplySkuEntity supplyEntity, long skuId);
    }
}
