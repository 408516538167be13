/*
 * Builds consent text by appending plain sentences and two tappable spans, one per document, each
 * opening its address through UrlHelper with its page title; the agree and decline helpers only
 * preset the labels of the inherited button setters.
 */
package com.app.widgets.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import com.app.common.h5hybrid.UrlHelper;
import com.app.config.Constant;

/**
 * First-start consent: the user agreement and privacy policy as links, with agree and decline
 * buttons. Neither the back key nor an outside touch closes it.
 */
public class PrivacyDialog extends CommonDialog {

    /**
     * Kept for the span click handlers, which open the pages from this Activity.
     */
    private final Activity activity;

    public PrivacyDialog(Activity context) {
        super(context);
        this.activity = context;
        setTitle("用户协议与隐私政策");
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("感谢您使用本应用！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读");
        appendLink(sb, "《用户协议》", "用户协议", Constant.ADDRESS_user);
        sb.append("和");
        appendLink(sb, "《隐私政策》", "隐私协议", Constant.ADDRESS_priv);
        sb.append("，点击“同意”即表示您已阅读并同意上述条款。");
        setContent(sb);
        setContentGravity(Gravity.LEFT);
        // A ClickableSpan reacts to taps only when its TextView has a link-capable movement
        // method, so the links depend on this call.
        setMovementMethod();
    }

    private void appendLink(SpannableStringBuilder sb, String text, final String title, final String url) {
        // The span runs from the old end to the new end: with 40 chars already in sb, the 6-char
        // text covers 40 to 46, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after, such
        // as "和", out of the link.
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlHelper.skip(activity, title, url);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setPositiveButton("同意", listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        setNegativeButton("不同意", listener);
    }
}
