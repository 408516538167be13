/*
 * Drives the poem search screen through its search field. Typing text and firing the keyboard's
 * search action sends a query to the local backend, and the results fill a RecyclerView. A tapped
 * row opens the details screen with the poem's id, blank text is refused with a toast, and a query
 * with no match shows the empty panel.
 */
package com.app.hunzhi.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoemSearchAcTest {

    /**
     * The text is set before the search action fires, so the screen reads the new query when it
     * handles the action. onEditorAction reaches the field's editor-action listener, just as the
     * keyboard's search key would.
     */
    private static void search(PoemSearchAc ac, String text) {
        EditText field = ac.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsAPoemByPartOfItsTitleAndOpensIt() throws Exception {
        Backend.start();
        PoemSearchAc ac = Robolectric.buildActivity(PoemSearchAc.class).setup().get();
        search(ac, "鹳雀");
        RecyclerView list = ac.findViewById(R.id.rv_display01);
        // Results arrive off the main thread. Backend.await keeps idling the main looper until
        // rows are laid out, and fails after 10 s.
        Backend.await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Texts.of puts "|" after each shown text. The match therefore fixes both the order and
        // the exact content of the row's texts.
        assertTrue(Texts.of(list).contains("登鹳雀楼|唐 | 王之涣|白日依山尽，黄河入海流。|"));

        list.getChildAt(0).performClick();
        Intent open = shadowOf(ac).getNextStartedActivity();
        assertEquals(PoemDetailsAc.class.getName(), open.getComponent().getClassName());
        // The details screen gets the id as a String extra named "id", so the backend's hit for
        // this title must carry id 3.
        assertEquals("3", open.getStringExtra("id"));
    }

    @Test
    public void emptyTextIsRefusedAndNoMatchShowsTheEmptyPanel() throws Exception {
        Backend.start();
        PoemSearchAc ac = Robolectric.buildActivity(PoemSearchAc.class).setup().get();
        search(ac, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(ac, "没有这首诗");
        // No toast is checked for the no-match case; only the empty panel becoming shown counts.
        Backend.await(() -> ac.findViewById(R.id.fl_search_no).isShown());
    }
}
