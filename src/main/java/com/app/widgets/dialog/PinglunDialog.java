/*
 * Bottom-anchored comment input: the text field is looked up once at construction, the send button
 * trims and checks its text, and show() docks the window at the bottom with screen width, asks for
 * the soft keyboard and focuses the field before showing.
 */
package com.app.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.app.utils.view.ScreenUtil;
import com.app.widgets.ToastShow;
import com.hunzhi.app.R;

/**
 * Comment input at the bottom of the screen. "发送" hands the trimmed text to the listener and
 * closes; an empty text only shows a toast.
 */
public class PinglunDialog extends Dialog {

    /**
     * Kept as the Context for the toast shown on empty input.
     */
    private final Activity context;
    private EditText etContent;
    private OnSendClickedListener sendClickedListener;

    public PinglunDialog(Activity context) {
        super(context, R.style.commonDialog);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_pinglun, null));
        initViews();
    }

    private void initViews() {
        etContent = (EditText) findViewById(R.id.et_pinglun_content);
        findViewById(R.id.tv_pinglun_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are removed first, so text made only of spaces
                // counts as empty and the dialog stays open.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    new ToastShow(context).show("请输入评论内容");
                    return;
                }
                // The listener must be set before sending; the dialog closes first, then the
                // trimmed text is passed on.
                dismiss();
                sendClickedListener.onClick(content);
            }
        });
    }

    public void setSendClickedListener(OnSendClickedListener sendClickedListener) {
        this.sendClickedListener = sendClickedListener;
    }

    @Override
    public void show() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ScreenUtil.getScreenWidth();
        getWindow().setAttributes(p);
        // SOFT_INPUT_STATE_VISIBLE together with focus on the field brings the keyboard up with
        // the dialog, ready to type.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        etContent.requestFocus();
        super.show();
    }

    public interface OnSendClickedListener {
        void onClick(String content);
    }
}
