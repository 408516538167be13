/*
 * Drives an SMS-code login screen: a caller starts it for result with a phone number, taps send
 * either a code request or a login request through the network presenter, and one success callback
 * tells the two apart by request code. A successful code request starts the countdown, whose start
 * and finish hooks disable and then re-enable the get-code view. A login whose result is recorded
 * broadcasts a login action, opens a preference screen for new users, and finishes with result 11.
 */
package com.app.rsfy.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.app.common.base.BaseMsgCodeAc
import com.app.common.h5hybrid.UrlHelper
import com.app.common.mvpbase.BaseNetWorkPresenter
import com.app.rsfy.lead.UserLikeAc
import com.app.rsfy.model.bean.LoginResult
import com.app.utils.LogManager
import com.app.utils.LoginSuccUtil
import com.app.widgets.inputview.VerificationCodeInputView
import com.hunzhi.app.R

import java.util.TreeMap

class MsgCodeAc : BaseMsgCodeAc() {
    private var phoneNum: String? = null

    companion object {
        /**
         * Request code 11 matches the result code set in loginSucc, so the caller can check either
         * one against the same number.
         */
        fun startThisAcForResult(
            context: Activity, phoneNum: String?
        ) {
            val intent = Intent(context, MsgCodeAc::class.java)
            intent.putExtra("phoneNum", phoneNum)
            context.startActivityForResult(intent, 11)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_input_verify_code)
        // phoneNum stays null if the extra is absent, and sendMsgCode then stops with a toast
        // before any request.
        phoneNum = intent.getStringExtra("phoneNum")
        LogManager.i("onCreate  phoneNum:$phoneNum")
        LogManager.i("LoginAc   onCreate")
    }

    override fun initPresenter(): BaseNetWorkPresenter {
        return BaseNetWorkPresenter()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogManager.i("LoginAc   onNewIntent")
    }

    /**
     * R_LOGIN and R_MSGCODE are the request codes that onSuccessResultHttpData uses to route
     * responses, so they must stay distinct.
     */
    private val R_LOGIN = 1

    private fun login() {
        val map = TreeMap<String, String>()
        // The mobile number comes from the input field here, not from phoneNum, so login sends
        // whatever the user typed.
        val etPhone = findViewById<EditText>(com.example.ruoshuifangyuan.R.id.et_phone)!!
        map["mobile"] = etPhone.text.toString()
        map["SMSCode"] = findViewById<VerificationCodeInputView>(com.example.ruoshuifangyuan.R.id.gp_code)!!.code
        getPresenter<BaseNetWorkPresenter>().getData("验证码登录", map, R_LOGIN, true)
    }

    private val R_MSGCODE = 2

    private fun sendMsgCode() {
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号")
            return
        }
        val map = TreeMap<String, String?>()
        map["mobile"] = phoneNum
        getPresenter<BaseNetWorkPresenter>().getData("获取验证码", map, R_MSGCODE)
    }

    override fun onSuccessResultHttpData(requestCode: Int, resultData: Any) {
        super.onSuccessResultHttpData(requestCode, resultData)
        if (requestCode == R_LOGIN) {
            // A response that is not a LoginResult is ignored without any toast.
            if (resultData is LoginResult) {
                if (LoginSuccUtil.loginSuccRecord(this, resultData)) {
                    loginSucc(resultData)
                } else {
                    showToast("登陆失败")
                }
            }
        } else if (requestCode == R_MSGCODE) {
            openCountDown(false)
            showToast("已为您发送短信验证码，请注意查收")
        }
    }

    private fun loginSucc(loginResult: LoginResult) {


        // isNew is compared as the string "true", so null or any other value skips the preference
        // screen.
        if ("true" == loginResult.isNew) {
            startActivity(Intent(this, UserLikeAc::class.java))
        }
        sendBroadcast(Intent("USER_LOGINED_ACTION"))
        // startActivity runs before finish, so a new user lands on UserLikeAc while the caller
        // receives result 11.
        setResult(11)
        finish()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> login()
            R.id.tv_get_code -> sendMsgCode()
            R.id.tv_agree -> {
                UrlHelper.skip(
                    this, "用户协议",
                    "http://app.example/agreement/userAgreement.html"
                )
            }
        }
    }

    /**
     * Disabling the view during the countdown blocks repeat code requests until onFinishTime
     * re-enables it.
     */
    override fun onStartTime() {
        super.onStartTime()
        val tvGetCode = findViewById<TextView>(com.example.ruoshuifangyuan.R.id.tv_get_code)!!
        tvGetCode.isEnabled = false
    }

    override fun onFinishTime() {
        super.onFinishTime()
        val tvGetCode = findViewById<TextView>(com.example.ruoshuifangyuan.R.id.tv_get_code)!!
        tvGetCode.isEnabled = true
    }
}
