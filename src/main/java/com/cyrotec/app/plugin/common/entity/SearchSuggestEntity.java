/*
 * Suggestion with a word, a link and child suggestions that builds string signatures instead of
 * numeric hashes. entityHashCode joins word and target_url, skipping nulls, and
 * entityChildHashCode joins the signatures of the direct children in list order.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.util.ListUtil;

import java.util.ArrayList;

public class SearchSuggestEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String word;
    public String target_url;
    public ArrayList<SearchSuggestEntity> properties;

    public String entityChildHashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4963, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Null or empty children give an empty string; only one level is read, so grandchildren
        // never affect the result.
        if (properties !=null){
            if (!ListUtil.isEmpty(properties)){
                for (SearchSuggestEntity suggestEntity : properties ){
                    sb.append(suggestEntity.entityHashCode());
                }
            }
        }
        return sb.toString();
    }

    public String entityHashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4964, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Example: word apple with a null target_url gives apple, and word a with link u gives au.
        if (word !=null){
            sb.append(word);
        }
        if (target_url !=null){
            sb.append(target_url);
        }
        return sb.toString();
    }
}
