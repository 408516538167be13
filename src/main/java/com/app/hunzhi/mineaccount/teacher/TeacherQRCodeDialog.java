/*
 * A dialog that shows a contact ID with a copy button, plus a picture from either a drawable or a
 * URL loaded by Universal Image Loader. Callers set the content and image after construction and
 * then call show, which sizes the window to 80% of the screen width. While a URL loads, a progress
 * dialog is shown and closed on completion; on failure or cancel the whole dialog closes too. The
 * content field is shared between setContent and the copy button.
 */
package com.app.hunzhi.mineaccount.teacher;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.utils.LogManager;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.BkProgressDialog;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class TeacherQRCodeDialog extends Dialog {

    private final Context context;
    private final View mView;
    private ImageView img = null;
    private TextView tv_wechat,tv_copy;
    private BkProgressDialog progressDialog;
    /**
     * The raw ID without the label prefix. The copy button puts this on the clipboard, not the
     * displayed text.
     */
    private String content;

    public TeacherQRCodeDialog(Context context) {
        super(context, R.style.commonDialog);
        this.context = context;

        LayoutInflater mInflater = getLayoutInflater();
        mView = mInflater.inflate(R.layout.dialog_teacher_qrcode, null);
        setContentView(mView);

        initViews();
    }

    private void initViews() {
        img = (ImageView) findViewById(R.id.imgType);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever content was last passed to setContent.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", content));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content){
        this.content = content;
        // The prefix is for display only: content "abc" shows as "微信ID: abc" while "abc" is what
        // gets copied.
        tv_wechat.setText("微信ID: "+content);
    }

    /**
     * 加载本地图片
     */
    public void setImage(int imgId) {
        // 0 means no resource, so the call does nothing.
        if (imgId != 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(imgId);
        }
    }

    /**
     * 加载网络图片
     *
     * @param url
     */
    public void setImage(String url) {
        // A null or empty URL leaves the image view untouched.
        if (TextUtils.isEmpty(url))
            return;
        img.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, img, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showProgressDialog();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load closes the whole dialog as well as the spinner, so the dialog does
                // not stay open without its picture.
                dismissProgressDialog();
                dismiss();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgressDialog();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load is handled like a failure.
                dismissProgressDialog();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Exceptions from sizing or showing, such as showing after the host window is gone, are
        // printed and swallowed, so show never throws.
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is 80% of the screen: a 1080 px wide screen gives 864. It is set on each call,
            // just before showing.
            params.width = (int) (ScreenUtil.getScreenWidth() * 0.8);
            getWindow().setAttributes(params);

            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        // The progress dialog is created once and reused for later loads.
        if (progressDialog == null) {
            progressDialog = BkProgressDialog.getInstance(context);
        }

        progressDialog.setContentText("正在加载中...");
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // It is dismissed only if it exists and is showing; a failure to dismiss is logged, not
        // rethrown.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                LogManager.e("网络提示框关闭失败");
            }
        }
    }

}
