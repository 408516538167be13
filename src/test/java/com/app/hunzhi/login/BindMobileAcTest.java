package com.app.hunzhi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindMobileAcTest {

    @Test
    public void checksItsInputAndAsksTwiceBeforeLeaving() {
        BindMobileAc ac = Robolectric.buildActivity(BindMobileAc.class,
                new Intent().putExtra("phoneNum", "13905000071")).setup().get();
        assertEquals("绑定", ((Button) ac.findViewById(R.id.btn_next)).getText().toString());
        ac.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        ((EditText) ac.findViewById(R.id.et_phone)).setText("");
        ac.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());

        ac.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());
    }
}
