/*
 * Robolectric tests that start MainActivity, switch to the teacher tab with its radio button and
 * check what the tab shows against the stub backend. One test makes the logged-in user a teacher
 * on the stub server. It then checks the courseware list, its count, the hidden activation entry
 * and the dialog a row opens. The other test logs in a user who is never made a teacher, and
 * checks that only the activation entry shows and that it starts TeacherActivateAc. Each test logs
 * in before opening the tab and waits with Backend.await, because the tab fills in after it opens.
 */
package com.app.hunzhi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.mineaccount.teacher.TeacherActivateAc;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;
import stubs.server.MineState;

@RunWith(RobolectricTestRunner.class)
public class TeacherTabFmTest {

    /**
     * Set by openTeacherTab so the second test can ask this activity's shadow which activity the
     * entry started.
     */
    private MainActivity ac;

    /** Opens tab 2 of the main screen and answers the teacher tab's view. */
    private View openTeacherTab() {
        ac = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) ac.findViewById(R.id.rd2)).performClick();
        // Runs the queued main-looper work so the fragment change started by the click is done
        // before the fragments are searched.
        shadowOf(getMainLooper()).idle();
        // Takes the first TeacherTabFm among the manager's fragments; if none is found the helper
        // throws an AssertionError instead of returning null.
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherTabFm) return f.getView();
        }
        throw new AssertionError("no teacher tab");
    }

    @Test
    public void teacherSeesCoursewareList() throws Exception {
        BackendServer server = Backend.start();
        Backend.login("13900090001");
        // The teacher role is granted after login and before the activity is built, so the tab is
        // opened for a user who already is a teacher.
        MineState.makeTeacher(server, "13900090001");
        View tab = openTeacherTab();
        RecyclerView list = tab.findViewById(R.id.rv_display00);
        TextView url = tab.findViewById(R.id.tv_url);
        // Both conditions are needed: the adapter for the item count, and the tv_url text that the
        // dialog's URL is later compared with.
        Backend.await(() -> list.getAdapter() != null && url.getText().length() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("3", ((TextView) tab.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_teacher).getVisibility());
        // Unspecified measure specs plus an explicit 1000x2000 layout make the RecyclerView create
        // its rows; getChildAt(0) returns null without them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("静夜思教学课件.pptx", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_url);
        assertEquals(url.getText().toString(), shown.getText().toString());
    }

    @Test
    public void otherUserSeesActivationEntry() throws Exception {
        // No role is granted here, so the tab treats this user as a non-teacher.
        Backend.login("13900090002");
        View tab = openTeacherTab();
        View entry = tab.findViewById(R.id.iv_teacher);
        Backend.await(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_data).getVisibility());
        entry.performClick();
        assertEquals(TeacherActivateAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }
}
