/*
 * Full-screen purchase dialog that loads a product's SKUs and starts payment. Each show overload
 * stores its request inputs and then either opens the dialog or, when the phone number is
 * unverified, sends the user to SMS verification instead. onCreate inflates the layout, wires the
 * views and binds the event bus; onStart registers the pay-result receiver, shows progress and
 * fetches buy info. The adapter renders SKUs from marketBuyEntity, a SKU click creates an order
 * and jumps to wallet payment, and dismiss tears down the receiver and the bus binding and reports
 * pay_result to the listener.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.entity.MarketBuyResultListEntity;
import com.cyrotec.app.plugin.common.entity.MarketBuySkuEntity;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 可配置的购买卡片弹窗
 * */
public class MarketBuyPopUp extends AlertDialog {
	/**
	 * Static patch hook passed to each PatchProxy guard in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Fields without private are package-visible so the separate listener classes in this package
	 * can read and change them.
	 */
	TextView tv_title;
	private RecyclerView rcv;
	private ProgressBar pb;
	private View ll_pb;
	private View iv_close;
	private View ll_top;
	private String content;
	private String payload;
	MarketBuyResultListener marketBuyResultListener;
	/**
	 * Pay outcome code written by the pay-result receiver. dismiss maps 1, 2, 3 and 4 to success,
	 * paying, failure and cancel; the initial -1 matches none of them, so nothing is reported.
	 */
	int pay_result = -1;
	/**
	 * Message passed to onFail when pay_result is 3, taken from the broadcast's msg extra.
	 */
	String pay_result_msg = "";
	/**
	 * Set only by the five-argument show; sent as both pre_order_id and related_pay_no in the
	 * wallet jump.
	 */
	String pre_trans_no;
	CheckBox cb_protocol;//同意协议
	TextView tv_protocol;//协议

	/**
	 * Listens for ymt_pay_result from onStart() until dismiss() unregisters it. resultreceiver
	 * is set by its field initializer, which runs after super() and before this body, so it is not
	 * null here.
	 */
	public MarketBuyPopUp(Context context) {
		super(context);
		// Starts cancelable; a SKU click turns this off while an order is being created.
		setCancelable(true);

	}

	@Override
	public void dismiss(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9081, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Released first, so a later pay-result broadcast or bus event no longer reaches this
		// popup.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resultreceiver);
		// The null check covers a dismiss before onCreate has bound the bus, and isUnbind prevents
		// a second unbind when dismiss runs twice.
		if (unBinder != null && !unBinder.isUnbind()) {
			unBinder.unbind();
		}
		// The base context is checked for an Activity so that the window is dismissed only while
		// that Activity can still host it; the cast relies on getContext returning a
		// ContextWrapper.
		Context context = ((ContextWrapper) MarketBuyPopUp.this.getContext()).getBaseContext();
		if (context instanceof Activity) {
			// From KitKat on, the check is that the decor view is still attached. From
			// JELLY_BEAN_MR1 up to KitKat, the Activity must be neither finishing nor destroyed.
			// Below that, only isFinishing exists, since isDestroyed arrived in JELLY_BEAN_MR1.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().isAttachedToWindow()) {
					super.dismiss();
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
					super.dismiss();
				}
			} else {
				if (!((Activity) context).isFinishing()) {
					super.dismiss();
				}
			}
		}
		// Reports the recorded outcome. For example, a broadcast with result 3 and msg X leads to
		// onFail(X), while the initial -1 or any unmapped code calls nothing.
		if (marketBuyResultListener != null) {
			if (pay_result == 1) {
				marketBuyResultListener.onSucc();
			}
			else if (pay_result == 4) {
				marketBuyResultListener.onCancel();
			}
			else if (pay_result == 3) {
				marketBuyResultListener.onFail(pay_result_msg);
			}
			else if (pay_result == 2) {
				marketBuyResultListener.onPaying();
			}
		}
		// Posts false to tell bus subscribers the popup is hidden; show posts true.
		RxEvents.getInstance().post("notify_popup_visible_changed", false);
	}
	private BroadcastReceiver resultreceiver = new MarketBuyPopUp$1(this);

	/**
	 * Stores content and the listener and shows at once. Unlike the other overloads it keeps the
	 * previous payload and minPrice and skips the phone-number check.
	 */
	public void show(String content, MarketBuyResultListener marketBuyResultListener) {
		if (PatchProxy.proxy(new Object[]{content, marketBuyResultListener}, this, changeQuickRedirect, false, 9082, new Class[]{String.class, MarketBuyResultListener.class}, Void.TYPE).isSupported) {
			return;
		}
		this.content = content;
		this.marketBuyResultListener = marketBuyResultListener;
		show();
	}

	public void show(String content, String payload) {
		if (PatchProxy.proxy(new Object[]{content, payload}, this, changeQuickRedirect, false, 9083, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.content = content;
		this.payload = payload;
		// Reset to 0 so that a minPrice left over from an earlier five-argument show is not sent
		// with this request.
		this.minPrice = 0;
		// With an unverified phone number the user is sent to SMS verification and the dialog is
		// not shown; the stored content and payload remain set.
		if(!PhoneNumberManager.getInstance().isPhoneNumberVerified()){
			PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", getContext());
		}else{
			show();
		}
	}

	public void show(String content, String payload, MarketBuyResultListener marketBuyResultListener) {
		if (PatchProxy.proxy(new Object[]{content, payload, marketBuyResultListener}, this, changeQuickRedirect, false, 9084, new Class[]{String.class, String.class, MarketBuyResultListener.class}, Void.TYPE).isSupported) {
			return;
		}
		this.content = content;
		this.payload = payload;
		this.minPrice = 0;
		this.marketBuyResultListener = marketBuyResultListener;
		if(!PhoneNumberManager.getInstance().isPhoneNumberVerified()){
			PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", getContext());
		}else{
			show();
		}
	}
	@Override
	public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9085, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// super.show runs onCreate on the first call and then onStart, which starts the fetch; the
		// visibility event is posted after both.
		super.show();
		RxEvents.getInstance().post("notify_popup_visible_changed", true);
	}

	/**
	 * Stores advance, pre_trans_no and minPrice along with content and the listener; payload keeps
	 * whatever value it had before.
	 */
	public void show(String content, MarketBuyResultListener marketBuyResultListener, int advance, String pre_trans_no, long minPrice) {
		if (PatchProxy.proxy(new Object[]{content, marketBuyResultListener, new Integer(advance), pre_trans_no, new Long(minPrice)}, this, changeQuickRedirect, false, 9086, new Class[]{String.class, MarketBuyResultListener.class, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.content = content;
		this.pre_trans_no = pre_trans_no;
		this.minPrice = minPrice;
		this.advance = advance;
		this.marketBuyResultListener = marketBuyResultListener;
		if(!PhoneNumberManager.getInstance().isPhoneNumberVerified()){
			PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", getContext());
		}else{
			show();
		}
	}
	/**
	 * Bus subscription handle created in onCreate; it stays null until then, which dismiss checks
	 * for.
	 */
	private UnBinder unBinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9087, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// MATCH_PARENT on both axes makes the dialog cover the screen, so the layout's blank area,
		// not the window edge, handles taps outside the card.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		setContentView(R.layout.layout_m_market_buy_pop_up);

		// initView must run after setContentView, because it looks up views in the inflated
		// layout.
		initView();
		// Stored so that dismiss can release the bus subscription made here.
		unBinder = RxEvents.getInstance().binding(this);
		setOnCancelListener(new MarketBuyPopUp$2(this));
	}
	/**
	 * Swaps the SKU list out for the loading view; dismissProgress reverses this.
	 */
	final void showProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9088, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ll_pb.setVisibility(View.VISIBLE);
		rcv.setVisibility(View.GONE);
	}
	final void dismissProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9089, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ll_pb.setVisibility(View.GONE);
		rcv.setVisibility(View.VISIBLE);
	}
	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9090, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStart();
		// Registered here and unregistered in dismiss.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(resultreceiver, new IntentFilter("ymt_pay_result"));
		showProgress();
		// The request uses the content, payload and minPrice stored by the last show overload;
		// every start sends a new request.
		API.fetch(new MarketApi.MarketBuyRequest(content, payload, minPrice), new MarketBuyPopUp$3(this), getWindow().getDecorView());

	}

	MarketBuyResultListEntity marketBuyEntity;
	/**
	 * Sent with the buy request; it is 0 unless the five-argument show set it.
	 */
	private long minPrice;
	/**
	 * Set only by the five-argument show; starts at -1.
	 */
	private int advance = -1;
	/**
	 * getContext() already works in this field initializer because super(context) has run by then.
	 */
	private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9091, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_top = findViewById(R.id.ll_top);
		iv_close = findViewById(R.id.iv_close);
		rcv = (RecyclerView) findViewById(R.id.rcv);
		pb = (ProgressBar) findViewById(R.id.pb);
		ll_pb = findViewById(R.id.ll_pb);
		view_protocol = findViewById(R.id.view_protocol);
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
		cb_protocol = (CheckBox)findViewById(R.id.cb_protocol);
		// A horizontal layout places the SKU cards in a single scrolling row.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rcv.setLayoutManager(linearLayoutManager);
		// px_32 is the gap between cards; the decoration also adds px_28 at both ends.
		rcv.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.px_32)));
		rcv.setAdapter(adapter2);
		//点击关闭按钮取消浮层
		iv_close.setOnClickListener(new MarketBuyPopUp$4(this));
		//空白处点击关闭
		ll_top.setOnClickListener(new MarketBuyPopUp$5(this));
	}
	View view_protocol;

	MarketBuyRecyclerAdapter adapter2 = new MarketBuyRecyclerAdapter();

	/**
	 * Bus callback for the T-coin pay result: true calls onSucc, and false leaves the dialog as it
	 * is.
	 */
	public void onTcoinPayResult(Boolean isCheck) {
		if (PatchProxy.proxy(new Object[]{isCheck}, this, changeQuickRedirect, false, 9092, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (isCheck){
			if (marketBuyResultListener != null)
				marketBuyResultListener.onSucc();
		}
	}

	/**
	 * Rows come from marketBuyEntity.sku_list; setSkuList only stores the list and triggers the
	 * refresh.
	 */
	class MarketBuyRecyclerAdapter extends RecyclerView.Adapter{
		public static ChangeQuickRedirect changeQuickRedirect;
		// 外部弹窗，供单独的点击监听类访问
		final MarketBuyPopUp popUp = MarketBuyPopUp.this;

		@Override
		public int getItemCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9101, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// Returns 0 until buy info with a SKU list has loaded.
			return marketBuyEntity != null && marketBuyEntity.sku_list != null ? marketBuyEntity.sku_list.size() : 0;
		}

		/**
		 * Both formats allow 0 to 2 fraction digits, so 1990 cents shows as 19.9 and 2000 as 20;
		 * currencyFormat also adds the default locale's currency symbol.
		 */
		private NumberFormat numberFormat = NumberFormat.getNumberInstance();
		//格式化金额
		private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
		public MarketBuyRecyclerAdapter(){
			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMinimumFractionDigits(0);
			currencyFormat.setMaximumFractionDigits(2);
			currencyFormat.setMinimumFractionDigits(0);

		}
		private ArrayList<MarketBuySkuEntity> skuList;
		public void setSkuList(ArrayList<MarketBuySkuEntity> skuList) {
			if (PatchProxy.proxy(new Object[]{skuList}, this, changeQuickRedirect, false, 9102, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
				return;
			}
			// The buy callback sets marketBuyEntity before calling this, so the notify redraws
			// rows from the new SKU list.
			this.skuList = skuList;
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9103, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// position indexes marketBuyEntity.sku_list, the same list getItemCount counted.
			if(marketBuyEntity != null && marketBuyEntity.sku_list != null && !marketBuyEntity.sku_list.isEmpty()){
				final MarketBuySkuEntity entity = marketBuyEntity.sku_list.get(position);
				if(entity != null){
					holder.itemView.setTag(R.id.item_data, entity);
					TextView tv_desc = (TextView) holder.itemView.findViewById(R.id.tv_desc);
					if(!TextUtils.isEmpty(entity.desc)){
						tv_desc.setVisibility(View.VISIBLE);
						tv_desc.setText(entity.desc);
					}else{
						// INVISIBLE rather than GONE keeps the description's space, so cards with
						// and without a description stay aligned.
						tv_desc.setVisibility(View.INVISIBLE);
					}
					((TextView)holder.itemView.findViewById(R.id.tv_name)).setText(entity.name);
					ImageView iv_pic = (ImageView)holder.itemView.findViewById(R.id.iv_pic);
					ImageLoader.getInstance().displayImage(entity.pic, iv_pic);

					TextView tv_original_price = (TextView)holder.itemView.findViewById(R.id.tv_original_price);
					TextView tv_actual_price = (TextView)holder.itemView.findViewById(R.id.tv_actual_price);
					// The original price is shown only when actual_price differs from price and is
					// positive. For example, price 2990 with actual 1990 shows a struck-through
					// 29.9 with currency beside 19.9, while an actual price of 0 hides the
					// original and shows 0.
					if(entity.actual_price != entity.price && entity.actual_price > 0){
						tv_original_price.setVisibility(View.VISIBLE);
						tv_original_price.setText(currencyFormat.format(entity.price / 100d));
						tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						tv_actual_price.setText(numberFormat.format(entity.actual_price / 100d));
					}else{
						tv_original_price.setVisibility(View.GONE);
						tv_actual_price.setText(numberFormat.format(entity.actual_price/ 100d));
					}

					final View view = holder.itemView.findViewById(R.id.ll_bottom);
					// Each bind attaches a new listener, replacing the one left by the SKU this
					// row showed before.
					holder.itemView.setOnClickListener(new MarketBuyPopUp$MarketBuyRecyclerAdapter$1(this, entity, view));
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9104, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
			if (result.isSupported) {
				return (RecyclerView.ViewHolder) result.result;
			}
			View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_m_market_buy_pop_up_item_sku, null);
			return new RecyclerViewHolderUtil(view);
		}

	}

	/**
	 * dismiss maps pay_result 1, 4, 3 and 2 to onSucc, onCancel, onFail and onPaying. Taps on the
	 * close icon and the blank area also call onCancel, and a true T-coin event calls onSucc.
	 */
	public interface MarketBuyResultListener{
		void onSucc();
		void onFail(String error_msg);
		void onCancel();
		void onPaying();
	}
	/**
	 * 局部类间距设置
	 * */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
		public static ChangeQuickRedirect changeQuickRedirect;
		private int itemSpacing;//itemSpacing item之间的间距
		/**
		 * Resolved from the dialog's resources when the decoration is created.
		 */
		private int edgeSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.px_28);//edgeSpacing,左右边界距离

		public SpaceItemDecoration(int itemSpacing) {
			this.itemSpacing = itemSpacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 9108, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
				return;
			}
			// The first child gets edgeSpacing on its left and every other child gets itemSpacing,
			// and the last adapter item also gets edgeSpacing on its right. For three cards that
			// gives left offsets of px_28, px_32 and px_32, plus a right offset of px_28 on the
			// third.
			if(parent.getChildPosition(view) != 0) {
				outRect.left = itemSpacing;
			}else if(parent.getChildPosition(view) == 0){
				outRect.left = edgeSpacing;
			}
			if(state.getItemCount() -1 == parent.getChildPosition(view)){
				outRect.right = edgeSpacing;
			}
		}
	}
}
