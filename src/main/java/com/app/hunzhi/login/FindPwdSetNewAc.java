/*
 * Final step of password recovery: takes the phone number and SMS code handed over by FindPwdAc,
 * checks the new password and its confirmation, and submits them. The password is passed through
 * CorytTool.ecodeByMD5 before it is sent. A shared TextWatcher strips Han characters from both
 * password fields as they are typed. Two checkboxes toggle each field between masked and visible
 * text. On success it opens the login screen, sets result 11 so FindPwdAc also closes, and
 * finishes.
 */
package com.app.hunzhi.login;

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
import com.hunzhi.app.R;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPwdSetNewAc extends BaseMvpAc<BaseNetWorkPresenter> {

      private EditText et_new_pwd;
      private EditText et_new_pwd_again;

      /**
       * phoneNum and smsCode come only from the intent extras; newPwd and newPwdAgain are refilled
       * on each confirm.
       */
      private String phoneNum, smsCode, newPwd, newPwdAgain;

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

      private void initView() {
            et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
            et_new_pwd_again = findViewById(R.id.et_new_pwd_again);
            // One watcher instance serves both fields; it acts only on the Editable it is given,
            // so it keeps no per-field state.
            et_new_pwd.addTextChangedListener(mTextWathcer);
            et_new_pwd_again.addTextChangedListener(mTextWathcer);
            CheckBox cb_pwd_state = findViewById(R.id.cb_pwd_state);
            cb_pwd_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                              et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                              et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // Changing the input type can move the caret, so it is put back at the end
                        // of the text.
                        et_new_pwd.setSelection(et_new_pwd.getText().length());
                  }
            });
            CheckBox cb_pwd_state2 = findViewById(R.id.cb_pwd_state2);
            cb_pwd_state2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                              et_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                              et_new_pwd_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        et_new_pwd_again.setSelection(et_new_pwd_again.getText().length());
                  }
            });
      }

      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.btn_confirm:
                        // Both entries are trimmed, so surrounding spaces are neither validated
                        // nor hashed.
                        newPwd = et_new_pwd.getText().toString().trim();
                        newPwdAgain = et_new_pwd_again.getText().toString().trim();
                        // Checks run in order: empty, format via StringUtil.isPassWord,
                        // confirmation empty, mismatch. The first failure shows its toast and
                        // stops.
                        if (TextUtils.isEmpty(newPwd)) {
                              toastShow.show("请设置登录密码!");
                              return;
                        } else if (!StringUtil.isPassWord(newPwd)) {
                              showToast("请输入8-16位数字字母组合密码");
                              return;
                        }
                        if (TextUtils.isEmpty(newPwdAgain)) {
                              toastShow.show("请再次输入登录密码!");
                              return;
                        } else if (!newPwd.equals(newPwdAgain)) {
                              toastShow.show("输入的密码不一致，请重新输入");
                              return;
                        }
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("mobile", phoneNum);
                        // Only the hashed form of the password goes into the request; the SMS code
                        // from the previous screen is sent alongside unchanged.
                        String encryPwd = CorytTool.ecodeByMD5(newPwd);
                        treeMap.put("SMSCode", smsCode);
                        treeMap.put("password", encryPwd);
                        // Request code 1 is the value onSuccessResultHttpData tests for.
                        getPresenter().getData("找回密码", treeMap, 1);
                        break;
            }
      }

      @Override
      public void onSuccessResultHttpData(int requestCode, Object result) {
            super.onSuccessResultHttpData(requestCode, result);
            // The presenter also calls this with code 200 when any request finishes, failed ones too.
            if (requestCode != 1) return;
            showToast("密码重置成功");
            LoginMainAc.startThisAc(this);
            // Result 11 is what FindPwdAc's onActivityResult waits for before it finishes too, so
            // both recovery screens close behind the login screen.
            setResult(11);
            finish();
      }

      private final TextWatcher mTextWathcer = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                  // Finds the first character in U+4E00–U+9FA5 and deletes it. Editing the
                  // Editable here calls afterTextChanged again, so a pasted "ab中文" loses one
                  // character per call until "ab" is left.
                  if (s.length() > 0) {
                        int editStart = s.length() - 1;
                        String str = s.toString();
                        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                        Matcher m = p.matcher(str);
                        if (m.find()) {
                              s.delete(m.start(), m.end());
                        }
                  }
            }
      };
}
