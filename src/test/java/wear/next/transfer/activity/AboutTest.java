/*
 * Runs the About screen against a local HTTP server that serves a properties file describing the
 * latest release, and checks each outcome in turn: the same version, an app name the server does
 * not know, the server stopped, and a newer version that a tap hands to the system
 * DownloadManager. release rewrites the file between phases, and the server is stopped and
 * restarted on one port so the app's update_server address stays valid. Toasts are read from the
 * application's toast dialog while the main looper is polled.
 */
package wear.next.transfer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import updateserver.UpdateServer;
import wear.next.transfer.R;
import wear.next.transfer.Ui;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.bean.UpdateInfoBean;
import wear.next.transfer.network.DataCall;
import wear.next.transfer.network.Result;
import wear.next.transfer.presenter.UpdateInfoPresenter;
import wear.next.transfer.utils.ApiUtil;

/** About asks the stand-in update server on this machine, and downloads a newer release. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final Context app = BaseApplication.getInstance();
    /**
     * The port is taken from the app's own update_server string, so the server listens exactly
     * where the screen sends its request.
     */
    private final int port = Uri.parse(app.getString(R.string.update_server)).getPort();
    /**
     * The files the server serves live in this folder under the emulated external storage.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "releases");
    private HttpServer server;

    @After
    public void idle() {
        // Runs work still posted to the main looper before the server is stopped, so nothing is
        // left pending into the next test.
        Ui.idle();
        server.stop(0);
    }

    /** The server holds this release for the name AboutActivity asks for. */
    private void release(int versionCode, String versionName) throws Exception {
        // The url points back at this same server, and is the address the download request must
        // carry.
        Files.writeString(new File(folder, "NextTransferWear.properties").toPath(), "versionCode=" + versionCode
                + "\nversionName=" + versionName + "\nurl=http://127.0.0.1:" + port + "/app.apk\n");
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    private static void toastSays(String text) throws InterruptedException {
        // toastDialog stays null until the first toast, so it is checked before the text is read.
        Ui.waitFor(() -> BaseApplication.getInstance().toastDialog != null && Ui.toast().equals(text));
    }

    @Test
    public void checkForUpdateAndDownload() throws Exception {
        Ui.agreed();
        folder.mkdirs();
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // An equal versionCode makes the release count as the current one.
        release(own.versionCode, own.versionName);
        server = UpdateServer.start(port, folder);

        // Same version: the row keeps the manifest's version; a re-check says so
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 " + own.versionName, text(about, R.id.tv_version));
        Ui.click(about.findViewById(R.id.layout_version));
        toastSays("已是最新版本");

        // An app the server doesn't know: its message shows
        new UpdateInfoPresenter(new DataCall<Result<UpdateInfoBean>>() {
            public void success(Result<UpdateInfoBean> data) {
                // The callback fails the test if the code is 200, so a pass needs a non-200 result
                // and its message shown as a toast.
                ApiUtil.getInstance().setCode(data, about, () -> { throw new AssertionError("known"); });
            }

            public void fail(Exception ex) {
                throw new AssertionError(ex);
            }
        }).reqeust("Unknown App");
        Ui.waitFor(() -> Ui.toast().contains("Unknown App"));

        // Server down
        server.stop(0);
        Ui.click(about.findViewById(R.id.layout_version));
        // With the server stopped, the tap must end in the failure toast rather than hang.
        toastSays("检查更新失败！");

        // A higher version code: shown on opening, a tap downloads it
        release(own.versionCode + 1, "2.0");
        server = UpdateServer.start(port, folder);
        AboutActivity newer = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Ui.waitFor(() -> text(newer, R.id.tv_version).equals("最新 2.0"));
        assertEquals("立即下载", text(newer, R.id.tv_update));
        Ui.click(newer.findViewById(R.id.layout_version));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request must be queued by the single tap.
        assertEquals(1, downloads.getRequestCount());
        // The shadow numbers downloads from 0
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://127.0.0.1:" + port + "/app.apk", request.getUri().toString());
        // The saved file name must end with the version name, e.g. " 2.0.apk".
        assertTrue(request.getDestination().getLastPathSegment().endsWith(" 2.0.apk"));
    }
}
