/*
 * Hook that sees the raw response text, the request settings and the callback, so it can answer
 * the callback itself.
 */
package com.selmenex.annotation.http.intercept;

import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.httpCallback.IHttpCallback;

/**
 * 解析前检查原始响应，返回 true 表示已处理，不再解析
 */
public interface IHttpIntercept {
    boolean handlerIntercept(String response, IRequestEntity entity, IHttpCallback callback);
}
