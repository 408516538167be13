/*
 * Saves the logged-in user's profile fields into Store and keeps the application context in a
 * static field. A static Handler and a JPush TagAliasCallback form a retry loop: an MSG_SET_ALIAS
 * message makes the handler call JPushInterface.setAliasAndTags, and a 6002 result reposts the
 * same message after a delay. setAlias posts the first message. The handler reads mcontext, so
 * loginSuccRecord must have run before an alias message is handled.
 */
package com.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.hunzhi.model.bean.LoginResult;
import com.app.store.Store;
import com.app.utils.kit.StringUtil;

import java.util.Set;

/** 
* @ClassName: LoginSuccUtil 
* @Description: 登录成功后保存数据
*/
public class LoginSuccUtil {
    private static final int MSG_SET_ALIAS = 1001;
    private static Context mcontext; 
    /**
     * The no-argument Handler binds to the looper of the thread that first initialises this class,
     * and handleMessage runs on that looper.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogManager.d("Set alias in handler.    alias:" + msg.obj);
                    JPushInterface.setAliasAndTags(mcontext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    LogManager.i("Unhandled msg - " + msg.what);
            }
        }
    };
    
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogManager.i("Set tag and alias success");
                    break;
                case 6002:
                    LogManager.i("Failed to set alias and tags due to timeout. Try again after 60s.");
                    // Reposts with the alias that was returned, after 1000 * 60 = 60000 ms.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    LogManager.e("Failed with errorCode = " + code);
            }
        }
    };


	/** 
	* @param context
	* @param info 
	* @return boolean 是否保存成功
	*/
    public static boolean loginSuccRecord(Context context, LoginResult info){
        
        // Keeping the application context, not the caller's, keeps an activity out of this static
        // field. This line runs before the validity check.
        mcontext = context == null ? null : context.getApplicationContext();
        
        // Returns false before writing anything to Store when the context, the result or its id is
        // missing.
        if (context == null || info == null || StringUtil.isNull(info.id)) {
			return false;
		}
        //UserInfo
        Store.setUserCustId(context, info.id);
        Store.setUserPhone(context, info.mobile);
        Store.setNickname(context, info.nickName);
        // nickName is stored both as nickname and as user name.
        Store.setUserName(context, info.nickName);

        Store.setUserPhotoUrl(context, info.imageUrl);

        // mobile is saved both as the current phone and as the last phone.
        Store.setLastPhone(context, info.mobile);

        return true;
    }

    private static void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
