/*
 * Screen for attaching a phone number to the account, reusing the ac_found_pwd layout with the
 * next button relabelled to bind. The number arrives as an intent extra from startThisAc, prefills
 * the phone field and keys the code countdown set up in onCreate. Clicks on the code and bind
 * buttons validate the inputs and assemble parameter maps. A success callback with R_VERIFY_CODE
 * starts the countdown; one with R_BIND_PHONE stores the returned customer id and the phone
 * number, then closes the screen.
 */
package com.app.rsfy.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.common.base.BaseVerifyAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.component.application.App;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class BindMobileAc extends BaseVerifyAc {

    /**
     * Flags matched against the flag given to onSuccessResultHttpData, telling the code reply
     * apart from the bind reply.
     */
    private final int R_VERIFY_CODE = 1;
    private final int R_BIND_PHONE = 2;

    private EditText et_phone, et_security_code;
    private Button btn_next;
    private String phoneNum, verifyCode;

    public static final void startThisAc(Activity activity, String phoneNum) {
        LogManager.i("startThisAc  phoneNum:" + phoneNum);
        Intent intent = new Intent(activity, BindMobileAc.class);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_found_pwd);
        setTitle("绑定手机号");
        // The back arrow is hidden, and the back key goes to App.exitAppbyTwice instead of the
        // default finish.
        setBackBtnVisibility(View.INVISIBLE);

        phoneNum = getIntent().getStringExtra("phoneNum");
        LogManager.i("onCreate  phoneNum:" + phoneNum);
        // The countdown key is the literal 3 followed by the number, so the number 123 gives 3123
        // and a missing extra gives 3null.
        initCountdown("3" + phoneNum);
        initView();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return null;
    }

    @Override
    protected Button getBtnGetCodeView() {
        return findViewById(R.id.btn_get_code);
    }

    private void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_security_code = findViewById(R.id.et_security_code);
        btn_next = findViewById(R.id.btn_next);

        et_phone.setText(phoneNum);
        btn_next.setText("绑定");
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_code) {  //获取短信验证
            // Clicks are ignored with no message whenever isCanRequestCode returns false, before
            // the field is even read.
            if (!isCanRequestCode()) return;
            // The field is re-read because the user may have edited the prefilled number, and
            // phoneNum then holds the edited value.
            phoneNum = et_phone.getText().toString();
            if (StringUtil.isEmpty(phoneNum)) {
                toastShow.show("请输入手机号！");
                return;
            }

            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("tel", phoneNum);
            treeMap.put("type", "3");
        } else if (id == R.id.btn_next) { //下一步
            phoneNum = et_phone.getText().toString();
            if (StringUtil.isEmpty(phoneNum)) {
                toastShow.show("请输入手机号！");
                return;
            }
            // Only the code is trimmed; the phone text stays as typed, so a field holding only
            // spaces still passes the empty check.
            verifyCode = et_security_code.getText().toString().trim();
            if (StringUtil.isEmpty(verifyCode)) {
                toastShow.show("请输入验证码！");
                return;
            }
            TreeMap<String, String> treeMap2 = new TreeMap<>();
            treeMap2.put("tel", phoneNum);
            treeMap2.put("smsCode", verifyCode);
        }
    }

    @Override
    public void onSuccessResultHttpData(int flag, Object obj) {
        super.onSuccessResultHttpData(flag, obj);

        if (flag == R_VERIFY_CODE) {  //获取短信验证码
            openCountDown(true);
        } else if (flag == R_BIND_PHONE) {  //绑定手机号
            //修改用户信息
            TreeMap<String, String> treeMap = (TreeMap<String, String>) obj;
            String custid = treeMap.get("custid");
            // An empty or absent custid leaves the stored customer id unchanged, while the phone
            // is stored either way.
            if (!TextUtils.isEmpty(custid)) {
                Store.setUserCustId(this, custid);
            }
            // phoneNum is the value last read in onClick, not necessarily the original intent
            // extra.
            Store.setUserPhone(this, phoneNum);
            showToast("绑定成功");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Finishes only when a child screen returns with both request code 11 and result code 11.
        if (requestCode == 11 && resultCode == 11) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        App.getInstance().exitAppbyTwice();
    }

}
