/*
 * Lets a user gain teacher rights by typing a code or scanning one, and also offers a
 * customer-service contact. Both code paths end in bindQR, which sends the code with request code
 * 201; success opens TeacherSuccessDialogAc and closes this screen. The bottom button fetches the
 * contact with request code 101, stores its id and image URL, and shows them in a
 * TeacherQRCodeDialog. Scanning first checks camera permission: it asks with code 33 if needed and
 * starts CaptureActivity with code 156 once the permission is granted.
 */
package com.app.hunzhi.mineaccount.teacher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class TeacherActivateAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener{

    /**
     * Contact details from the 101 response, kept for showDialog.
     */
    private String wechatID,wechatImg;
    private EditText et_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_teacher_activate);
        hideTitleBarLine();

        initView();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        findViewById(R.id.ll_qrcode).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bottombtn)).setOnClickListener(this);
        et_code = (EditText)findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.tv_codebtn)).setOnClickListener(this);

    }

    private void getData(){
        // Sends no parameters; null is passed instead of a map.
        getPresenter().getData("获取教师客服信息",null,101);
    }
    private void bindQR(String code){
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        // The typed or scanned code goes in as it is, so an empty typed code is still sent.
        paramsMap.put("code", code);
        getPresenter().getData("获得教师权益", paramsMap, 201);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object httpData) {
        super.onSuccessResultHttpData(requestCode, httpData);

        if (101 == requestCode) {
            // A null payload skips the dialog.
            if(httpData==null) return;

            // The payload must be a String-to-String TreeMap. A missing "id" or "img" key leaves
            // that field null.
            TreeMap<String,String> data = (TreeMap<String, String>)httpData;
            wechatID = data.get("id");
            wechatImg = data.get("img");

            showDialog();
        }else if(201==requestCode){
            // Code 201 needs no payload: any success opens the success screen and closes this one.
            startAc(TeacherSuccessDialogAc.class);
            finish();
        }

    }

    private void showDialog(){
        // With no image URL no dialog appears, even if an id arrived.
        if(TextUtils.isEmpty(wechatImg)) return;
        TeacherQRCodeDialog dialog = new TeacherQRCodeDialog(this);
        dialog.setContent(wechatID);
        dialog.setImage(wechatImg);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_bottombtn){
            getData();
        }else if(id == R.id.ll_qrcode){
            gotoScan();
        }else if(id == R.id.tv_codebtn){
            bindQR(et_code.getText().toString());
        }
    }

    private void gotoScan() {
        // If camera access is missing, scanning waits for onRequestPermissionsResult with code 33
        // instead of starting now.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 33);
        } else {
            startActivityForResult(new Intent(this, CaptureActivity.class), 156);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scanner returns no data, and the call is ignored.
        if (null == data) return;

        if (requestCode == 156) {
            String lg_url = data.getStringExtra("qr_scan_result");

            if (!TextUtils.isEmpty(lg_url)) {
                // A scanned code takes the same path as a typed one.
                bindQR(lg_url);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 33) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as denied and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, CaptureActivity.class), 156);
            } else {
                ToastUtils.show(this, getString(R.string.alivc_player_agree_camera_permission));
            }
        }
    }
}
