/*
 * Wraps synchronous category API calls: each method builds a request, passes it to API.fetchSync
 * with the app's stag page, and turns the response into a list of Product or an insertion-ordered
 * map of them. Most methods return an empty collection when the response or its result is null.
 * Several methods stamp each returned product with the id it was queried under. The methods are
 * static and share no state.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.api.CategoryApi;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.ProductGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryFetchManager {

    /**
     * Groups the products under a second-level id by group title. The secondId must parse as a
     * long, or Long.valueOf throws NumberFormatException. The LinkedHashMap keeps the server's
     * group order. If two groups share a title, the later one replaces the earlier.
     */
    public static Map<String, List<Product>> queryThreeProductWithSecondName(String secondId) {
        Map<String, List<Product>> threeProductsMap = new LinkedHashMap<>();

        CategoryApi.ProductMapResponse response = API.fetchSync(new CategoryApi.ProductMapRequest(Long.valueOf(secondId)), BaseYMTApp.getInstance().getStagPage());
        // A status error is treated like a missing response, so callers cannot tell an empty
        // category from a failed call.
        if (response == null || response.isStatusError() || response.result == null)
            return threeProductsMap;

        for (ProductGroup group : response.result) {
            List<Product> products = new ArrayList<>();
            // Copies the group's products into a fresh list, so the map's lists are separate from
            // the response objects.
            products.addAll(group.products);
            threeProductsMap.put(group.title, products);
        }
        return threeProductsMap;
    }

    public static Map<String, List<Product>> queryAllLevel1Category() {
        Map<String, List<Product>> threeProductsMap = new LinkedHashMap<String, List<Product>>();
        // Same grouping as queryThreeProductWithSecondName, but with a fixed parent id of 0
        // instead of a parsed string.
        CategoryApi.ProductMapResponse response = API.fetchSync(new CategoryApi.ProductMapRequest(Long.valueOf(0)), BaseYMTApp.getInstance().getStagPage());
        if (response == null || response.isStatusError() || response.result == null)
            return threeProductsMap;

        for (ProductGroup group : response.result) {
            List<Product> products = new ArrayList<Product>();
            products.addAll(group.products);
            threeProductsMap.put(group.title, products);
        }
        return threeProductsMap;
    }

    public static List<Product> querySecondLevelCategoriesByUpid(long upid) {

        // Unlike the map methods, this does not check isStatusError. It returns the response's own
        // list after tagging it.
        CategoryApi.FirstSecondListResponse response = API.fetchSync(new CategoryApi.FirstSecondListRequest(upid), BaseYMTApp.getInstance().getStagPage());
        if (response == null || response.result == null)
            return new ArrayList<Product>();
        for (Product product : response.result) {
            // Records the parent on each product. For example, querying upid 7 gives every
            // returned product an upid of 7.
            product.setUpid(upid);
        }
        return response.result;
    }

    /**
     * 查询所有的二级类目
     */
    @Deprecated
    public static List<Product> queryAllSecondLevelCategoriesByUpid(long upid) {
        // Same request and tagging as querySecondLevelCategoriesByUpid.
        CategoryApi.FirstSecondListResponse response = API.fetchSync(new CategoryApi.FirstSecondListRequest(upid), BaseYMTApp.getInstance().getStagPage());
        if (response == null || response.result == null)
            return new ArrayList<Product>();
        for (Product product : response.result) {
            product.setUpid(upid);
        }
        return response.result;
    }

    public static List<Product> queryAllFirstLevelCategories() {
        CategoryApi.FirstSecondListResponse response = API.fetchSync(new CategoryApi.FirstSecondListRequest(0), BaseYMTApp.getInstance().getStagPage());
        // Only a null response is checked here, so the result is passed through as received.
        if (response == null)
            return new ArrayList<Product>();
        return response.result;
    }

    /**
     * 查询所有业务类目
     */
    public static List<Product> queryAllSuperClasses() {
        CategoryApi.ClassListResponse response = API.fetchSync(new CategoryApi.ClassListRequest(0), BaseYMTApp.getInstance().getStagPage());
        // As above, only a null response falls back to an empty list.
        if (response == null)
            return new ArrayList<Product>();
        return response.result;
    }

    /**
     * 查询业务类目相应的一级类目
     */
    public static List<Product> queryFirstLevelCategoriesByClassId(int classId) {
        CategoryApi.Level1ListResponse response = API.fetchSync(new CategoryApi.Level1ListRequest(classId), BaseYMTApp.getInstance().getStagPage());
        if (response == null || response.result == null)
            return new ArrayList<Product>();
        for (Product product : response.result) {
            // Tags each first-level product with the class id it was requested under.
            product.setUpid(classId);
        }
        return response.result;
    }



    public static List<Product> queryLevel3ProductsByLevel2CategoryId(long secondLevelCategoryId) {
        CategoryApi.SubListResponse response = API.fetchSync(new CategoryApi.SubListRequest(secondLevelCategoryId), BaseYMTApp.getInstance().getStagPage());
        if (response == null || response.result == null)
            return new ArrayList<Product>();
        // Builds a new list instead of returning response.result. Three products under id 12 come
        // back in server order, each with upid 12.
        List<Product> threeProductWithSecondId = new ArrayList<Product>();
        for (Product product : response.result) {
            product.setUpid(secondLevelCategoryId);
            threeProductWithSecondId.add(product);
        }
        return threeProductWithSecondId;
    }

    public static List<Product> query4LevelProductsByUpid(long level3CategoryId) {
        // Uses the same SubListRequest as the level-3 query. The depth returned depends only on
        // the id passed.
        CategoryApi.SubListResponse response = API.fetchSync(new CategoryApi.SubListRequest(level3CategoryId), BaseYMTApp.getInstance().getStagPage());
        if (response == null || response.result == null)
            return new ArrayList<Product>();
        List<Product> fourProductUnderThree = new ArrayList<Product>();
        for (Product product : response.result) {
            product.setUpid(level3CategoryId);
            fourProductUnderThree.add(product);
        }
        return fourProductUnderThree;
    }

}
