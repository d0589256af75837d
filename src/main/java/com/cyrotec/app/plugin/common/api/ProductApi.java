/*
 * Requests hot products for one category from "cp/v1/product/hot" and parses the reply. The
 * request's page size follows from the category passed to its constructor. The response rewrites
 * every key that starts with "product_" in the raw JSON, then hands the rebuilt object to the
 * inherited parser. When the patch proxy reports a replacement, the response's parse method
 * returns at once and skips its own work.
 */
package com.cyrotec.app.plugin.common.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.Product;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductApi {

	@Post("cp/v1/product/hot")
	public static class HotProductsRequest extends YmtRequest<HotProductsResponse> {
		public int size = 10;

		public long category_id;

		public static final int ID_CATEGORY_FRUIT = 65;  // 水果
		public static final int ID_CATEGORY_VEGETABLE = 41;  // 蔬菜


		/**
		 * The only constructor always overwrites the default size of 10: category 65 gives 12 and
		 * category 7 gives 6.
		 */
		public HotProductsRequest(long category_id) {
			this.category_id = category_id;
			if (category_id == ID_CATEGORY_FRUIT || category_id == ID_CATEGORY_VEGETABLE) {
				size = 12;
			} else {
				size = 6;
			}
		}
	}

	public static class HotProductsResponse extends YmtResponse {
		public static ChangeQuickRedirect changeQuickRedirect;

		public List<Product> result;
		@Override
		public void populateUsingJSONObject(JSONObject object) throws JSONException {
			if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4740,
					new Class[]{JSONObject.class}, void.class).isSupported) {
				return;
			}
			// Strip the "product_" prefix from keys before the generic parsing
			String jsonobjstr = (object instanceof JSONObject)? NBSJSONObjectInstrumentation.toString(object) : object.toString();
			// Only a quote that directly follows '{' or ',' opens a key in the compact serialized
			// text, so string values are left untouched.
			jsonobjstr = jsonobjstr.replaceAll("([{,])\"product_", "$1\"");
			// The object is re-parsed from the rewritten text, so
			// {"product_id":1,"name":"product_x"} becomes {"id":1,"name":"product_x"}.
			object = new JSONObject(jsonobjstr);

			// The inherited parser sees only the stripped keys, so fields must be named without
			// the prefix.
			super.populateUsingJSONObject(object);
		}
	}
}
