/*
 * Hook that takes a page's routing info and returns the info to use.
 */
package com.cyrotec.app.component.Interceptor;

import com.cyrotec.app.component.router.PageInfo;

public interface IPageInterceptor {
    PageInfo intercept(PageInfo builder);
}
