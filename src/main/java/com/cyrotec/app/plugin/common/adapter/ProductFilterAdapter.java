/*
 * Builds a product picker with one row per category, each row a titled grid of that category's
 * products, and a synthetic '全部' row pinned first. The constructor and
 * notifyDataSetChanged(String) both run initCategories. It writes an empty-string key into the
 * caller's own map and rebuilds the ordered key list. getView creates a ProductGridAdapter for
 * each row and sends grid taps through onProductClick to the registered OnProductSelectListener.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.util.ViewHolderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFilterAdapter extends BaseAdapter {
    Context context;
    Map<String, List<Product>> productsByCategory;
    List<String> categories;
    OnProductSelectListener listener;

    public ProductFilterAdapter(Map<String, List<Product>> productsByCategory, Context context, String industry_name) {
        this.productsByCategory = new HashMap<>();
        this.productsByCategory = productsByCategory;
        this.context = context;
        initCategories(productsByCategory, industry_name);
    }

    private void initCategories(Map<String, List<Product>> productsByCategory, String industry_name) {
        categories = new ArrayList<>(productsByCategory.keySet());
        //添加分类：全部-特殊处理
        Product product = new Product();
        // The '全部' entry is a single placeholder product with id 0, and it carries the industry
        // name as its category name.
        product.setId(0L);
        product.setName("全部");

        //设置分类名
        product.setCategory_name(industry_name);
        List<Product> allCategory = new ArrayList<>();
        allCategory.add(product);
        // This writes into the caller's map, so the '' entry is visible outside the adapter, and a
        // repeat call replaces it rather than adding a second one.
        productsByCategory.put("", allCategory);
        // Removing before inserting keeps exactly one '' key at index 0, even when the map already
        // held it; e.g. keys A, B and '' give the order '', A, B, with A and B in map iteration
        // order.
        categories.remove("");
        categories.add(0, "");
    }

    public void notifyDataSetChanged(String industry_name) {
        initCategories(productsByCategory,industry_name);
        super.notifyDataSetChanged();
    }

    public void setListener(OnProductSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // This counts map entries, which matches the size of categories because that list is built
        // from the same key set plus the '' key.
        return productsByCategory.size();
    }

    @Override
    public Object getItem(int position) {
        return productsByCategory.get(categories.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_layout_product_filter, null);
        }
        TextView title = ViewHolderUtil.get(convertView, R.id.tv_category_title);
        GridView grid = ViewHolderUtil.get(convertView, R.id.grid);

        // A position past the end of categories falls back to the '全部' row.
        String category = position > categories.size() - 1 ? ""
                : categories.get(position);

        // The '' key marks the '全部' row, which shows no title.
        if (TextUtils.isEmpty(category)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(category);
        }

        ProductGridAdapter adapter = new ProductGridAdapter(productsByCategory.get(category), context);
        grid.setAdapter(adapter);
        adapter.setOnChildClickListener((view, pos) -> onProductClick(category, view, pos));
        return convertView;
    }

    private void onProductClick(String category, View view, int position) {
        if (listener != null) {
            // The product is looked up again by category and grid position, so it reflects the map
            // as it stands at tap time.
            listener.onProductSelect(productsByCategory.get(category).get(position));
        }
    }

    public interface OnProductSelectListener {
        void onProductSelect(Product product);
    }
}
