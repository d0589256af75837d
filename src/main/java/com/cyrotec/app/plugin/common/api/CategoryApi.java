package com.cyrotec.app.plugin.common.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.CategorysEntity;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.ProductGroup;

import java.util.List;

/**
 * Requests of the product category tree.
 */
public class CategoryApi {

    /**
     * Business classes (upid 0 for all).
     */
    @Post("cp/v1/category/class_list")
    public static class ClassListRequest extends YmtRequest<ClassListResponse> {
        public long upid;

        public ClassListRequest(long upid) {
            this.upid = upid;
        }
    }

    public static class ClassListResponse extends YmtResponse {
        public List<Product> result;
    }

    /**
     * First level categories of a business class.
     */
    @Post("cp/v1/category/level1_list")
    public static class Level1ListRequest extends YmtRequest<Level1ListResponse> {
        public long class_id;

        public Level1ListRequest(long class_id) {
            this.class_id = class_id;
        }
    }

    public static class Level1ListResponse extends YmtResponse {
        public List<Product> result;
    }

    /**
     * Categories under a parent; upid 0 gives the first level.
     */
    @Post("cp/v1/category/first_second_list")
    public static class FirstSecondListRequest extends YmtRequest<FirstSecondListResponse> {
        public long upid;

        public FirstSecondListRequest(long upid) {
            this.upid = upid;
        }
    }

    public static class FirstSecondListResponse extends YmtResponse {
        public List<Product> result;
    }

    /**
     * The products of a category grouped by title; category 0 gives the first level.
     */
    @Post("cp/v1/category/product_map")
    public static class ProductMapRequest extends YmtRequest<ProductMapResponse> {
        public long category_id;

        public ProductMapRequest(Long category_id) {
            this.category_id = category_id;
        }
    }

    public static class ProductMapResponse extends YmtResponse {
        public List<ProductGroup> result;
    }

    /**
     * The children of a category or product.
     */
    @Post("cp/v1/category/sub_list")
    public static class SubListRequest extends YmtRequest<SubListResponse> {
        public long upid;

        public SubListRequest(long upid) {
            this.upid = upid;
        }
    }

    /**
     * The children of a category that match a search.
     */
    @Post("cp/v1/category/search_sub_list")
    public static class SubListRequest2 extends YmtRequest<SubListResponse> {
        public long upid;
        public long search_category_id;
        public String keyword;

        public SubListRequest2(long upid, long search_category_id, String keyword) {
            this.upid = upid;
            this.search_category_id = search_category_id;
            this.keyword = keyword;
        }
    }

    public static class SubListResponse extends YmtResponse {
        public List<Product> result;
    }

    /**
     * The hot products and the usual product groups of a category.
     */
    @Post("cp/v1/category/common_categories")
    public static class CommonCategoriesRequest extends YmtRequest<CommonCategoriesResponse> {
        public long category_id;

        public CommonCategoriesRequest(long category_id) {
            this.category_id = category_id;
        }
    }

    public static class CommonCategoriesResponse extends YmtResponse {
        public CategorysEntity hot_products;
        public List<CategorysEntity> common_products;
    }
}
