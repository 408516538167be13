/*
 * HTTP verbs plus UPLOAD, used as HttpRequest's requestType, which defaults to POST.
 */
package com.selmenex.annotation.network.config;

public enum MethodType {
    GET, POST, PUT, DELETE, UPLOAD
}
