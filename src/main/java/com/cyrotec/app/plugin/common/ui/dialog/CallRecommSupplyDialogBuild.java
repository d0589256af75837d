/*
 * Builds a centered popup that the user cannot cancel and that lists recommended supply items in a
 * vertical RecyclerView under an optional title and subtitle. The constructor inflates the layout,
 * finds its views through initViews, and then wraps that same content view in a
 * DialogPlus.Builder. Because the views already exist, the chained setters can write straight into
 * them before show(). setContent hands the list to the inner adapter, which binds each item's
 * image, title, price, area and unit and opens the item's target URL when the row is tapped.
 * show() builds the DialogPlus on its first call and reuses it afterwards, and the close button
 * dismisses it.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.apiEntity.CallEvaluationEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.view.BaseDialog;
import com.cyrotec.app.plugin.common.view.DialogPlus;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

public class CallRecommSupplyDialogBuild extends BaseDialog {
	/**
	 * Used by every method here, including the inner adapter and the click listeners. When
	 * PatchProxy reports a call as supported, its result replaces the method body that follows.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stays null until the first show(), so calling dismiss() before that does nothing.
	 */
	private DialogPlus dialog;

	private Context context;
	private TextView titleView, subTitleView;
	private RecyclerView recyclerView;
	private MyAdapter adapter;
	private ImageView closeButton;
	private View contentView;
	/**
	 * Read only on the first show(), so changes made to the builder after that never reach the
	 * dialog already created.
	 */
	private DialogPlus.Builder builder;

	public CallRecommSupplyDialogBuild(Context context) {
		super(context);
		if (context == null) {
			throw new NullPointerException("Context may not be null");
		}
		this.context = context;
		// Inflated with no parent so that DialogPlus can host it. initViews must run after this
		// line because it looks up its views inside contentView.
		contentView = LayoutInflater.from(context).inflate(2131427427, null);
		initViews();
		builder = new DialogPlus.Builder(context)
				.setBackgroundColorResourceId(2131034234)
				.setGravity(DialogPlus.Gravity.CENTER)
				.setCancelable(false)
				.setContentHolder(new DialogPlus.ViewHolder(contentView));
	}


	/**
	 * Finds the header, list and close button in contentView and gives the list a vertical
	 * LinearLayoutManager. The adapter is created here but attached only in setContent, so the
	 * list stays empty until that call.
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6624, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}

		titleView = (TextView) contentView.findViewById(2131231352);
		subTitleView = (TextView) contentView.findViewById(2131231351);
		recyclerView = (RecyclerView) contentView.findViewById(2131231493);
		closeButton = (ImageView) contentView.findViewById(2131231045);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		adapter = new MyAdapter(context, linearLayoutManager);
		recyclerView.setLayoutManager(linearLayoutManager);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6630, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(view, this);
				LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/dialog/CallRecommSupplyDialogBuild$1");
				// Records the close tap as an analytics event before the dialog is dismissed.
				StatServiceUtil.trackEvent("电话评价", "function", "推送商品关闭按钮点击");
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	/**
	 * A null or empty title hides the title view and sets empty text. Any other title is parsed as
	 * HTML, so tags such as <b> render as styling rather than showing literally.
	 */
	public CallRecommSupplyDialogBuild setTitle(String title) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6625, new Class[]{String.class}, CallRecommSupplyDialogBuild.class);
		if (result.isSupported) {
			return (CallRecommSupplyDialogBuild) result.result;
		}
		if (title == null || title.equals("")) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
		titleView.setText(Html.fromHtml(title == null ? "" : title));
		return this;
	}

	/**
	 * Unlike setTitle, this never changes the subtitle view's visibility; it only sets the text,
	 * parsed as HTML.
	 */
	public CallRecommSupplyDialogBuild setSubTitle(String subTitle) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 6626, new Class[]{String.class}, CallRecommSupplyDialogBuild.class);
		if (result.isSupported) {
			return (CallRecommSupplyDialogBuild) result.result;
		}
		subTitleView.setText(Html.fromHtml(subTitle));
		return this;
	}

	public CallRecommSupplyDialogBuild setContent(ArrayList<CallEvaluationEntity.RecommListEntity> recommListEntities) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{recommListEntities}, this, changeQuickRedirect, false, 6627, new Class[]{ArrayList.class}, CallRecommSupplyDialogBuild.class);
		if (result.isSupported) {
			return (CallRecommSupplyDialogBuild) result.result;
		}
		// The adapter is set only after the data is in place, so the RecyclerView lays out the new
		// list. Calling setContent again repeats both steps with the new list.
		adapter.updateData(recommListEntities);
		recyclerView.setAdapter(adapter);
		return this;
	}


	@Override
	public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6628, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}

		// Closes any open progress dialog first so it is not left on top of this popup.
		DialogHelper.dismissProgressDialog();
		if (dialog == null) {
			// The first call builds the dialog from builder. Later calls reopen that same
			// instance, which keeps the views and list set earlier.
			dialog = builder.create().show();
		} else {
			dialog.show();
		}
	}

	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6629, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * A non-static inner class, so it can use the outer context when loading item images. Its rows
	 * come from the list passed to updateData in setContent.
	 */
	class MyAdapter extends BaseRecyclerViewAdapter {

		public MyAdapter(Context context, LinearLayoutManager linearLayoutManager) {
			super(context, linearLayoutManager);
		}

		@Override
		public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6631, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
			if (result.isSupported) {
				return (RecyclerView.ViewHolder) result.result;
			}
			// Inflated against the parent with attachToRoot false, so the row gets the
			// RecyclerView's layout params while the RecyclerView adds the view itself.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(2131427428, parent, false);
			return new ViewHolder(itemView);
		}

		@Override
		public void configViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 6632, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
				return;
			}
			// The cast assumes setContent was given RecommListEntity items. entity is final so the
			// click listener below can read it.
			final CallEvaluationEntity.RecommListEntity entity = (CallEvaluationEntity.RecommListEntity) dataItemList.get(position);
			ViewHolder holder = (ViewHolder) viewHolder;
			if (entity != null && holder != null) {

				// Each field is written when it is non-empty and cleared otherwise. The image falls
				// back to the given placeholder resource while loading.
				if (!TextUtils.isEmpty(entity.img)) {
					ImageLoadManager.loadImage(context, entity.img, holder.iconView, 2131165679);
				} else {
					holder.iconView.setImageDrawable(null);
				}
				if (!TextUtils.isEmpty(entity.title)) {
					holder.titleView.setText(entity.title);
				} else {
					holder.titleView.setText("");
				}

				if (!TextUtils.isEmpty(entity.price)) {
					holder.priceView.setText(entity.price);
				} else {
					holder.priceView.setText("");
				}

				if (!TextUtils.isEmpty(entity.area)) {
					holder.areaView.setText(entity.area);
				} else {
					holder.areaView.setText("");
				}

				if (!TextUtils.isEmpty(entity.unit)) {
					// The unit gets a leading slash, so a unit of kg displays as /kg next to the
					// price.
					holder.unitView.setText("/" + entity.unit);
				} else {
					holder.unitView.setText("");
				}
			}

			// A new listener is set on every bind and replaces the one from the row's previous
			// item, so a recycled row opens its current entity.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6633, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					NBSActionInstrumentation.onClickEventEnter(view, this);
					LocalLog.log(view, "com/cyrotec/app/plugin/common/ui/dialog/CallRecommSupplyDialogBuild$MyAdapter$1");
					// The supply id is turned into text by string concatenation and sent with the
					// event under the source key.
					StatServiceUtil.trackEvent(new String[]{"电话评价", "function", "推荐商品点击", "source", "" + entity.supplyId});
					// Navigation is handed to PluginWorkHelper with the item's target URL; the
					// dialog itself is not dismissed here.
					PluginWorkHelper.jump(entity.targetUrl);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

		/**
		 * Holds the row's views, looked up once when the holder is created, so each bind does not
		 * search the layout again.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			private ImageView iconView;
			private TextView titleView, priceView, unitView, areaView, labelView;

			public ViewHolder(View itemView) {
				super(itemView);
				iconView = (ImageView) itemView.findViewById(2131231167);
				titleView = (TextView) itemView.findViewById(2131231910);
				priceView = (TextView) itemView.findViewById(2131231667);
				unitView = (TextView) itemView.findViewById(2131231917);
				areaView = (TextView) itemView.findViewById(2131231658);
				labelView = (TextView) itemView.findViewById(2131231670);
			}
		}
	}

}
