/*
 * Exercises TransferService through the binder that the application holds, with sender and
 * receiver in one process on loopback addresses. Before each test the service is created and its
 * binder handed to app.mServiceConnection as a connected service would be; after each test the
 * service is destroyed. Tests send real files through SendIPActivity and send straight through
 * ServerBinder to a closed port and to a peer that never reads. Other tests run ScanDeviceActivity
 * against this device and against fake hosts served by answer. Outcomes are read from dialog
 * titles and from the receiver's storage folder.
 */
package wear.next.transfer.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import wear.next.transfer.R;
import wear.next.transfer.Ui;
import wear.next.transfer.activity.MainActivity;
import wear.next.transfer.activity.ScanDeviceActivity;
import wear.next.transfer.activity.SendIPActivity;
import wear.next.transfer.activity.SendPreviewActivity;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.bean.TransferBean;
import wear.next.transfer.utils.MMKVUtil;

/** The service as the app's screens use it: sending to itself on loopback, stopping, failing, answering a scan. */
@RunWith(RobolectricTestRunner.class)
public class TransferServiceTest {
    private final BaseApplication app = BaseApplication.getInstance();
    private ServiceController<TransferService> service;

    @Before
    public void bind() {
        Ui.agreed();
        service = Robolectric.buildService(TransferService.class).create();
        // The ComponentName is null because only the binder is passed on. The later cast of
        // app.mBinder to ServerBinder relies on this hand-off.
        app.mServiceConnection.onServiceConnected(null, service.get().onBind(null));
    }

    @After
    public void idle() {
        Ui.idle();
        service.destroy();
    }

    /**
     * Writes bytes under external storage, creating parent folders as needed, and returns the path
     * to put in a send list.
     */
    private static String file(String path, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    /**
     * Reads a received file from the receiver's storage location by the same relative path, in the
     * platform charset.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(MMKVUtil.getStorageLocation(), path).toPath()));
    }

    /**
     * A null dialog gives "", so waitFor predicates can run before any dialog exists.
     */
    private static String title(Dialog dialog) {
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void twoFilesAndAFolderSentToThisDeviceArriveUnpacked() throws Exception {
        // The third entry is the folder itself: c.txt's parent is folder/sub, and that folder's
        // parent is folder, so the whole tree is sent.
        ArrayList<String> paths = new ArrayList<>(List.of(file("a.txt", "A".getBytes()), file("b.txt", "B".getBytes()),
                new File(file("folder/sub/c.txt", "C".getBytes())).getParentFile().getParent()));
        // An empty subfolder checks that empty directories survive the transfer.
        new File(Environment.getExternalStorageDirectory(), "folder/empty").mkdir();
        Intent intent = new Intent(app, SendIPActivity.class).putExtra(SendPreviewActivity.SEND_LIST, paths);
        SendIPActivity screen = Robolectric.buildActivity(SendIPActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_ip)).setText("127.0.0.1");
        Ui.click(screen.findViewById(R.id.btn_ip_determine));

        // Both sides share one process, so their broadcasts interleave on BroadcastReceiveUtil's one progress
        // dialog field: the sender's progress dialog opens first, the receiver's too, then both finish dialogs.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Waits until showing dialogs carry both finish titles, one from each side.
        Set<String> finished = Set.of(app.getString(R.string.finish_send), app.getString(R.string.finish_receive));
        Ui.waitFor(() -> shown.stream().filter(Dialog::isShowing).map(TransferServiceTest::title)
                .collect(Collectors.toSet()).containsAll(finished));
        // Four dialogs: two progress dialogs, then the two finish dialogs.
        assertEquals(4, shown.size());
        assertNotNull(shown.get(0).findViewById(R.id.progress));
        assertEquals(2, shown.stream().filter(d -> d.findViewById(R.id.progress) != null).count());
        assertEquals("A" + "B" + "C", read("a.txt") + read("b.txt") + read("folder/sub/c.txt"));
        assertTrue(new File(MMKVUtil.getStorageLocation(), "folder/empty").isDirectory());
        // Waits until the cache folder holds no .zip file.
        Ui.waitFor(() -> app.getCacheDir().list((dir, name) -> name.endsWith(".zip")).length == 0);
    }

    @Test
    public void stopAndAnUnreachableAddressEndInTheErrorDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        TransferService.ServerBinder binder = (TransferService.ServerBinder) app.mBinder;
        // 12 << 20 is 12 MiB. Seed 1 gives the same bytes every run, and that is far more than the
        // 4096-byte receive buffer below can hold.
        byte[] noise = new byte[12 << 20];
        new Random(1).nextBytes(noise);
        ArrayList<String> big = new ArrayList<>(List.of(file("big.bin", noise)));
        String error = app.getString(R.string.send_error);

        int closed;
        // Port 0 takes a free port. The socket closes at the end of the try, so a connection to
        // that port is refused and the send must end in send_error.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        binder.sendFileList("127.0.0.1", closed, new ArrayList<>(List.of(file("a.txt", "A".getBytes()))));
        Ui.waitFor(() -> title(ShadowDialog.getLatestDialog()).equals(error));

        // A peer that never reads: the sender blocks once the socket buffers fill, until stop is pressed.
        try (ServerSocket peer = new ServerSocket()) {
            // Set before bind so that accepted connections take the small buffer.
            peer.setReceiveBufferSize(4096);
            peer.bind(new InetSocketAddress("127.0.0.1", 0));
            binder.sendFileList("127.0.0.1", peer.getLocalPort(), big);
            // The stop button may not exist yet or may still be hidden, so both are checked before
            // clicking.
            Ui.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_stop) != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_stop).getVisibility() == View.VISIBLE);
            Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_stop));
            // Stopping a blocked send ends in the same error title as a refused connection.
            Ui.waitFor(() -> title(ShadowDialog.getLatestDialog()).equals(error));
        }
    }

    private ScanDeviceActivity scan() throws Exception {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        ScanDeviceActivity screen = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        TextView label = screen.findViewById(R.id.tv_scan);
        Ui.waitFor(() -> label.getText().toString().equals(app.getString(R.string.scan_ip_button_end)));
        return screen;
    }

    @Test
    public void aScanListsThisDeviceAsAWatch() throws Exception {
        RecyclerView list = scan().findViewById(R.id.rv_name);
        Ui.waitFor(() -> list.getChildCount() > 0);

        View row = list.getChildAt(0);
        // The row shows Build.MODEL and the watch icon, so this device is listed as a watch.
        assertEquals(Build.MODEL, ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        ImageView icon = row.findViewById(R.id.image_device);
        assertEquals(R.drawable.ic_device_wear, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * A background thread accepts connections one at a time, writes the reply in GBK and closes.
     * It stops when accept throws, which happens once the server socket is closed.
     */
    private static void answer(ServerSocket server, String reply) {
        new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    socket.getOutputStream().write(reply.getBytes("GBK"));
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    @Test
    public void aScanGoesOnPastASilentHostAndAReplyThatIsNotJson() throws Exception {
        // Three hosts of one probe block on a port of their own: one accepts and never writes.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.2"));
                ServerSocket garbled = new ServerSocket(silent.getLocalPort(), 50, InetAddress.getByName("127.0.0.3"));
                ServerSocket peer = new ServerSocket(silent.getLocalPort(), 50, InetAddress.getByName("127.0.0.4"))) {
            answer(garbled, "not json");
            // The peer answers with a Gson-serialised TransferBean named "Peer".
            answer(peer, new Gson().toJson(new TransferBean("127.0.0.4", 6602, "", "Peer")));
            // Stores silent's port under "port" so the scan probes that port.
            MMKV.defaultMMKV().encode("port", silent.getLocalPort());
            RecyclerView list = scan().findViewById(R.id.rv_name);
            Ui.waitFor(() -> list.getChildCount() > 0);
            // Exactly one row: the silent host and the non-JSON reply must add none, and the scan
            // must not stop at them.
            assertEquals(1, list.getChildCount());
            assertEquals("Peer", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        }
    }
}
