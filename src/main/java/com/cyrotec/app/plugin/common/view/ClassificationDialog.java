/*
 * Shows a cancelable, bottom-anchored dialog holding a three-column grid of text cells. The cells
 * come either from a node's children, which can open an action target when tapped, or from a list
 * of sub-locations, which are passed to a LocationCallback when tapped. Both initData overloads
 * pad the list with blank entries until the last row is full, and record the padded size in
 * itemCount. The adapter reads itemCount to find the last row. The DialogPlus is built on the
 * first show and reused afterwards.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.plugin.common.entity.DisplayDescEntity;
import com.cyrotec.app.plugin.common.entity.MainPageStructEntity;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassificationDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * This is the size of the list last given to the adapter after padding. getItemView compares
     * positions against it to find the last row.
     */
    private int itemCount = 0;
    /**
     * This is the count of real sub-locations before padding. Cells at or beyond this position get
     * no click listener.
     */
    private int subLocationCount = 0;
    private DialogPlus dialog;
    private View contentView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ClassificationDialog.ClassificationDialogAdapter adapter;
    private DialogPlus.Builder dialogBuilder;
    /**
     * Set only by the sub-location overload. When it is null, a tap only logs an event.
     */
    private LocationCallback locationCallback;

    public ClassificationDialog(Context context, String title) {
        super(context);
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        // contentView must be inflated before setupViews runs, because setupViews looks up its
        // children.
        contentView = LayoutInflater.from(context).inflate(2131427450, null);
        setupViews(title);
        // Only the builder is configured here. The DialogPlus itself is created in show.
        dialogBuilder = new DialogPlus.Builder(context)
                .setBackgroundColorResourceId(2131034234)
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setCancelable(true)
                .setContentHolder(new DialogPlus.ViewHolder(contentView));
    }

    private void setupViews(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8353, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = contentView.findViewById(R.id.rv_menu);
        titleView = contentView.findViewById(R.id.tv_title);

        // A null title leaves the layout's own text in place.
        if (title != null) {
            titleView.setText(title);
        }
        // The adapter starts empty. Its data arrives through one of the initData overloads.
        adapter = new ClassificationDialog.ClassificationDialogAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void initData(MainPageStructEntity mainPageStructEntity) {
        if (PatchProxy.proxy(new Object[]{mainPageStructEntity}, this, changeQuickRedirect, false, 8354, new Class[]{MainPageStructEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mainPageStructEntity == null) {
            return;
        }
        // The layout manager is replaced on each call. Its three columns match the padding rule
        // below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        List<MainPageStructEntity> nodes = mainPageStructEntity.nodes;
        // When nodes is null, itemCount keeps its previous value and the adapter is not updated.
        if (adapter != null && nodes != null) {
            itemCount = nodes.size();
            // Caps the grid at 20 entries. The first 20 are copied, so the padding added below is
            // not written into the caller's list.
            if (itemCount > 20) {
                nodes = new ArrayList<>(nodes.subList(0, 20));
                itemCount = nodes.size();
            }
            // Pads the list to a multiple of three. For example, 7 nodes get two blanks (9 in
            // total), 8 get one, and 9 get none. With more than 20 nodes, the 20 kept give a
            // remainder of 2, so one blank makes 21. With 20 or fewer nodes, the blanks are
            // appended to the entity's own nodes list.
            if (itemCount % 3 == 2) {
                nodes.add(new MainPageStructEntity());
            } else if (itemCount % 3 == 1) {
                nodes.add(new MainPageStructEntity());
                nodes.add(new MainPageStructEntity());
            }
            itemCount = nodes.size();
            adapter.updateData(nodes);
        }
    }

    public void initData(List<SubLocationEntity> subLocationEntities, LocationCallback locationCallback) {
        if (PatchProxy.proxy(new Object[]{subLocationEntities, locationCallback}, this, changeQuickRedirect, false, 8355, new Class[]{List.class, LocationCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.locationCallback = locationCallback;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Unlike the other overload, this one has no null check. The list must be non-null and
        // must accept add calls, because blanks are appended to it in place.
        itemCount = subLocationEntities.size();
        // The pre-padding size is kept here. For example, 5 locations give subLocationCount 5,
        // then one blank makes itemCount 6.
        subLocationCount = itemCount;
        if (itemCount % 3 == 2) {
            subLocationEntities.add(new SubLocationEntity());
        } else if (itemCount % 3 == 1) {
            subLocationEntities.add(new SubLocationEntity());
            subLocationEntities.add(new SubLocationEntity());
        }
        if (adapter != null) {
            adapter.updateData(subLocationEntities);
            itemCount = subLocationEntities.size();
        }
    }


    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any progress dialog from DialogHelper is closed before this one appears.
        DialogHelper.dismissProgressDialog();
        // The first call creates the DialogPlus from the builder. Later calls reshow the same
        // instance.
        if (dialog == null) {
            dialog = dialogBuilder.create().show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before the first show there is no dialog, so this does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Binds each cell to one TextView, with click handling chosen by the item's type. It reads
     * itemCount and subLocationCount from the enclosing dialog, and both overloads set those
     * before pushing data.
     */
    private class ClassificationDialogAdapter extends CommonRecyclerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ClassificationDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayouId() {
            return 2131427478;
        }

        @Override
        public void getItemView(RecyclerViewHolderUtil holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8358, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            TextView textView = (TextView) holder.getView(2131231690);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // the last row gets extra bottom margin
            if (position >= itemCount - 3) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                        ClassificationDialog.this.getContext().getResources().getDimensionPixelSize(R.dimen.px_64));
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            }
            textView.setLayoutParams(layoutParams);
            // Blank entries from the node overload have no displayDesc. They show empty text and
            // lose any listener left on a recycled view.
            if (getItem(position) instanceof MainPageStructEntity) {
                MainPageStructEntity mainPageStructEntity = (MainPageStructEntity) getItem(position);
                if (mainPageStructEntity == null) {
                    return;
                }
                DisplayDescEntity displayDesc = mainPageStructEntity.displayDesc;
                if (displayDesc != null) {
                    textView.setText(displayDesc.title);
                    textView.setOnClickListener(v -> onMainItemClick(mainPageStructEntity, v));
                } else {
                    textView.setText("");
                    textView.setOnClickListener(null);
                }

            } else if (getItem(position) instanceof SubLocationEntity) {
                SubLocationEntity subLocationEntity = (SubLocationEntity) getItem(position);
                if (subLocationEntity == null) {
                    return;
                }
                textView.setText(subLocationEntity.name);
                // Blank padding entries sit at or past subLocationCount. They still get their name
                // set, but get no click listener.
                if (position < subLocationCount) {
                    textView.setOnClickListener(v -> onSubLocationClick(subLocationEntity, v));
                } else {
                    textView.setOnClickListener(null);
                }
            }
        }

        private void onMainItemClick(MainPageStructEntity mainPageStructEntity, View view) {
            // The auto-track click is recorded before the patch check, so it is logged even when
            // the patch proxy handles the call.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{mainPageStructEntity, view}, this, changeQuickRedirect, false, 8360, new Class[]{MainPageStructEntity.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The dialog closes first. The jump happens only when a target exists, and the
            // selection event is logged either way.
            ClassificationDialog.this.dismiss();
            if (mainPageStructEntity.actionTarget != null) {
                PluginWorkHelper.jump(mainPageStructEntity.actionTarget);
            }
            StatServiceUtil.trackEvent("square_project", "function", "选中分类");
        }

        private void onSubLocationClick(SubLocationEntity subLocationEntity, View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{subLocationEntity, view}, this, changeQuickRedirect, false, 8359, new Class[]{SubLocationEntity.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without a callback or an entity the dialog stays open, but the event below is still
            // logged.
            if (locationCallback != null) {
                if (subLocationEntity != null) {

                    locationCallback.checkItem(subLocationEntity);
                    ClassificationDialog.this.dismiss();
                }
            }

            StatServiceUtil.trackEvent("square_project", "function", "选中地址");
        }
    }

    /**
     * Called with the tapped sub-location, before the dialog is dismissed.
     */
    public interface LocationCallback {
        void checkItem(SubLocationEntity subLocationEntity);
    }

}
