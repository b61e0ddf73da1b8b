package wear.next.transfer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.utils.MMKVUtil;

/** What a user's hand and eye do in the tests: tap, wait for the screen, read the toast. */
public final class Ui {
    private Ui() {
    }

    /** Runs what the main looper holds; RxJava and the service post to it from other threads. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the screen did not get there in time");
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static String toast() {
        return ((TextView) BaseApplication.getInstance().toastDialog.findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The welcome dialog was confirmed on an earlier run, and the storage permissions it asks for granted. */
    public static void agreed() {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MMKVUtil.setAgreePrivacy(Integer.parseInt(BaseApplication.getInstance().getString(R.string.privacy_code)));
    }
}
