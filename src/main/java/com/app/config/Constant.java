/*
 * Holds the run mode and server addresses. getBaseUrl reads a system property, falls back to a
 * local default and appends a trailing slash if one is missing. The H5 page constants are built
 * from it once, when the class is initialized, so a later property change affects only direct
 * getBaseUrl calls.
 */
package com.app.config;

/**
 * 运行环境与服务器地址。
 */
public class Constant {

    public enum RunModel {
        DEV, PRO
    }

    public static final RunModel AppRunModel = RunModel.DEV;

    /** 服务器地址：系统属性 hunzhi.baseUrl，默认本机，以 '/' 结尾 */
    public static String getBaseUrl() {
        String url = System.getProperty("hunzhi.baseUrl", "http://127.0.0.1:8080/api/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** H5 页面（类加载时按 getBaseUrl() 取值） */
    public static final String ADDRESS_COMMON = getBaseUrl() + "h5/";
    public static final String ADDRESS_HELP_CENTER = getBaseUrl() + "h5/help.html";
    public static final String ADDRESS_URL = getBaseUrl() + "h5/rule?type=";
    public static final String ADDRESS_priv = getBaseUrl() + "h5/privacy.html";
    public static final String ADDRESS_user = getBaseUrl() + "h5/agreement.html";
}
