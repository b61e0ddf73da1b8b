/*
 * Drives the main menu under Robolectric: each button in ENTRIES is clicked, and the intent it
 * starts is checked against the screen class and extras at the same index in SCREENS and MODES.
 * That screen is then built from the intent and must stay open. The whole walk runs once at the
 * default qualifiers and once with a round-watch qualifier. Each run ends by testing whether a
 * left-edge swipe closes the about screen. The three arrays are parallel, so an entry added to one
 * must be added at the same index in the others.
 */
package wear.next.transfer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wear.next.transfer.R;
import wear.next.transfer.Ui;
import wear.next.transfer.base.BaseActivity;

/** Each main-screen entry opens its screen, which then starts, on a square and on a round watch. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private static final int[] ENTRIES = {R.id.btn_file, R.id.btn_download, R.id.btn_picture, R.id.btn_music,
            R.id.btn_video, R.id.btn_word, R.id.btn_apk, R.id.btn_receive, R.id.btn_send, R.id.btn_about, R.id.btn_phone};
    private static final Class<?>[] SCREENS = {FileActivity.class, FileActivity.class,
            DocumentCassificationActivity.class, DocumentCassificationActivity.class, DocumentCassificationActivity.class,
            DocumentCassificationActivity.class, DocumentCassificationActivity.class, ReceiveActivity.class,
            SendPreviewActivity.class, AboutActivity.class, DownloadPhoneActivity.class};
    /**
     * Expected "Mode" extras. getIntExtra falls back to 0, so each trailing 0 accepts either an
     * explicit 0 or no extra at all.
     */
    private static final int[] MODES = {FileActivity.MODE_NORMAL, FileActivity.MODE_DOWNLOAD, 2, 3, 4, 5, 6, 0, 0, 0, 0};

    @After
    public void idle() {
        Ui.idle();
    }

    private void eachEntryOpensItsScreen(boolean round) throws Exception {
        Ui.agreed();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Checks that the qualifiers of the running test reached the activity before any entry is
        // clicked.
        assertEquals(round, main.isRoundScreen);
        for (int i = 0; i < ENTRIES.length; i++) {
            Ui.click(main.findViewById(ENTRIES[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click. A click that starts nothing gives null and fails at
            // getComponent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), intent.getComponent().getClassName());
            assertEquals(MODES[i], intent.getIntExtra("Mode", 0));
            // Only the send entry may ask for a scan; the false default also covers an intent
            // without the extra.
            assertEquals(ENTRIES[i] == R.id.btn_send, intent.getBooleanExtra("isScan", false));

            // asSubclass is needed because SCREENS holds Class<?>. Building from the clicked
            // intent hands the screen the same extras the menu sent.
            Activity screen = Robolectric.buildActivity(SCREENS[i].asSubclass(Activity.class), intent).setup().get();
            Ui.idle();
            assertFalse(screen.isFinishing());
            // The cast throws ClassCastException if a listed screen is not a BaseActivity, so
            // every target must extend it.
            assertEquals(round, ((BaseActivity) screen).isRoundScreen);
        }
    }

    /** A swipe from the left edge goes back on a square screen; round screens have no swipe-back. */
    private boolean swipeBackFinishes() {
        Ui.agreed();
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        View decor = about.getWindow().getDecorView();
        // The gesture goes down at x=2, near the left edge, moves to half the width, and comes up
        // at 80% of the width. On a 300 px wide window the travel is 240 − 2 = 238 px, well past
        // the third (100 px) that SlideBack requires.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, decor.getWidth() / 2f, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, decor.getWidth() * 0.8f, 100, 0));
        // The result is whether the swipe set the about screen finishing.
        return about.isFinishing();
    }

    @Test
    public void squareScreen() throws Exception {
        eachEntryOpensItsScreen(false);
        assertTrue(swipeBackFinishes());
    }

    @Test
    @Config(qualifiers = "w227dp-h227dp-round-watch")
    public void roundScreen() throws Exception {
        eachEntryOpensItsScreen(true);
        assertFalse(swipeBackFinishes());
    }
}
