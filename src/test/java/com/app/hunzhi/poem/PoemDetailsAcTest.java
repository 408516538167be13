/*
 * As a guest, opens poem 1 and checks its title, its author and each character paired with its
 * pinyin. It then chooses the first recite entry, which must pass currStar 3 to PoemDetailBeiAc
 * and show no characters there.
 */
package com.app.hunzhi.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoemDetailsAcTest {

    @Test
    public void showsEachLineWithPinyinAndRecitesAtTheChosenLevel() throws Exception {
        Backend.start();
        PoemDetailsAc ac = Robolectric.buildActivity(PoemDetailsAc.class, new Intent().putExtra("id", "1")).setup().get();
        // a guest's recitation record is refused (login expired: logs out, opens the login); let that answer come here
        Backend.await(() -> ac.getRuningNetworkAskNum() == 0 && Texts.of(ac.findViewById(R.id.rv_display01)).contains("xiāng|乡|"));
        assertEquals("静夜思|唐-李白|", Texts.of(ac.findViewById(R.id.tv_title)) + Texts.of(ac.findViewById(R.id.tv_name)));
        assertTrue(Texts.of(ac.findViewById(R.id.rv_display01)).startsWith("chuáng|床|qián|前|míng|明|yuè|月|guāng|光|yí|疑|"));

        // The hardest level (three stars) hides every word of the poem while reciting.
        ac.findViewById(R.id.tv_btnbei).performClick();
        ac.findViewById(R.id.ll_beimenu_01).performClick();
        Intent recite = shadowOf(ac).getNextStartedActivity();
        assertEquals("3", recite.getStringExtra("currStar"));
        PoemDetailBeiAc bei = Robolectric.buildActivity(PoemDetailBeiAc.class, recite).setup().get();
        // Removing the | separators must leave nothing, so no cell shows any text.
        assertEquals("", Texts.of(bei.findViewById(R.id.rv_display01)).replace("|", ""));
    }
}
