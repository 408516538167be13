/*
 * Checks the title height of TitleLayoutTrans. It is zero on a new layout and stays zero after the
 * bar is hidden, even with a title set. Setting the title again after hiding brings the bar back
 * with a positive height.
 */
package com.app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleLayoutTransTest {

    @Test
    public void aHiddenBarShowsAgainWithItsTitleAndHasNoHeightBeforeItIsMade() {
        Context context = RuntimeEnvironment.getApplication();
        TitleLayoutTrans layout = new TitleLayoutTrans(context);
        // Height is read before any title is set, so a fresh layout reports 0.
        assertEquals(0, layout.getTitleHieght());
        layout.setTitle("分享");
        layout.addView(new View(context));
        layout.hideTitleBar();
        // The title was set before hiding, yet hiding brings the height back to 0.
        assertEquals(0, layout.getTitleHieght());
        layout.setTitle("分享");
        // Setting the title again shows the hidden bar, so its height becomes positive.
        assertTrue(layout.getTitleHieght() > 0);
    }
}
