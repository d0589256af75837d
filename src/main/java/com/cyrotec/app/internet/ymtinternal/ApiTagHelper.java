/*
 * Static helpers that build string tags: one from the current clock for requests, and one from an
 * object's class name with the app's package name cut out.
 */
package com.cyrotec.app.internet.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.IAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiTagHelper {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final String pathSeparator = "/";

  //  假定最多10层路径
  public static final int tagLimit = 10;

  static Map<String, String> tagCache = new HashMap<>();
  static Map<String, List<String>> tagListCache = new HashMap<>();

  public static final String refTag = "web_ref";
  public static final int tagTypeNone = 0;
  public static final int tagTypeOne = 1;
  public static final int tagTypeTwo = 2;
  public static final int tagTypeThree = 3;

  public static String createRequestTag(IAPIRequest apiRequest) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{apiRequest}, null, changeQuickRedirect, true, 587,
        new Class[]{IAPIRequest.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // apiRequest is not read; the tag is the millisecond clock as a decimal string, so two
    // requests made within the same millisecond get equal tags.
    return "" + System.currentTimeMillis();
  }

  public static String createObjectTag(Object object) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 588,
        new Class[]{Object.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // A null object throws NullPointerException at getClass.
    return stripPackageName(object.getClass().getName());
  }

  public static String stripPackageName(String className) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, null, changeQuickRedirect, true, 589,
        new Class[]{String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Every occurrence of the package name is removed, not just a prefix: with package a.b, class
    // a.b.ui.Home becomes .ui.Home with its leading dot kept, and a class outside the package is
    // returned unchanged.
    return className.replace(BaseYMTApp.getInstance().getPackageName(), "");
  }


}
