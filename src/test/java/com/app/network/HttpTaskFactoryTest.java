/*
 * Exercises the legacy request path named in the class comment through real screens. A product
 * screen fills its price and title from the backend. An unknown product id makes the server's
 * message appear as a toast. A stored session token the server rejects shows the expiry toast,
 * clears the login, and starts the login screen from the application context.
 */
package com.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.component.application.App;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mall.AddressListAc;
import com.app.hunzhi.mall.ProductDetailsAc;
import com.app.store.Store;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The legacy channel: BaseAc.getData -> HttpTaskFactory -> remote_request_setting.xml -> Volley. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskFactoryTest {

    /**
     * The product id goes in as a String extra named "productid". setup runs the activity up to
     * resumed, and the callers then await the answer to the request the screen sends.
     */
    private static ProductDetailsAc product(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsAc.class).putExtra("productid", id);
        return Robolectric.buildActivity(ProductDetailsAc.class, intent).setup().get();
    }

    @Test
    public void screenGetsItsBeanFromTheServer() throws Exception {
        Backend.start();
        ProductDetailsAc ac = product("1");
        TextView price = ac.findViewById(R.id.tv_price);
        // The bean arrives off the main thread, so the wait is for the price text to become
        // non-empty.
        Backend.await(() -> price.getText().length() > 0);
        // The price is shown with a full-width yen sign and two decimals.
        assertEquals("￥39.80", price.getText().toString());
        assertEquals("注音版，配朗读音频", ((TextView) ac.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void failingKeyShowsServerMsgOnScreen() throws Exception {
        Backend.start();
        product("9999");
        Backend.await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        Backend.start();
        // Storing a token under "Authorization" makes the app act as logged in, which the expiry
        // handling needs. The assertions expect the server to refuse this token.
        Store.puts(App.appContext, "Authorization", "expired-session-3");
        Robolectric.buildActivity(AddressListAc.class).setup();
        Backend.await(() -> "登录过期，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        // After the expiry reply, the stored login is expected to be cleared.
        assertFalse(Store.isLogined());
        // The login screen is started from the application, not the activity, so it is read from
        // the application's shadow.
        assertEquals(LoginMainAc.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
