/*
 * Builds a two-column filter panel: a left list of categories and a right list of products grouped
 * under titled sections. Construction inflates the layout and fetches the category list. When it
 * arrives, the first category is selected and its grouped products are fetched. Clicking a
 * category, or calling setCurrent, fetches that category's groups and refills the right list. The
 * response handlers compare each reply against currentCategoryId and drop replies for a category
 * no longer selected. Picking a product passes it to notifyFilter, tagged with the current
 * category id, or closes the panel when the same product is picked again. Most methods first offer
 * the call to PatchProxy.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.ProductFilterAdapter;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;
import com.cyrotec.app.plugin.common.api.CategoryApi;
import com.cyrotec.app.plugin.common.entity.CategorysEntity;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.listener.ProductListener;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryFilterView extends PanelFilterView<Product> implements ProductFilterAdapter.OnProductSelectListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Panel panel;
	private ListView categoryList;
	private CategoryAdapter categoryAdapter;
	private ProductFilterAdapter productAdapter;
	/**
	 * Categories from the first fetch, in the same order as the left list's rows. The field is
	 * null until that fetch calls back.
	 */
	private List<Product> products;

	private Product selectedProduct;
	/**
	 * Id of the category whose products are shown or being fetched. CategoryAdapter highlights the
	 * row with this id, and the response handlers ignore results for any other id.
	 */
	private long currentCategoryId;
	/**
	 * Row padding is read once, at construction, and applied to every category row in getView.
	 */
	int paddingH = getResources().getDimensionPixelSize(R.dimen.px_24);
	int paddingV = getResources().getDimensionPixelSize(R.dimen.px_32);
	LinearLayout loadingView;

	/**
	 * The map keeps insertion order, so sections stay in the order getThreeProducts built them.
	 * The same instance is handed to ProductFilterAdapter and refilled in place, so notifying the
	 * adapter is enough to show new groups.
	 */
	private Map<String, List<Product>> productsByGroup = new LinkedHashMap<String, List<Product>>();
	private ListView productList;


	public CategoryFilterView(Context c) {
		super(c);
		init();
	}

	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8282, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// loadingView must be found before getProducts runs, because the fetch shows it straight
		// away.
		inflate(getContext(), R.layout.panel_full_view, this);
		categoryList = (ListView) findViewById(R.id.left_product_list);
		panel = (Panel) findViewById(R.id.filter_panel);
		productList = (ListView) findViewById(R.id.right_product_list);
		loadingView = (LinearLayout) findViewById(R.id.ymt_common_ll_loading);

		categoryList.setOnItemClickListener((parent, view, position, id) -> onCategoryItemClick(parent, view, position, id));

		// The first fetch uses category id 0, and its result becomes the left list.
		getProducts(0, secondLevel -> {
			onCategoriesLoaded(secondLevel);
		});
	}

	private void onCategoryItemClick(AdapterView<?> parent, View view, int position, long id) {
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 8292, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The position indexes straight into products, since CategoryAdapter was built on that
		// same list.
		onCategorySelect(products.get(position));
	}

	private void onCategoriesLoaded(List<Product> categories) {
		if (PatchProxy.proxy(new Object[]{categories}, this, changeQuickRedirect, false, 8290, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		this.products = categories;
		// A null or empty result leaves both lists without adapters.
		if (products == null || products.isEmpty()) return;
		categoryAdapter = new CategoryAdapter(
				products,
				getContext());
		categoryList.setAdapter(categoryAdapter);

		// the first category is selected by default
		currentCategoryId = products.get(0).getId();

		getThreeProducts(currentCategoryId, (Map<String, List<Product>> threeProducts) -> {
			onProductsLoaded(threeProducts);
		});
	}

	private void onProductsLoaded(Map<String, List<Product>> threeProducts) {
		if (PatchProxy.proxy(new Object[]{threeProducts}, this, changeQuickRedirect, false, 8291, new Class[]{Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// The reply is dropped if another category was clicked while this fetch was in flight,
		// since onSecondLevelLoaded fills the right list then. Groups are added without clearing,
		// so they merge with any keys already present.
		if (currentCategoryId != products.get(0).getId()) return;
		if (threeProducts != null && threeProducts.size() > 0) {
			productsByGroup.putAll(threeProducts);
			// The header name is the first category's name, matching the default selection.
			productAdapter = new ProductFilterAdapter(
					productsByGroup, getContext(), products.get(0).getName());
			productList.setAdapter(productAdapter);
			productAdapter.setListener(this);
		}
	}

	public void onCategorySelect(Product category) {
		if (PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 8283, new Class[]{Product.class}, Void.TYPE).isSupported) {
			return;
		}
		// Setting the id before the fetch makes every earlier reply still in flight outdated,
		// because both handlers compare against it when they return.
		currentCategoryId = category.getId();
		getThreeProducts(currentCategoryId, (Map<String, List<Product>> threeCategories) -> {
			onSecondLevelLoaded(category, threeCategories);
		});
	}

	private void onSecondLevelLoaded(Product category, Map<String, List<Product>> threeCategories) {
		if (PatchProxy.proxy(new Object[]{category, threeCategories}, this, changeQuickRedirect, false, 8289, new Class[]{Product.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// After clicks on A and then B, A's reply arrives with currentCategoryId already set to B
		// and is discarded here.
		if (category.getId() != currentCategoryId) return;
		if (threeCategories != null && threeCategories.size() > 0) {

			// A result that arrives before the initial load has built the category adapter is dropped.
			if (categoryAdapter == null) return;
			// Clearing before putAll replaces the groups instead of merging them, and keeps the
			// map instance that ProductFilterAdapter already holds.
			productsByGroup.clear();
			productsByGroup.putAll(threeCategories);

			// This redraws the left list, so the highlight moves to the row whose id now matches
			// currentCategoryId.
			categoryAdapter.notifyDataSetChanged();
			// The adapter is still null if the first category's reply was empty or dropped, so it
			// is built here on first use.
			if (productAdapter == null) {
				productAdapter = new ProductFilterAdapter(
						productsByGroup, getContext(), category.name);
				productList.setAdapter(productAdapter);
				productAdapter.setListener(this);
			} else {
				productAdapter.notifyDataSetChanged(category.name);
			}
			// Scrolls the right list back to the top for the new category.
			productList.setSelection(0);
		}
	}

	@Override
	public void onProductSelect(Product product) {
		if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 8284, new Class[]{Product.class}, Void.TYPE).isSupported) {
			return;
		}
		// Picking the product already selected (same nonzero id and equal name) only calls
		// setOpen(false, false) on the panel. A product with id 0 always goes through to
		// notifyFilter.
		if (selectedProduct != null && product.id == selectedProduct.id && product.name.equals(selectedProduct.name) && product.id != 0) {
			getPanelView().setOpen(false, false);
			return;
		}
		selectedProduct = product;
		// The product is changed in place to carry the category it was chosen under before it is
		// passed on.
		product.setCategory_id(currentCategoryId);
		notifyFilter(product.getName(), product);
	}

	public void setCurrentCategory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8285, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Looks currentCategoryId up in products and re-selects that row, which fetches its groups
		// again. If no row matches, or the list is empty, nothing happens.
		if(products == null || products.size() == 0) {
			return;
		}
		Product product = new Product();
		product.setId(currentCategoryId);
		int position = -1;
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i).getId() == product.getId()) {
				position = i;
				break;
			}
		}
		if (position != -1){
			categoryList.setSelection(position);
			onCategorySelect(products.get(position));
		}
	}

	@Override
	public Panel getPanelView() {
		return panel;
	}

	@Override
	public void setCurrent(Product product) {
		if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 8286, new Class[]{Product.class}, Void.TYPE).isSupported) {
			return;
		}
		// The argument is only checked for null. The panel restores its own current category, not
		// the one passed in.
		if(product != null){
			setCurrentCategory();
		}
	}

	/**
	 * Shows each category as a recycled row. The row from createCommonFilterItem is cast to
	 * TextView to set its name.
	 */
	private class CategoryAdapter extends YmtBaseAdapter<Product> {
		public static ChangeQuickRedirect changeQuickRedirect;

		public CategoryAdapter(List<Product> data, Context context) {
			super(data, context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 8297, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			if (view == null) {
				view = createCommonFilterItem();
			}
			Product product = getItem(position);
			// The background is set on every call, so a recycled row that was highlighted loses
			// the highlight when reused for another id.
			if (product.getId() == currentCategoryId) {
				view.setBackgroundResource(R.drawable.ymt_common_shape_rectangle_selected);
			} else {
				view.setBackgroundResource(2131034495);
			}
			view.setPadding(paddingH, paddingV, paddingH, paddingV);
			((TextView) view).setText(product.getName());

			return view;
		}
	}

	public void getProducts(final long category_id, final ProductListener listener) {
		// Shows the loading view and fetches the sub-list for category_id. It hands res.result to
		// the listener only when the status is not an error. The loading view is hidden on
		// success, on a status error and on a failed request alike, and a failed request also
		// shows a toast.
		if (PatchProxy.proxy(new Object[]{new Long(category_id), listener}, this, changeQuickRedirect, false, 8287, new Class[]{Long.TYPE, ProductListener.class}, Void.TYPE).isSupported) {
			return;
		}
		loadingView.setVisibility(View.VISIBLE);

		final CategoryApi.SubListRequest request = new CategoryApi.SubListRequest(category_id);
		API.fetch(request,
				new APICallback() {

					@Override
					public void completedResponse(IAPIRequest request, IAPIResponse response) {
						onSubListResponse(request, (CategoryApi.SubListResponse) response);
					}

					public void onSubListResponse(IAPIRequest request, CategoryApi.SubListResponse res) {
						if (PatchProxy.proxy(new Object[]{request, res}, this, changeQuickRedirect, false, 8293, new Class[]{IAPIRequest.class, CategoryApi.SubListResponse.class}, Void.TYPE).isSupported) {
							return;
						}
						if (!res.isStatusError()) {
							listener.locationCallBack(res.result);
						}
						loadingView.setVisibility(View.GONE);
					}

					@Override
					public void failedResponse(int status, String msg, Header[] headers) {
						if (PatchProxy.proxy(new Object[]{new Integer(status), msg, headers}, this, changeQuickRedirect, false, 8294, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
							return;
						}
						super.failedResponse(status, msg, headers);
						loadingView.setVisibility(View.GONE);
						ToastUtil.show("位置信息请求失败");
					}
				},
				BaseYMTApp.getInstance().getStagPage());
	}

	// 加载三级产品
	public void getThreeProducts(long category_id, ThreeProductCallback callback) {
		// On a null response or a status error, the callback still runs, with an empty map, which
		// the handlers treat as nothing to show. On a failed request the callback is never called,
		// so the right list keeps its earlier contents.
		if (PatchProxy.proxy(new Object[]{new Long(category_id), callback}, this, changeQuickRedirect, false, 8288, new Class[]{Long.TYPE, ThreeProductCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		loadingView.setVisibility(View.VISIBLE);

		final CategoryApi.CommonCategoriesRequest request = new CategoryApi.CommonCategoriesRequest(category_id);
		API.fetch(request,
				new APICallback() {

					@Override
					public void completedResponse(IAPIRequest request, IAPIResponse response) {
						onCommonCategoriesResponse(request, (CategoryApi.CommonCategoriesResponse) response);
					}

					public void onCommonCategoriesResponse(IAPIRequest request, CategoryApi.CommonCategoriesResponse res) {
						if (PatchProxy.proxy(new Object[]{request, res}, this, changeQuickRedirect, false, 8295, new Class[]{IAPIRequest.class, CategoryApi.CommonCategoriesResponse.class}, Void.TYPE).isSupported) {
							return;
						}
						// Groups map title to product list, with the hot section first if present,
						// then each common section in response order. A repeated title overwrites
						// the earlier list but keeps its first position.
						Map<String, List<Product>> productMap = new LinkedHashMap<>();

						if (res != null && !res.isStatusError()) {
							if (res.hot_products != null)
								productMap.put(res.hot_products.title, res.hot_products.products);
							for (CategorysEntity categorysEntity : res.common_products) {
								productMap.put(categorysEntity.title, categorysEntity.products);
							}
						}

						if (callback != null) callback.queryThreeProductWithSecondName(productMap);
						loadingView.setVisibility(View.GONE);
					}

					@Override
					public void failedResponse(int status, String msg, Header[] headers) {
						if (PatchProxy.proxy(new Object[]{new Integer(status), msg, headers}, this, changeQuickRedirect, false, 8296, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
							return;
						}
						super.failedResponse(status, msg, headers);
						loadingView.setVisibility(View.GONE);

					}
				},
				BaseYMTApp.getInstance().getStagPage());
	}

	/**
	 * Receives one category's grouped products. This class implements it only through lambdas.
	 */
	interface ThreeProductCallback {
		void queryThreeProductWithSecondName(Map<String, List<Product>> productMap);
	}


}
