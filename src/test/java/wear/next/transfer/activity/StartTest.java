/*
 * Starts the app as a launcher would, by resolving the package's launch intent, and walks the
 * first-run consent flow: the welcome dialog over the main screen, its shake when confirmed
 * without the tick, and stored consent after tick and confirm. It also covers the agreement
 * dialog's agree and decline buttons and cancelling the welcome dialog. Consent is read back
 * through MMKVUtil.getAgreePrivacy, which gives 0 before consent and the parsed privacy_code after
 * it. Native graphics mode lets the first test render real pixels into a PNG.
 */
package wear.next.transfer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import wear.next.transfer.R;
import wear.next.transfer.Ui;
import wear.next.transfer.utils.MMKVUtil;

/** The start as a launcher does it, and the welcome dialog of the first run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * Going through the launch intent tests whatever the manifest marks as launcher rather than
     * naming MainActivity. asSubclass throws if that component is not an Activity.
     */
    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Ui.idle();
        return activity;
    }

    /**
     * A dialog lives in its own window, so its views are searched from the dialog's decor view,
     * not the activity's.
     */
    private static View dialogView(Dialog dialog, int id) {
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    /** Saves the first screen, with the dialog over it, as target/start.png. */
    @Test
    public void launcherOpensMainScreenUnderWelcomeDialog() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        // getLatestDialog is the most recently created dialog, which is the welcome dialog right
        // after a first launch.
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        assertNotNull(dialogView(welcome, R.id.btn_welcome));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the screen; createBitmap throws if either side is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The dialog is drawn second, on the same canvas, so it lies over the screen. Both are
        // drawn from the canvas origin.
        welcome.getWindow().getDecorView().draw(canvas);
        // FileOutputStream throws FileNotFoundException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void confirmWithoutTickShakesThenTickAndConfirmStoresConsent() throws Exception {
        Activity activity = launch();
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Confirms before ticking the checkbox. The layout must then carry an animation while the
        // dialog stays open and no consent is stored.
        dialogView(welcome, R.id.btn_welcome).performClick();
        assertNotNull(dialogView(welcome, R.id.layout).getAnimation());
        Ui.idle();
        assertTrue(welcome.isShowing());
        assertEquals(0, MMKVUtil.getAgreePrivacy());

        Ui.click(dialogView(welcome, R.id.checkbox_privacy));
        Ui.click(dialogView(welcome, R.id.btn_welcome));
        assertFalse(welcome.isShowing());
        assertEquals(Integer.parseInt(activity.getString(R.string.privacy_code)), MMKVUtil.getAgreePrivacy());
        // getLastRequestedPermission is the most recent permission request from the activity;
        // storage read must be among its permissions.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        // The next start skips the dialog.
        launch();
        // With consent stored, the second launch creates no dialog, so the latest one is still the
        // very same object.
        assertSame(welcome, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementDialogAgreeConsentsAndDeclineFinishesEveryScreen() throws Exception {
        Activity activity = launch();
        Dialog welcome = ShadowDialog.getLatestDialog();
        Ui.click(dialogView(welcome, R.id.tv_privacy));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        Ui.click(dialogView(agreement, R.id.btn_agree));
        assertFalse(agreement.isShowing());
        assertFalse(welcome.isShowing());
        assertEquals(Integer.parseInt(activity.getString(R.string.privacy_code)), MMKVUtil.getAgreePrivacy());

        // Clears consent so the next launch shows the welcome dialog again.
        MMKVUtil.setAgreePrivacy(0);
        Activity second = launch();
        Ui.click(dialogView(ShadowDialog.getLatestDialog(), R.id.tv_privacy));
        Ui.click(dialogView(ShadowDialog.getLatestDialog(), R.id.btn_no_agree));
        // Declining on the second screen must also finish the first one, still alive from the
        // first launch.
        assertTrue(activity.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void cancellingWelcomeClosesTheScreen() throws Exception {
        Activity activity = launch();
        // cancel() rather than dismiss() runs the dialog's cancel path, which must close the
        // screen.
        ShadowDialog.getLatestDialog().cancel();
        Ui.idle();
        assertTrue(activity.isFinishing());
    }
}
