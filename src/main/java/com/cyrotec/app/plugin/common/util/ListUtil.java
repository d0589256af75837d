/*
 * Static collection helpers: a test for emptiness, an equality check that ignores order, a test
 * for shared elements, and two copy routines. One copy goes through Java serialization; the other
 * goes through a JSON round trip for FilterSpecsBean lists.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.apiEntity.FilterSpecsBean;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ListUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isEmpty(Collection collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 7552, new Class[]{Collection.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null and size zero both count as empty.
        return collection == null || collection.size() == 0;
    }

    /*
     * 比较两个List里面是否所有元素都相等
     * 注意:
     * 1) 会对传入的List进行排序(sort)
     * 2) 调用equals方法进行比较
     **/
    public static <T extends Comparable<T>> boolean compare(List<T> listA, List<T> listB) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listA, listB}, null, changeQuickRedirect, true, 7553, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null on either side, or differing sizes, return false before any sorting, so those
        // inputs keep their original order.
        if (listA == null || listB == null || listA.size() != listB.size()) {
            return false;
        }
        //排序
        Collections.sort(listA);
        Collections.sort(listB);

        //对里面的值进行逐个比较
        for (int i = 0; i < listA.size(); ++i) {
            if (!listA.get(i).equals(listB.get(i))) {
                return false;
            }
        }
        return true;
    }

    //判断listB中是否有元素包含在listA中
    public static <T extends Comparable<T>> boolean hasContain(List<T> listA, List<T> listB) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listA, listB}, null, changeQuickRedirect, true, 7554, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Either list being null, or an empty listB, gives false. Membership uses listA.contains,
        // so it relies on equals and scans listA once for each element of listB.
        if (listA != null && listB != null) {

            for (T x : listB) {
                if (listA.contains(x)) return true;
            }

        }
        return false;
    }

    public static <T extends Serializable> T clone(T obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 7555, new Class[]{Serializable.class}, Serializable.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        T clonedObj = null;
        // Writing the object to a byte array and reading it back yields a deep copy; every object
        // reachable from obj must be Serializable or the write throws.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(obj);
            oos.close();

            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(in);
            clonedObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ListUtil");
            e.printStackTrace();
        }

        return clonedObj;
    }

    public static List<FilterSpecsBean> clone(List<FilterSpecsBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 7556, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Starts as an empty list, so when the JSON conversion throws, the caller gets an empty
        // list rather than null.
        List<FilterSpecsBean> newList = new ArrayList<>();
        try {
            System.currentTimeMillis();
            // Converting to JSON and parsing back as a FilterSpecsBean array produces new bean
            // instances, so edits to the copy do not reach the source beans.
            newList = JsonHelper.fromJsonToList(JsonHelper.toJson(list), FilterSpecsBean[].class);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ListUtil");
            e.printStackTrace();
        }
        return newList;
    }
}
