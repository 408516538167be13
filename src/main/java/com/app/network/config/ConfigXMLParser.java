/*
 * Builds a lookup of request settings from the bundled remote_request_setting XML resource by
 * walking it with a pull parser. Each "item" start tag becomes one RequestInfo filled from that
 * tag's attributes and stored under its "key" attribute. Parse or read errors are logged rather
 * than thrown, so callers get whatever items were read before the failure. The parser is closed on
 * every path.
 */
package com.app.network.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

//解析remote_request_setting配置文件
public class ConfigXMLParser {
    /**
     * Returns an empty map when the resource has no item tags; the result is a new map on each
     * call.
     */
    public static HashMap<String, RequestInfo> parserRemoteRequestConfig(Context mContext) {
        XmlResourceParser xrp = mContext.getResources().getXml(R.xml.remote_request_setting);
        HashMap<String, RequestInfo> requests = new HashMap<String, RequestInfo>();
        try {
            // The loop advances one event per pass via next() at the bottom, so each tag is
            // visited once until END_DOCUMENT.
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("item")) {
                        RequestInfo request = new RequestInfo();
                        String key = xrp.getAttributeValue(null, "key");
                        request.setKey(key);
                        request.setUrl(xrp.getAttributeValue(null, "url"));
                        request.setRequestType(xrp.getAttributeValue(null, "requestType"));
                        String contentType = xrp.getAttributeValue(null, "contentType");
                        // A missing or empty contentType attribute falls back to "json".
                        if (contentType == null || "".equals(contentType)) {
                            contentType = "json";
                        }
                        request.setContentType(contentType);
                        // Boolean flags not present in the tag use the default given here, e.g.
                        // isAddNormParam true and isCheckSign false.
                        request.setAddNormParam(xrp.getAttributeBooleanValue(null, "isAddNormParam", true));
                        request.setCheckSign(xrp.getAttributeBooleanValue(null, "isCheckSign", false));
                        request.setWithTime(xrp.getAttributeBooleanValue(null, "isWithTime", true));
                        request.setResultInfoName(xrp.getAttributeValue(null, "resultInfoName"));
                        request.setNoneRespons(xrp.getAttributeBooleanValue(null, "isNoneRespons", false));
                        request.setNeedUid(xrp.getAttributeBooleanValue(null, "isNeedUid", false));
                        request.setNeedGZIPBack(xrp.getAttributeBooleanValue(null, "isNeedGZIPBack", false));
                        request.setNeedCache(xrp.getAttributeBooleanValue(null, "isNeedCache", false));
                        // Both lifetimes default to 20 when the attribute is absent.
                        request.setTimeToLive(xrp.getAttributeIntValue(null, "timeToLive", 20));
                        request.setSoftTimeToLive(xrp.getAttributeIntValue(null, "softTimeToLive", 20));
                        // A repeated key replaces the earlier item, and a missing key is stored
                        // under the null key.
                        requests.put(key, request);
                    }
                }
                xrp.next();
            }
        } catch (XmlPullParserException e) {
            LogManager.e(e.getMessage());
        } catch (IOException e) {
            LogManager.e(e.getMessage());
        } finally {
            // Closing here releases the resource parser even after an exception.
            xrp.close();
        }
        return requests;
    }
}
