/*
 * Builds ProductFilterAdapter over a category-to-products map on a live SettingsActivity, then
 * inspects the rows it inflates under a plain ListView parent. Each row holds a category title and
 * a grid of product cells. The cell helper gets a cell by asking the row's grid adapter for a
 * view, and clicks on those cells are seen through the listener set on the adapter.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.entity.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The product filter list: a "全部" row first, then one row per category with its products; a tap
 * on a product hands that product to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductFilterAdapterTest {

    @Test
    public void categoryRowsListTheirProductsAndATapPicksOne() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // LinkedHashMap keeps insertion order, so the rows can be checked at fixed positions.
        Map<String, List<Product>> byCategory = new LinkedHashMap<>();
        byCategory.put("水果", Arrays.asList(product(11, "苹果"), product(12, "香蕉")));
        byCategory.put("蔬菜", Arrays.asList(product(21, "土豆")));
        ProductFilterAdapter adapter = new ProductFilterAdapter(byCategory, page, "果蔬");
        List<String> picked = new ArrayList<>();
        adapter.setListener(p -> picked.add(p.getName()));
        ListView list = new ListView(page);
        list.setAdapter(adapter);

        // Two categories plus the leading all row give 3.
        assertEquals(3, adapter.getCount());
        View all = adapter.getView(0, null, list);
        // The all row hides its category title, which is how the second test tells it apart from
        // the category rows.
        assertEquals(View.GONE, all.findViewById(R.id.tv_category_title).getVisibility());
        assertEquals("全部", cell(all, 0).getText().toString());

        View fruit = adapter.getView(1, null, list);
        assertEquals("水果", ((TextView) fruit.findViewById(R.id.tv_category_title)).getText().toString());
        // Position 1 of the fruit grid is the second product in list order.
        TextView banana = cell(fruit, 1);
        assertEquals("香蕉", banana.getText().toString());
        // The click goes through the cell view's own listener, which passes the product to the
        // adapter's listener, so picked holds that product's name.
        banana.performClick();
        assertEquals("[香蕉]", picked.toString());
    }

    @Test
    public void aRefreshWithANewCategoryShowsItAndOneAllRow() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Map<String, List<Product>> byCategory = new LinkedHashMap<>();
        byCategory.put("水果", Arrays.asList(product(11, "苹果")));
        ProductFilterAdapter adapter = new ProductFilterAdapter(byCategory, page, "果蔬");
        // The map is changed after the adapter was built, so the new category shows only if
        // notifyDataSetChanged reads the map again.
        byCategory.put("蔬菜", Arrays.asList(product(21, "土豆")));
        adapter.notifyDataSetChanged("果蔬");
        ListView list = new ListView(page);
        list.setAdapter(adapter);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.tv_category_title);
            titles.add(title.getVisibility() == View.GONE ? "全部" : title.getText().toString());
        }
        // There is exactly one all row before both categories, so the refresh must not add a
        // second one.
        assertEquals(Arrays.asList("全部", "水果", "蔬菜"), titles);
    }

    private static TextView cell(View row, int position) {
        // Asks the grid's adapter for a new view at the position, so the check does not depend on
        // the grid having laid out any children.
        GridView grid = row.findViewById(R.id.grid);
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_name);
    }

    /**
     * A product with only its id and name set; every other field keeps its default.
     */
    private static Product product(long id, String name) {
        Product p = new Product();
        p.setId(id);
        p.setName(name);
        return p;
    }
}
