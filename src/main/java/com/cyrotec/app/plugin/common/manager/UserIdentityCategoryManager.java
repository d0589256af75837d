/*
 * Loads the user identity categories from the universal config entry
 * "user_identity_categories_config", takes its "data" field as JSON and parses it with Gson into a
 * list cached on the singleton. getUserIdCategorySubTypeName searches that list for a sub-type id.
 * Because an empty list triggers a reload on every call, a missing or unparsable config is tried
 * again later.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.plugin.common.entity.UserIdentityCategoryEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserIdentityCategoryManager {
    private static UserIdentityCategoryManager instance;
    private ArrayList<UserIdentityCategoryEntity> categories = new ArrayList<>();

    public final static int CATEGORY_SUB_TYPE_SHOW_TYPE_HIDDEN = 0;//隐藏
    public final static int CATEGORY_SUB_TYPE_SHOW_TYPE_NORMAL = 1;//正常显示
    public final static int CATEGORY_SUB_TYPE_SHOW_TYPE_HIGHLIGHT = 2;//高亮显示


    private UserIdentityCategoryManager() {
    }

    public static UserIdentityCategoryManager getInstance() {
        if (instance == null) {
            instance = new UserIdentityCategoryManager();
        }

        return instance;
    }

    /**
     * Reloads whenever the list is empty; if reading the config throws, including when "data" is
     * absent, categoryConfig stays empty and an empty list is returned.
     */
    public ArrayList<UserIdentityCategoryEntity> getUserIdCategories() {
        if (categories == null || categories.size() == 0) {
            categories = new ArrayList<>();
            String categoryConfig = "";
            try {
                categoryConfig = new JSONObject(UniversalConfigManager.getInstance().getYmtConfig("user_identity_categories_config")).opt("data").toString();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UserIdentityCategoryManager");

                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(categoryConfig)) {
                // This local list shadows the field; a null parse result leaves the cached list
                // empty.
                ArrayList<UserIdentityCategoryEntity> categories = parseCategories(categoryConfig);
                if (categories != null) {
                    this.categories.addAll(categories);
                }
            }
        }
        return categories;
    }

    /**
     * Gson serialization of the list, the inverse of parseCategories.
     */
    private String serializeCategories(ArrayList<UserIdentityCategoryEntity> userIdCategories) {
        Gson gson = new Gson();
        return gson.toJson(userIdCategories);
    }

    /**
     * Returns null when Gson throws, after logging the exception.
     */
    private ArrayList<UserIdentityCategoryEntity> parseCategories(String json) {
        Gson gson = new Gson();
        Type typeOfT = new TypeToken<ArrayList<UserIdentityCategoryEntity>>() {
        }.getType();
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UserIdentityCategoryManager");

        }
        return null;
    }

    /**
     * 根据 子身份类型id 获取 子身份类型name
     */
    public String getUserIdCategorySubTypeName(int categorySubTypeId) {
        // Returns "" when no sub-type matches; otherwise the first match in list order, though a
        // match with an empty name does not end the search.
        String name = "";
        for (UserIdentityCategoryEntity category : getUserIdCategories()) {
            for (UserIdentityCategoryEntity.UserIdentityCategorySubTypeEntity type : category.sub_types) {
                if (type.type_id == categorySubTypeId) {
                    name = type.name;
                    break;
                }
            }
            if (!TextUtils.isEmpty(name)) {
                break;
            }
        }

        return name;
    }
}
