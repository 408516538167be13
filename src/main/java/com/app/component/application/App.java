/*
 * Application subclass that stores itself and its application context in statics on creation, then
 * sets up image loading, the offline play progress cache and the push receiver. It also offers
 * app-wide exit and logout helpers. Exit finishes every page on the AcStackManager stack. Both
 * logout paths clear the stored login fields and broadcast the logout action, which each BaseAc
 * passes to loginOut. One path then opens the login page; the other brings MainActivity forward on
 * its first page.
 */
package com.app.component.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.app.common.manager.AcStackManager;
import com.app.hunzhi.MainActivity;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.lunyu.OfflinePlayProgressCache;
import com.app.hunzhi.push.MobPushReceiverImpl;
import com.app.store.Store;
import com.app.widgets.ToastShow;
import com.mob.pushsdk.MobPush;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.InputStream;

/**
 * 应用入口：全局 Context、版本信息、退出与退出登录。
 */
public class App extends Application {
    /**
     * Set in onCreate, so it is null for code that runs before the Application is created.
     */
    public static Context appContext;
    private static App instance;

    /** 与 AndroidManifest 的 versionCode / versionName 一致 */
    public static final String VERSIONCODE = "1";
    public static final String VERSION_NAME = "1.0.0";

    private long lastBackTime = 0;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        OfflinePlayProgressCache.initContext(this);
        MobPush.addPushReceiver(new MobPushReceiverImpl());
    }

    /** 关闭全部页面 */
    public void exit() {
        AcStackManager.getInstance().finishAll();
    }

    /** 2 秒内连按两次返回键退出 */
    public void exitAppbyTwice() {
        long now = System.currentTimeMillis();
        // Example: a second press 1500 ms after the first exits. At 2500 ms, the time is reset and
        // the toast shows again.
        if (now - lastBackTime < 2000) {
            exit();
        } else {
            lastBackTime = now;
            new ToastShow(this).show("再按一次退出程序");
        }
    }

    /** 清除登录信息并打开登录页 */
    public void LogoutandGotoLogin(Context context) {
        clearLogin();
        LoginMainAc.startThisAc(context);
    }

    /** 清除登录信息并回到首页 */
    public void LogoutandShowMainAc(Activity activity) {
        clearLogin();
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, finishing the activities
        // above it and delivering this intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainActivity.CHOOSE_PAGE, MainActivity.FIRST_PAGE);
        activity.startActivity(intent);
    }

    private void clearLogin() {
        Store.puts(this, "Authorization", "");
        Store.setUserCustId(this, "");
        Store.setUserPhone(this, "");
        Store.setNickname(this, "");
        Store.setUserName(this, "");
        Store.setUserPhotoUrl(this, "");
        // setPackage keeps the broadcast inside this app, which matches the not-exported receivers
        // that BaseAc registers.
        sendBroadcast(new Intent("USER_LOGINOUT_ACTION").setPackage(getPackageName()));
    }

    /** https 证书，未内置时为 null（使用系统信任库） */
    public InputStream getCerInputStream() {
        return null;
    }
}
