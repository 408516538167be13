/*
 * Password change screen with fields for the old password, the new password and its confirmation.
 * Each field has a checkbox that toggles whether the text is visible. The new and confirmation
 * fields share a watcher that strips Chinese characters as they are typed. On confirm the new pair
 * is checked. The old and new passwords are then passed through CorytTool.ecodeByMD5 and sent
 * under tag 100, and a tag-100 success shows a toast and closes the screen.
 */
package com.app.hunzhi.mineaccount.account;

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
import com.app.network.HttpErrorInfo;
import com.app.utils.kit.StringUtil;
import com.app.utils.secure.CorytTool;
import com.hunzhi.app.R;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录密码设定界面
 */
public class ResetPwdAc extends BaseMvpAc<BaseNetWorkPresenter> {
    /**
     * Filled from the trimmed field text each time confirm is pressed.
     */
    private String oldPsw, newPwd, newPwdAgain;//  登录密码
    private EditText et_old_psw,et_new_pwd,et_new_pwd_again;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ac_reset_pwd_account);
        setTitle("设定密码");
        initView();
    }
    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        et_old_psw=findViewById(R.id.et_old_psw);
        et_new_pwd=findViewById(R.id.et_new_pwd);
        et_new_pwd_again=findViewById(R.id.et_new_pwd_again);
        et_new_pwd.addTextChangedListener(mTextWathcer);
        et_new_pwd_again.addTextChangedListener(mTextWathcer);
        CheckBox cb_pwd_state=findViewById(R.id.cb_pwd_state);
        cb_pwd_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // Switching the input type moves the caret, so setSelection below puts it back
                    // at the end of the text.
                    et_old_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    et_old_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_old_psw.setSelection(et_old_psw.getText().length());
            }
        });
        CheckBox cb_pwd_state2=findViewById(R.id.cb_pwd_state2);
        cb_pwd_state2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // Same toggle as above, applied to the new-password field.
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_new_pwd.setSelection(et_new_pwd.getText().length());
            }
        });
        CheckBox cb_pwd_state3=findViewById(R.id.cb_pwd_state3);
        cb_pwd_state3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // Same toggle as above, applied to the confirmation field.
                    et_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    et_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_new_pwd_again.setSelection(et_new_pwd_again.getText().length());
            }
        });
    }
    //限制中文
    private final TextWatcher mTextWathcer = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            if (e.length() > 0) {
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                String str = e.toString();
                Matcher m = p.matcher(str);
                if (m.find()) {
                    e.delete(m.start(), m.end());
                }
            }
        }
    };
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:  //确认修改
                oldPsw=et_old_psw.getText().toString().trim();
                newPwd=et_new_pwd.getText().toString().trim();
                newPwdAgain=et_new_pwd_again.getText().toString().trim();
                // Checks run in this order and stop at the first failure. Because fields are
                // trimmed, spaces-only input counts as empty.
                if (TextUtils.isEmpty(newPwd)) {
                    toastShow.show("请设置登录密码!");
                    return;
                } else if (!StringUtil.isPassWord(newPwd)) {
                    showToast("请输入8-16位数字字母组合密码");
                    return;
                } else if (TextUtils.isEmpty(newPwdAgain)) {
                    toastShow.show("请再次输入登录密码!");
                    return;
                } else if (!(newPwd.equals(newPwdAgain))) {
                    toastShow.show("输入的密码不一致，请重新输入");
                    return;
                }

                TreeMap<String,String> params=new TreeMap<>();
                // Both values pass through the same CorytTool.ecodeByMD5 call before they are
                // sent.
                params.put("oldPassword", CorytTool.ecodeByMD5(oldPsw));
                params.put("password", CorytTool.ecodeByMD5(newPwd));
                getPresenter().getData("修改密码",params,100);
                break;
        }
    }

    @Override
    public void onSuccessResultHttpData(int method, Object object) {
        super.onSuccessResultHttpData(method, object);
        // Any tag-100 success closes the screen, whatever object comes back.
        if(method==100){
            showToast("设定密码成功");
            finish();
        }
    }

    @Override
    public void onErrorResultHttpData(int tag, HttpErrorInfo httpErrorInfo) {
        super.onErrorResultHttpData(tag, httpErrorInfo);
    }
}
