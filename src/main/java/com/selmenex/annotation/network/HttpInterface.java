/*
 * Runtime annotation on a type that names its module and picks the HTTP library; type is VOLLEY
 * unless it is set to OKHTTP.
 */
package com.selmenex.annotation.network;

import com.selmenex.annotation.network.config.HttpFreaworkType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口模块：模块名及使用的网络框架
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpInterface {
    String moduleName();

    HttpFreaworkType type() default HttpFreaworkType.VOLLEY;
}
