/*
 * Holds a parsed reply either as a single object or as a list of T.
 */
package com.selmenex.annotation.http.httpCallback;

import java.util.List;

public interface IResponse<T> {
    T getObject();

    List<T> getList();
}
