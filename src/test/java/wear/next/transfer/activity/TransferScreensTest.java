/*
 * Checks the screens at the edges of a transfer: how SendIPActivity refuses bad addresses, the
 * redirect to ConnectNetworkActivity when no active network is reported, and the dialog that
 * receive broadcasts raise on ReceiveActivity. Each test begins after consent has been stored and
 * builds its activities straight from intents through start. Results are read from toasts, from
 * the intents each screen starts, and from the application's toastDialog field.
 */
package wear.next.transfer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import wear.next.transfer.R;
import wear.next.transfer.Ui;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.utils.MMKVUtil;
import wear.next.transfer.utils.WiFiUtil;

/** The screens around a transfer: typed IP, no network, the receive finish dialog. */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    private final BaseApplication app = BaseApplication.getInstance();

    @Before
    public void agreed() {
        Ui.agreed();
    }

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * setup() runs create, start and resume, so the returned screen has already acted on its
     * intent.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void typedIpRefusesEmptyMalformedAndOwnAddress() {
        // An empty send list means no file is involved while the address checks run.
        Intent intent = new Intent().putExtra(SendPreviewActivity.SEND_LIST, new ArrayList<String>());
        SendIPActivity screen = start(SendIPActivity.class, intent);
        EditText ip = screen.findViewById(R.id.edit_ip);
        // Each pair is an input and its expected toast. The third input is whatever WiFiUtil
        // reports as this device's own address.
        String[][] refused = {{"", "请输入IP地址"}, {"192.168.1", "请输入正确的IP地址"},
                {WiFiUtil.getIp(app), "请不要输入与本机相同的IP"}};
        for (String[] input : refused) {
            ip.setText(input[0]);
            Ui.click(screen.findViewById(R.id.btn_ip_determine));
            assertEquals(input[1], Ui.toast());
        }
        // None of the refused inputs may be saved as the send address.
        assertEquals("", MMKVUtil.getSendIP());
    }

    @Test
    public void withoutANetworkSendAndReceiveOpenConnectNetworkWhichOpensWiFiSettings() {
        // A null active network info makes ConnectivityManager report no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // ReceiveActivity redirects during its own setup, while the preview redirects only once
        // btn_ip is clicked.
        Activity receive = start(ReceiveActivity.class, new Intent());
        assertEquals(ConnectNetworkActivity.class.getName(),
                shadowOf(receive).getNextStartedActivity().getComponent().getClassName());
        SendPreviewActivity preview = start(SendPreviewActivity.class, new Intent().putExtra("isScan", true));
        Ui.click(preview.findViewById(R.id.btn_ip));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(ConnectNetworkActivity.class.getName(), next.getComponent().getClassName());

        Activity connect = start(ConnectNetworkActivity.class, next);
        Ui.click(connect.findViewById(R.id.btn_setting));
        // The settings screen is matched by its action string, since it has no component in this
        // app.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(connect).getNextStartedActivity().getAction());
    }

    /**
     * Sends a receive broadcast and then its end broadcast, in that order, which brings up the
     * finish dialog the test clicks. setPackage keeps delivery to this app's own receivers.
     */
    private void received() {
        app.sendBroadcast(new Intent("com.next.transfer.Broadcast.FILE_RECEIVE").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("com.next.transfer.Broadcast.FILE_RECEIVE_END").setPackage(app.getPackageName()));
        Ui.idle();
    }

    @Test
    public void receiveFinishLooksUpTheStorageFolderAndMoreReturnsToReceive() {
        // The storage folder is created first so FileActivity can open it; the assertNull on
        // toastDialog below checks that it did so without a toast.
        new File(MMKVUtil.getStorageLocation()).mkdirs();
        ReceiveActivity receive = start(ReceiveActivity.class, new Intent());
        assertEquals(WiFiUtil.getIp(app), receive.tv_ip.getText().toString());
        // With a network present, the receive screen must not redirect anywhere.
        assertNull(shadowOf(receive).getNextStartedActivity());

        received();
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_look_up_file));
        Intent view = shadowOf(receive).getNextStartedActivity();
        // The look-up intent carries the folder as the "path" query parameter of its data URI.
        assertEquals(MMKVUtil.getStorageLocation(), view.getData().getQueryParameter("path"));
        FileActivity files = start(FileActivity.class, view);
        assertNull(app.toastDialog); // no "目录不存在"

        received();
        // The second finish dialog opens over the files screen, so its "more" button starts
        // ReceiveActivity from there, not from the first receive screen.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_more));
        assertEquals(ReceiveActivity.class.getName(),
                shadowOf(files).getNextStartedActivity().getComponent().getClassName());
    }
}
