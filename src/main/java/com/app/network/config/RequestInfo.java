/*
 * Plain mutable holder for one keyed request's settings, written through setters and read through
 * getters; HttpTaskFactory reads key, url, requestType, resultInfoName and needCache.
 */
package com.app.network.config;

/**
 * remote_request_setting.xml 中一个 item 的配置
 */
public class RequestInfo {
    /**
     * Lookup name for sendRequest and uploadRequest; also prefixes response and error log lines.
     */
    private String key;
    /**
     * Path appended directly to the base URL, with no separator added between them.
     */
    private String url;
    /**
     * Exactly "GET" selects GET in HttpTaskFactory; any other value, or null, means POST.
     */
    private String requestType;
    private String contentType;
    /**
     * Fully qualified class name used with Class.forName for Gson parsing of data; empty or null
     * means a TreeMap.
     */
    private String resultInfoName;
    private boolean needGZIPBack;
    /**
     * Passed to Volley's setShouldCache for each request built from this entry.
     */
    private boolean needCache;
    private int timeToLive;
    private int softTimeToLive;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getResultInfoName() {
        return resultInfoName;
    }

    public void setResultInfoName(String resultInfoName) {
        this.resultInfoName = resultInfoName;
    }

    public void setAddNormParam(boolean addNormParam) {
    }

    public void setCheckSign(boolean checkSign) {
    }

    public void setWithTime(boolean withTime) {
    }

    public void setNoneRespons(boolean noneRespons) {
    }

    public void setNeedUid(boolean needUid) {
    }

    public boolean isNeedGZIPBack() {
        return needGZIPBack;
    }

    public void setNeedGZIPBack(boolean needGZIPBack) {
        this.needGZIPBack = needGZIPBack;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    public int getSoftTimeToLive() {
        return softTimeToLive;
    }

    public void setSoftTimeToLive(int softTimeToLive) {
        this.softTimeToLive = softTimeToLive;
    }
}
