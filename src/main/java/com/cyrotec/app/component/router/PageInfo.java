package com.cyrotec.app.component.router;

import java.util.Map;

/**
 * One page a ymtpage:// link routes to: its page id, the activity class found for it in the route
 * table and the arguments the activity is started with. Page interceptors may change or replace it.
 */
public class PageInfo {
    /** Page id from the link, without its ":" tab suffix. */
    public String pageId;
    /** Arguments from the link's query, values still URL-encoded. */
    public Map<String, String> params;
    /** Activity class already known for the page; when null the class is filled from className. */
    public Class<?> targetClass;
    /** Activity class name, possibly with a ":tabOne:tabTwo" suffix. */
    public String className;
    public String packageName;
    /** Arguments written in the route table after the class name; the link's own win over them. */
    public Map<String, String> extras;
}
