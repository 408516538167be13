/*
 * The two HTTP libraries an HttpInterface can pick, with VOLLEY as its default.
 */
package com.selmenex.annotation.network.config;

public enum HttpFreaworkType {
    VOLLEY, OKHTTP
}
