/*
 * Plain mutable holder that mirrors the Post and Get attributes plus the host and the parse
 * target, so annotated requests and directly built calls share one description. Each field is
 * written only through its setter and read back unchanged.
 */
package com.cyrotec.app.internet.ymtinternal.entity;

/**
 * How one API is sent: host, path and options, and the class its answer is parsed into.
 * Filled from a request's Post/Get annotation, or built directly by the Weex and Flutter bridges.
 */
public class ApiEntity {
    private String domain;
    private String path;
    /**
     * Unlike the annotations, nothing here has a default. A freshly built entity has
     * authenticationType 0, postType 0 (a GET), xEncode 0 and every flag false, including useHttps
     * and useCache, so code building one directly must set each option it needs.
     */
    private int authenticationType;
    private boolean background;
    private boolean gzip;
    private boolean useHttps;
    private int postType;
    private boolean update;
    private boolean useCache;
    private int xEncode;
    /**
     * A class name held as text, so a misspelling is not caught when it is set; it stays null
     * until setResponseClass runs.
     */
    private String responseClass;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public int getxEncode() {
        return xEncode;
    }

    public void setxEncode(int xEncode) {
        this.xEncode = xEncode;
    }

    public String getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(String responseClass) {
        this.responseClass = responseClass;
    }
}
