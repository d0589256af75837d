/*
 * Starts the app past the agreement with AgreedApp, then calls methods of the ymt-db Weex module
 * on a fresh WXSDKInstance. Each answer is read back through WeexModuleCallTest.Answers. The
 * checks pin data held by the local backend: the first-level categories include one given name and
 * exclude another, and province 370000 lists one given city but not another. The id 370700 yields
 * a joined full name. Every module call goes through call(), and names() reduces place lists to
 * their names.
 */
package com.cyrotec.app.pd.weex;

import com.alibaba.fastjson.JSONArray;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;
import com.cyrotec.app.stub.backend.BackendServer;
import com.taobao.weex.WXSDKInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A page's script asks ymt-db, on the app's current page, for the categories and places the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class DBModuleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void answersCategoriesProvincesCitiesAndFullNames() throws Exception {
        // The object is built only to start the app through splash to the main page, and it is not
        // kept.
        new AgreedApp();
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());

        List<String> categories = new ArrayList<>();
        for (Product p : (List<Product>) call(page, "queryAllFirstLevelCategories")) {
            categories.add(p.getName());
        }
        assertTrue(categories.toString(), categories.contains("蔬菜") && !categories.contains("苹果"));

        assertTrue(names(call(page, "queryAllProvince")).contains("山东省"));
        List<String> cities = names(call(page, "queryCitiesByProvinceId", 370000));
        assertTrue(cities.toString(), cities.contains("潍坊市") && !cities.contains("广州市"));
        // 370700 should resolve to the province name followed directly by the city name, with no
        // separator between them.
        assertEquals("山东省潍坊市", call(page, "queryLocationFullName", 370700));
    }

    /**
     * Builds the module's arguments as the given values followed by an Answers callback, so the
     * callback is always last. It then invokes the method by name on ymt-db and returns what
     * answers.await() yields.
     */
    private static Object call(WXSDKInstance page, String method, Object... args) {
        WeexModuleCallTest.Answers answers = new WeexModuleCallTest.Answers();
        JSONArray all = new JSONArray();
        for (Object a : args) {
            all.add(a);
        }
        all.add(answers);
        page.callModuleMethod("ymt-db", method, all);
        return answers.await();
    }

    /**
     * Casts the answer to a list of SubLocationEntity and keeps only the names. An answer of
     * another type fails here with a ClassCastException.
     */
    private static List<String> names(Object places) {
        List<String> names = new ArrayList<>();
        for (SubLocationEntity e : (List<SubLocationEntity>) places) {
            names.add(e.getName());
        }
        return names;
    }
}
