/*
 * Runs the SMS-code login screen, which gets the phone number from the launching intent. Tapping
 * the get-code view asks the shared presenter to send a code; once the server confirms, a
 * countdown starts, and the view stays disabled until the countdown finishes. Tapping login sends
 * the typed number and the entered code. A LoginResult that LoginSuccUtil records successfully
 * ends in loginSucc, which broadcasts the login, sets result 11 and closes the screen.
 */
package com.app.hunzhi.login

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
import com.app.config.Constant
import com.app.hunzhi.lead.UserLikeAc
import com.app.hunzhi.model.bean.LoginResult
import com.app.utils.LogManager
import com.app.utils.LoginSuccUtil
import com.app.widgets.inputview.VerificationCodeInputView
import com.hunzhi.app.R
import java.util.TreeMap

class MsgCodeAc : BaseMsgCodeAc() {
    companion object {
        /**
         * The activity is started with request code 11, which matches the result code 11 that
         * loginSucc sets.
         */
        fun startThisAcForResult(context: Activity, phoneNum: String?) {
            context.startActivityForResult(Intent(context, MsgCodeAc::class.java).also {
                it.putExtra("phoneNum", phoneNum)
            }, 11)
        }
    }

    private var phoneNum: String? = null
    /**
     * These codes go to presenter.getData and come back in onSuccessResultHttpData, where they
     * tell a login reply from a code-sending reply.
     */
    private val R_LOGIN = 1
    private val R_MSGCODE = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_input_verify_code)
        phoneNum = intent.getStringExtra("phoneNum")
        LogManager.i("onCreate  phoneNum:$phoneNum")
        LogManager.i("LoginAc   onCreate")
    }

    override fun initPresenter(): BaseNetWorkPresenter? {
        return BaseNetWorkPresenter()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogManager.i("LoginAc   onNewIntent")
    }

    private fun login() {
        // TreeMap keeps the request parameters ordered by key name.
        val map: MutableMap<String, String> = TreeMap()
        map["mobile"] = findViewById<EditText>(com.example.hunzhi.R.id.et_phone)!!.text.toString()
        map["SMSCode"] = findViewById<VerificationCodeInputView>(R.id.gp_code)!!.code
        presenter.getData("验证码登录", map, R_LOGIN, true)
    }

    private fun sendMsgCode() {
        // An empty or null number stops here with a toast, so no request is sent and no countdown
        // starts.
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号")
            return
        }
        val map: MutableMap<String, String> = TreeMap()
        map["mobile"] = phoneNum!!
        presenter.getData("获取验证码", map, R_MSGCODE)
    }

    override fun onSuccessResultHttpData(requestCode: Int, resultData: Any) {
        super.onSuccessResultHttpData(requestCode, resultData)
        // A LoginResult that loginSuccRecord rejects shows a failure toast and leaves the screen
        // open. A reply of any other type is ignored.
        if (requestCode == R_LOGIN) {
            if (resultData is LoginResult) {
                if (LoginSuccUtil.loginSuccRecord(this, resultData)) {
                    loginSucc(resultData)
                } else {
                    showToast("登陆失败")
                }
            }
        } else if (requestCode == R_MSGCODE) {
            // The countdown starts only after the server confirms the send, not when the view is
            // tapped.
            openCountDown(false)
            showToast("已为您发送短信验证码，请注意查收")
        }
    }

    private fun loginSucc(loginResult: LoginResult) {
        // isNew is compared as text, so any value other than "true", including null, skips
        // UserLikeAc. The broadcast, result and finish run either way.
        if ("true" == loginResult.isNew) {
            startActivity(Intent(this, UserLikeAc::class.java))
        }
        sendBroadcast(Intent("USER_LOGINED_ACTION"))
        setResult(11)
        finish()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> {
                login()
            }
            R.id.tv_get_code -> {
                sendMsgCode()
            }
            R.id.tv_agree -> {
                UrlHelper.skip(this, "用户协议", Constant.ADDRESS_user)
            }
        }
    }

    override fun onStartTime() {
        super.onStartTime()
        // Keeping the view disabled during the countdown blocks repeat code requests until
        // onFinishTime enables it again.
        findViewById<TextView>(com.example.hunzhi.R.id.tv_get_code)!!.isEnabled = false
    }

    override fun onFinishTime() {
        super.onFinishTime()
        findViewById<TextView>(com.example.hunzhi.R.id.tv_get_code)!!.isEnabled = true
    }
}
