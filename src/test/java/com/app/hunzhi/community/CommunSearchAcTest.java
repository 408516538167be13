/*
 * One Robolectric test of the post search screen against the stub server. An empty search only
 * shows a toast. Searching a title word fills the result list with exactly one post, and tapping
 * that row opens CommDetailsAc with the post's id as its dynamicid extra.
 */
package com.app.hunzhi.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunSearchAcTest {

    @Test
    public void findsPostsByTitleAndOpensOne() throws Exception {
        Backend.start();
        CommunSearchAc ac = Robolectric.buildActivity(CommunSearchAc.class).setup().get();
        ac.findViewById(R.id.tv_search).performClick();
        // et_search is still empty here, so the click gives the toast instead of a search.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) ac.findViewById(R.id.et_search)).setText("春晓");
        ac.findViewById(R.id.tv_search).performClick();
        RecyclerView list = ac.findViewById(R.id.rv_display01);
        // The results arrive asynchronously, so the test waits for the first laid-out row before
        // reading the adapter and the row's texts.
        Backend.await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("《春晓》里的鸟叫声", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("书香妈妈", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(ac).getNextStartedActivity();
        assertEquals(CommDetailsAc.class.getName(), open.getComponent().getClassName());
        // The extra is the id "3" that CommDetailsAc reads as dynamicid.
        assertEquals("3", open.getStringExtra("dynamicid"));
    }
}
