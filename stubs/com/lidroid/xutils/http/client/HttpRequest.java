// Stand-in for xUtils 2 (com.lidroid.xutils): holder of the HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET here; xUtils 2 also has POST, PUT, DELETE and other methods.
     */
    public enum HttpMethod {
        GET
    }
}
