/*
 * Routes a URL to its destination: web addresses open in LoadHtmlAc, hzapp links go to UrlScheme,
 * and anything else is parsed as an intent URI and started as a browsable intent. A null context
 * or empty URL does nothing, and parse or launch failures are only logged.
 */
package com.app.common.h5hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class UrlHelper {

    public static void skip(Context context, String url) {
        // The two-argument form passes an empty title, so LoadHtmlAc falls back to the page's own
        // title.
        skip(context, "", url);
    }

    public static void skip(Context context, String title, String url) {

        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        // Any string beginning with "http" matches, which already includes "https".
        if (url.startsWith("http") || url.startsWith("https")) {

            Intent intent = new Intent(context, LoadHtmlAc.class);
            intent.putExtra("web_view_title", title);
            intent.putExtra("web_view_url", url);
            context.startActivity(intent);

        } else if(url.startsWith("hzapp")){
            try {
                Uri uri = Uri.parse(url);
                if ( uri != null ){
                    UrlScheme.getInstance().handleUri( context, uri );
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                /**
                 * This is a check to prevent auto launch of applications when tapped while they are already running.
                 */
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // 不允许网页指定具体组件
                intent.setComponent(null);
                // Clearing the selector makes resolution use this intent itself, with its
                // BROWSABLE category, rather than a selector parsed from the URI.
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
