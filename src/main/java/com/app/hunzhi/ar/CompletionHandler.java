/*
 * Generic callback for finishing with or without a value and for reporting intermediate progress
 * data.
 */
package com.app.hunzhi.ar;

public interface CompletionHandler<T> {
    void complete(T data);

    void complete();

    void setProgressData(T data);
}
