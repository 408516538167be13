/*
 * Second step of password recovery. It takes the phone number and SMS code from the intent built
 * by FindPwdAc and has the user enter the new password twice. A shared TextWatcher strips CJK
 * ideographs from both fields, and two checkboxes switch each field between masked and visible
 * text. After validation the password goes through CorytTool.ecodeByMD5 and is sent with the
 * number and code. Any success reply opens the login screen, sets result 11 so FindPwdAc also
 * finishes, and closes this screen.
 */
package com.app.rsfy.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.utils.LogManager;
import com.app.utils.kit.StringUtil;
import com.app.utils.secure.CorytTool;
import com.app.widgets.dialog.CommonDialog;
import com.hunzhi.app.R;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPwdSetNewAc extends BaseMvpAc<BaseNetWorkPresenter> {
    private String phoneNum, smsCode;
    private CommonDialog dialog;
    private EditText et_new_pwd, et_new_pwd_again;
    private String newPwd, newPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reset_pwd);

        phoneNum = getIntent().getStringExtra("phoneNum");
        smsCode = getIntent().getStringExtra("smsCode");

        LogManager.i("onCreate  phoneNum:" + phoneNum);
        initView();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    //限制不能输入汉字
    private TextWatcher mTextWathcer = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the first match is removed per call. Editing s inside afterTextChanged fires
            // the watcher again, so each further ideograph goes on a later pass; pasting ab
            // followed by two ideographs leaves ab after two passes.
            if (s.length() > 0) {
                String str = s.toString();
                // The range covers the common CJK Unified Ideographs block; letters, digits,
                // symbols and CJK punctuation are left alone.
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = pattern.matcher(str);
                if (m.find()) {
                    s.delete(m.start(), m.end());
                    return;
                }
            }
        }
    };

    private void initView() {
        et_new_pwd = findViewById(R.id.et_new_pwd);
        et_new_pwd_again = findViewById(R.id.et_new_pwd_again);

        // One watcher instance serves both fields; it keeps no state and edits only the Editable
        // it is handed.
        et_new_pwd.addTextChangedListener(mTextWathcer);
        et_new_pwd_again.addTextChangedListener(mTextWathcer);

        CheckBox cb_pwd_state = findViewById(R.id.cb_pwd_state);
        cb_pwd_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置EditText文本为可见的
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //设置EditText文本为隐藏的
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back after the last
                // character.
                et_new_pwd.setSelection(et_new_pwd.getText().length());
            }
        });

        CheckBox cb_pwd_state2 = findViewById(R.id.cb_pwd_state2);
        cb_pwd_state2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置EditText文本为可见的
                    et_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //设置EditText文本为隐藏的
                    et_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_new_pwd_again.setSelection(et_new_pwd_again.getText().length());
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Both values are trimmed, so leading or trailing spaces are neither checked nor sent.
            newPwd = et_new_pwd.getText().toString().trim();
            newPwdAgain = et_new_pwd_again.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd)) {
                toastShow.show("请设置登录密码!");
                return;
            }
            // The format rule lives in StringUtil.isPassWord; the toast describes 8 to 16
            // characters mixing letters and digits.
            if (!StringUtil.isPassWord(newPwd)) {
                showToast("请输入8-16位数字字母组合密码");
                return;
            }
            if (TextUtils.isEmpty(newPwdAgain)) {
                toastShow.show("请再次输入登录密码!");
                return;
            }
            // Compared after trimming, so abc12345 with a trailing space equals abc12345.
            if (!newPwd.equals(newPwdAgain)) {
                toastShow.show("输入的密码不一致，请重新输入");
                return;
            }

            TreeMap<String, String> treeMap2 = new TreeMap<>();
            treeMap2.put("mobile", phoneNum);
            // Only the ecodeByMD5 result goes into the map; the typed password is not sent as
            // entered.
            String enryptedPwd = CorytTool.ecodeByMD5(newPwd);
            // The code typed on the previous screen is sent here for the first time, under the key
            // SMSCode.
            treeMap2.put("SMSCode", smsCode);
            treeMap2.put("password", enryptedPwd);
            ((BaseNetWorkPresenter) getPresenter()).getData("找回密码", treeMap2, 1);
        }
    }

    @Override
    public void onSuccessResultHttpData(int flag, Object obj) {
        super.onSuccessResultHttpData(flag, obj);
        // The flag is not checked because this screen issues a single request, with flag 1.
        showToast("密码重置成功");
        LoginMainAc.startThisAc(this);
        // Result 11 is the value FindPwdAc.onActivityResult waits for before finishing itself.
        setResult(11);
        finish();
    }

}
