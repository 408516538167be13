/*
 * Reads the appkey_config XML resource into a map of AppkeyInfo objects keyed by each item's name
 * attribute, copying each item's releasekey, debugkey and defaultkey attributes. The pull parser
 * is walked event by event until END_DOCUMENT and is closed in the finally block.
 */
package com.app.utils.resource;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.app.hunzhi.model.bean.AppkeyInfo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/** 
 * XmlParser
 */
public class XmlParserUtils {

	/**    
	 * 功能描述: 解析Appkey_config
	 * @param context
	 * @return HashMap<String,AppkeyInfo>    
	 */
	public static HashMap<String, AppkeyInfo> parserAppkeyConfig(Context context){
		 XmlResourceParser xml=context.getResources().getXml(R.xml.appkey_config);
		 HashMap<String, AppkeyInfo> appkeyConfig = new HashMap<String, AppkeyInfo>();  
	        try {
				while (xml.getEventType()!=XmlResourceParser.END_DOCUMENT) {
					if (xml.getEventType() == XmlResourceParser.START_TAG) {
				    	 if(xml.getName().equals("item")){
				    		 AppkeyInfo appkeyInfo=new AppkeyInfo();
				    		 String name=xml.getAttributeValue(null, "name");
				    		 appkeyInfo.setName(name);
				    		 appkeyInfo.setReleasekey(xml.getAttributeValue(null, "releasekey"));
				    		 appkeyInfo.setDebugkey(xml.getAttributeValue(null, "debugkey"));
				    		 String defaultKey=xml.getAttributeValue(null, "defaultkey");
				    		 appkeyInfo.setDefaultkey(defaultKey);
				    		 // A repeated name replaces the earlier entry, and a missing name
				    		 // attribute gives a null key, which HashMap accepts.
				    		 appkeyConfig.put(name, appkeyInfo); 
				    		 LogManager.i(" parserAppkeyConfig   name:"+name+"  defaultkey:"+defaultKey);
				    	 }
				     } 
				     // The parser advances here, outside the tag check, so it moves past every
				     // event type and not only start tags.
				     xml.next();
				}
			} catch (XmlPullParserException e) {
				 // Parse or read errors are only logged, and the returned map holds the items read
				 // before the failure.
				 LogManager.e(e.getMessage());
			} catch (IOException e) {
				LogManager.e(e.getMessage());
			} finally {
				xml.close();
			}
		return  appkeyConfig;
	}
}
