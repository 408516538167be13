/*
 * Follows one recitation from start to finish. The poem screen opens the reciting screen, and a
 * fake microphone returns full buffers until the recorder has read once. Stopping shows the result
 * and the score dialog, and saving opens the listening screen with the uploaded recording. After a
 * pause and resume, the poem screen enables its own-recording entry. The history list and the my
 * tab's stats then reflect the single saved recitation. read fetches a URL as text with one char
 * per byte, so binary headers can be compared.
 */
package com.app.hunzhi.poem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.widgets.dialog.SharePoemDialog;
import com.hunzhi.app.Backend;
import com.hunzhi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PoemDetailBeiAcTest {

    @Test
    public void recitationIsScoredSavedAndShowsInHistoryAndStats() throws Exception {
        Backend.login("13900000801");
        // The reciting screen records audio, so the permission is granted before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<PoemDetailsAc> detailsCtl = Robolectric.buildActivity(PoemDetailsAc.class,
                new Intent().putExtra("id", "1")).setup();
        PoemDetailsAc details = detailsCtl.get();
        // the poem and the user's recitation record (none yet: no own recording to play) answer apart
        Backend.await(() -> details.getRuningNetworkAskNum() == 0 && Texts.of(details.findViewById(R.id.rv_display01)).contains("床"));
        // With no saved recitation, the entry for playing the user's own recording starts
        // disabled.
        assertEquals(false, details.findViewById(R.id.ll_tingmenu_01).isEnabled());
        details.findViewById(R.id.tv_btnbei).performClick();
        details.findViewById(R.id.ll_beimenu_03).performClick();
        Intent recite = shadowOf(details).getNextStartedActivity();

        PoemDetailBeiAc bei = Robolectric.buildActivity(PoemDetailBeiAc.class, recite).setup().get();
        // the microphone (silence here) is read on the recorder's own thread: stop once it has given some sound
        AtomicInteger reads = new AtomicInteger();
        // Each read reports a full buffer of size bytes; the counter lets the test stop only after
        // the recorder has actually read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                return size;
            }
        });
        bei.findViewById(R.id.iv_btn_micphone).performClick();
        Backend.await(() -> reads.get() > 0);
        // The second press stops recording and leads to the result.
        bei.findViewById(R.id.iv_btn_micphone).performClick();
        View result = bei.findViewById(R.id.ll_result);
        Backend.await(() -> result.isShown());
        assertTrue(Texts.of(result).contains("错误：0处|提示：2次"));
        Dialog score = ShadowDialog.getLatestDialog();
        assertTrue(score instanceof PoemDatailSuccessDialog && score.isShowing());
        // Closing the score dialog leaves the share dialog as the latest one, which is checked
        // next.
        score.dismiss();
        bei.findViewById(R.id.iv_btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePoemDialog);

        // Saved with the chosen star and the recording uploaded: it plays from here and from the poem's screen.
        Intent[] ting = new Intent[1];
        // The centre button is pressed on every round of the wait, and each round idles the looper
        // and takes any started intent. The listening screen appears only after the save and
        // upload have answered.
        Backend.await(() -> {
            bei.findViewById(R.id.iv_btn_center).performClick();
            shadowOf(getMainLooper()).idle();
            ting[0] = shadowOf(bei).getNextStartedActivity();
            return ting[0] != null;
        });
        assertEquals(PoemDetailTingAc.class.getName(), ting[0].getComponent().getClassName());
        String playUrl = ting[0].getStringExtra("myplayUrl");
        // The upload may still be landing, so the file is re-read until it starts with the WAV
        // marker RIFF; more than 44 bytes means data follows the standard WAV header.
        Backend.await(() -> read(playUrl).startsWith("RIFF"));
        assertTrue(read(playUrl).length() > 44);
        // Pausing and resuming makes the poem screen refresh its record, which now includes the
        // saved recording.
        detailsCtl.pause().resume();
        Backend.await(() -> details.findViewById(R.id.ll_tingmenu_01).isEnabled());

        PoemHistoryAc history = Robolectric.buildActivity(PoemHistoryAc.class).setup().get();
        Backend.await(() -> Texts.of(history.findViewById(R.id.rv_display01)).contains("静夜思"));

        PoemMainAc main = Robolectric.buildActivity(PoemMainAc.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rd3)).setChecked(true);
        shadowOf(getMainLooper()).idle();
        // The stats load asynchronously: count and stars are 1 for the one recitation, and 20 is
        // the poem's word count shown on its home card.
        Backend.await(() -> "1".contentEquals(((TextView) main.findViewById(R.id.tv_count)).getText()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_star)).getText().toString());
        assertEquals("20", ((TextView) main.findViewById(R.id.tv_word)).getText().toString());
    }

    /**
     * ISO-8859-1 maps each byte to one char, so the header and length compare byte for byte; any
     * failure returns empty, so the wait keeps polling.
     */
    private static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "ISO-8859-1");
        } catch (Exception e) {
            return "";
        }
    }
}
