/*
 * Calls HttpFactory.getHttpData directly with a request key and parameters. Each success or
 * failure payload goes into one shared list, and each call waits for a new entry. One case logs in
 * by SMS code this way, then opens a screen whose list needs the stored token. Another shows a
 * failing password change handing the server's message to the caller and keeping the session. A
 * third shows a rejected token logging out and opening the login screen.
 */
package com.app.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.component.application.App;
import com.app.hunzhi.lead.UserLikeAc;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.store.Store;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import stubs.server.BackendServer;

/** The annotation channel: HttpFactory -> generated table -> OkHttpRequestImp -> LoanHttpIntercept. */
@RunWith(RobolectricTestRunner.class)
public class HttpFactoryTest {
    /**
     * Success data and failure info go into one list in arrival order. Callers cast the result by
     * expectation, so a ClassCastException shows the other branch ran.
     */
    private final List<Object> results = new ArrayList<>();
    private final IHttpCallback callback = new IHttpCallback() {
        @Override
        public void onResponsSuccess(int code, Object data) {
            results.add(data);
        }

        @Override
        public void onResponsFailed(int code, HttpErrorInfo error) {
            results.add(error);
        }

        // A finished call adds nothing, so only a success or failure entry ends send's wait.
        @Override
        public void onResponsFinished(int code) {
        }
    };

    /**
     * send records the list size before the call and returns the entry at that index, the first
     * one added afterwards. Calls run one after another, so that entry answers this request.
     */
    private Object send(String key, TreeMap<String, String> params) throws Exception {
        int before = results.size();
        HttpFactory.getHttpData(key, params, 1, callback);
        Backend.await(() -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void loginStoresTokenFromHeaderAndScreenSendsIt() throws Exception {
        BackendServer server = Backend.start();
        TreeMap<String, String> p = new TreeMap<>();
        p.put("mobile", "13900000301");
        // The code request must come first, because server.smsCode reads the code the server
        // issued for this mobile. The reply itself is ignored.
        send("获取验证码", p);
        // The same map is reused, so the mobile is sent again alongside the code.
        p.put("SMSCode", server.smsCode("login", "13900000301"));
        LoginResult user = (LoginResult) send("验证码登录", p);
        assertEquals("13900000301", user.mobile);
        // Store.gets defaults to "", so a non-empty value means a token from the login reply was
        // stored.
        assertFalse(Store.gets(App.appContext, "Authorization", "").isEmpty());

        // 获取兴趣列表 needs the session: the list comes back into the screen only with the stored token sent.
        UserLikeAc ac = Robolectric.buildActivity(UserLikeAc.class).setup().get();
        RecyclerView list = ac.findViewById(R.id.rv_list);
        Backend.await(() -> list.getChildCount() > 0);
        assertEquals("古诗词", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // A null latest toast means neither an error nor an expiry message was shown while the
        // list loaded.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherStatusHandsServerMsgToCallerAndKeepsSession() throws Exception {
        // Backend.login stores a valid session first, so the failure below is not an expiry.
        Backend.login("13900000302");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("oldPassword", "0123456789abcdef0123456789abcdef");
        p.put("password", "fedcba9876543210fedcba9876543210");
        // The server fails this change, and its msg reaches the callback inside the HttpErrorInfo.
        HttpErrorInfo error = (HttpErrorInfo) send("修改密码", p);
        assertEquals("原密码错误", error.msg);
        assertTrue(Store.isLogined());
        // No started activity means the login screen was not opened for this failure.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expiredSessionShowsMsgLogsOutAndOpensLogin() throws Exception {
        Backend.start();
        Store.puts(App.appContext, "Authorization", "expired-session-3");
        Store.setUserCustId(App.appContext, "3");
        Robolectric.buildActivity(UserLikeAc.class).setup();
        // The toast is awaited rather than read once, because the reply arrives off the main
        // thread.
        Backend.await(() -> "登录过期，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(Store.isLogined());
        assertEquals(LoginMainAc.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
