package com.cyrotec.app.component.router;

import java.util.Map;

/**
 * Route table of one module: puts each page id with the activity class name it opens.
 */
public interface IRouterCreator {
    void loadRouter(Map<String, String> routes);
}
