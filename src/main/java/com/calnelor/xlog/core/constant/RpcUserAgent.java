/*
 * Lists HTTP client kinds, each paired with a label that toName returns instead of the constant
 * name.
 */
package com.calnelor.xlog.core.constant;

public enum RpcUserAgent {

    OKHTTP3("OkHttp3"),
    OKHTTP4("OkHttp4"),
    APACHE_CLIENT("ApacheClient"),
    FEIGN("Feign"),
    REST_TEMPLATE("RestTemplate");
    private final String name;

    RpcUserAgent(String name) {
        this.name = name;
    }

    public String toName() {
        return name;
    }
}
