/*
 * Confirms a login carried by a scanned QR code. The code arrives as the "code" extra, and tapping
 * tv_bottombtn sends it with request code 100; success shows a toast and closes the screen. An
 * error for code 100 switches the page to an expired-code state that shows a rescan button in
 * place of confirm and cancel. A rescan opens CaptureActivity with code 156, and a non-empty
 * result starts a new QRCodeLoginAc with the new code and finishes this one.
 */
package com.app.hunzhi.mineaccount.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.network.HttpErrorInfo;
import com.app.utils.LogManager;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class QRCodeLoginAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {

    private TextView tv_scanbtn,tv_cancel,tv_bottombtn,tv_text;
    private ImageView iv_img;

    private final String TAG = "QRCodeLoginAc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_teacher_qrcodelogin);
        setTitle("扫码登录");
        initView();
        // code is null if the extra is absent; login then puts a null value into its map.
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {

        iv_img = (ImageView)findViewById(R.id.iv_img);
        tv_text = (TextView)findViewById(R.id.tv_text);
        tv_bottombtn = (TextView) findViewById(R.id.tv_bottombtn);
        tv_scanbtn = (TextView) findViewById(R.id.tv_scanbtn);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_bottombtn.setOnClickListener(this);
        tv_scanbtn.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    /**
     * The scanned value taken from the "code" extra, and the only parameter login sends.
     */
    private String code;
    private void login(){
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();

        paramsMap.put("code", code);

        // Request code 100 is shared with the success and error handlers below.
        getPresenter().getData("扫码登录",paramsMap,100);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object httpData) {
        super.onSuccessResultHttpData(requestCode, httpData);

        if (100 == requestCode) {
            showToast("登录成功");
            finish();
        }

    }

    @Override
    public void onErrorResultHttpData(int httpCode, HttpErrorInfo httpErrorInfo) {
        // A failed login request is shown as an expired code. Confirm and cancel are hidden and
        // only the rescan button stays, so the user can scan again or go back.
        if (100 == httpCode) {
            iv_img.setImageResource(R.drawable.img_qrcode_login_error);
            tv_text.setText("二维码已失效\n请重新扫描");
            tv_scanbtn.setVisibility(View.VISIBLE);
            tv_bottombtn.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.tv_bottombtn){
            login();
        }else if(id==R.id.tv_cancel){
            finish();
        }else if(id == R.id.tv_scanbtn){
            // Request code 156 marks the scanner result that onActivityResult handles.
            startActivityForResult(new Intent(this, CaptureActivity.class), 156);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult   requestCode:"+requestCode+"  resultCode:"+resultCode+"  data:"+data);
        if (requestCode == 156) {
            if (null != data) {
                // The scanner returns its decoded text under "qr_scan_result"; a cancelled or
                // empty scan leaves the page as it is.
                String lg_url = data.getStringExtra("qr_scan_result");

                if (!TextUtils.isEmpty(lg_url)) {
                    Bundle bu = new Bundle();
                    bu.putString("code", lg_url);
                    // Instead of reusing this instance, a fresh QRCodeLoginAc gets the new code
                    // and this one finishes. The new code then goes through onCreate the same way
                    // the first one did.
                    startAc(QRCodeLoginAc.class, bu);
                    finish();
                }
            }
        }

    }

}
