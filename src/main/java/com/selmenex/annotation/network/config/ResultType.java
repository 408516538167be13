/*
 * Whether a reply parses into one object or into a list, matching IResponse's two getters.
 */
package com.selmenex.annotation.network.config;

public enum ResultType {
    OBJECT, LIST
}
