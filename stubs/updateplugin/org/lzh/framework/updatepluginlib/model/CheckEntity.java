// Stand-in for UpdatePlugin's CheckEntity (org.lzh.framework.updatepluginlib.model), not served by any registry: where and how to ask for the newest version.
package org.lzh.framework.updatepluginlib.model;

import java.util.HashMap;
import java.util.Map;

public class CheckEntity {
    private String method = "GET";
    private String url;
    private Map<String, String> params = new HashMap<>();

    /**
     * "GET" (parameters in the query) or "POST" (parameters as a form body).
     */
    public CheckEntity setMethod(String method) {
        this.method = method;
        return this;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public CheckEntity setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<>() : params;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
