package wear.next.transfer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wear.next.transfer.R;
import wear.next.transfer.Ui;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.transfer.TransferService;
import wear.next.transfer.utils.FinishDialogManager;
import wear.next.transfer.utils.MMKVUtil;

/** Browsing, the deep link, lists by kind, select and send, and sharing into the app, on files the test makes. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private final BaseApplication app = BaseApplication.getInstance();

    @Before
    public void agreed() {
        // Each test starts with storage granted and privacy agreed, so no welcome dialog covers
        // the screens.
        Ui.agreed();
    }

    @After
    public void idle() {
        Ui.idle();
    }

    private static File file(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // Each file holds its own name as content, so a reader can check which file it got.
        Files.write(file.toPath(), name.getBytes());
        // The time sets lastModified, which the date ordering compares.
        file.setLastModified(time);
        return file;
    }

    private static List<String> names(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_file);
        List<String> names = new ArrayList<>();
        // A hidden list yields no names, so an empty-state screen reads as an empty list; only
        // rows the RecyclerView has laid out are read.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_filename)).getText().toString());
        }
        return names;
    }

    private static void shows(Activity screen, String... names) throws Exception {
        Ui.waitFor(() -> names(screen).equals(Arrays.asList(names)));
    }

    private static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_file);
        // The name must be among the visible rows for a row to be found.
        return list.getChildAt(names(screen).indexOf(name));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, and the idle lets work posted during them finish.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Ui.idle();
        return activity;
    }

    /** Pull-to-refresh has no call of its own; the listener that a pull ends in is read from the layout. */
    private static Field field(Class<?> type, String name) throws Exception {
        // setAccessible is needed because the listener field is private to the library class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void browseSortsHidesOpensAndGoesBack() throws Exception {
        File dir = new File(FileActivity.PATH_ALL, "browse");
        new File(dir, "sub").mkdirs();
        // Times are set so date order differs from name order: .hidden is newest at 3,000,000,
        // then b.txt, then A.jpg at 1,000,000.
        file(dir, "b.txt", 2_000_000);
        file(dir, "A.jpg", 1_000_000);
        file(dir, ".hidden", 3_000_000);
        FileActivity screen = start(FileActivity.class, new Intent());
        Ui.waitFor(() -> names(screen).contains("browse"));
        Ui.click(row(screen, "browse"));
        // By name, ignoring case, with the folder first and .hidden left out under the default
        // hide setting.
        shows(screen, "sub", "A.jpg", "b.txt");

        Ui.click(row(screen, "b.txt"));
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The txt extension maps to text/plain, and the content Uri must read back as the file's
        // own bytes.
        assertEquals("text/plain", view.getType());
        try (InputStream in = screen.getContentResolver().openInputStream(view.getData())) {
            assertEquals("b.txt", new String(in.readAllBytes()));
        }

        Ui.click(row(screen, "sub"));
        // The empty sub folder shows the no-file layout instead of rows.
        Ui.waitFor(() -> screen.findViewById(R.id.layout_no_file).isShown());
        // Key "file_sort" at 1 selects date order and "hide_file" false shows dot files; going
        // back reloads with both, giving folder first, then newest to oldest.
        MMKV.defaultMMKV().encode("file_sort", 1);
        MMKV.defaultMMKV().encode("hide_file", false);
        Ui.click(screen.findViewById(R.id.btn_path_back_bottom));
        shows(screen, "sub", ".hidden", "b.txt", "A.jpg");

        Ui.click(screen.findViewById(R.id.btn_path_back));
        Ui.waitFor(() -> names(screen).contains("browse"));
        // A second back from the storage root only toasts.
        Ui.click(screen.findViewById(R.id.btn_path_back));
        assertEquals("已是根目录", Ui.toast());
    }

    @Test
    public void lookUpFileLinkOpensItsFolder() throws Exception {
        // The file goes into the receive folder, which the finish dialog's look-up-file link
        // opens.
        file(new File(MMKVUtil.getStorageLocation()), "got.txt", 0);
        MainActivity main = start(MainActivity.class, new Intent());
        FinishDialogManager finish = new FinishDialogManager(false, false);
        finish.showDialog();
        Ui.click(finish.getDialog().findViewById(R.id.btn_look_up_file));
        Intent link = shadowOf(main).getNextStartedActivity();
        // The link's intent must resolve to FileActivity through the manifest.
        assertEquals(FileActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        shows(start(FileActivity.class, link), "got.txt");

        // ip: stored as the send target, selection on
        FileActivity screen = start(FileActivity.class, new Intent(link).setData(Uri.parse(link.getDataString() + "&ip=127.0.0.1")));
        shows(screen, "got.txt");
        assertEquals("127.0.0.1", MMKVUtil.getSendIP());
        assertTrue(row(screen, "got.txt").findViewById(R.id.btn_select).isShown());

        // A path that does not exist ends in a toast instead of a listing.
        start(FileActivity.class, new Intent(link).setData(Uri.parse("nexttransfer://file/file?path=/no/such/dir")));
        assertEquals("目录不存在", Ui.toast());

        // a folder outside the storage root: going back stops at the file system's root
        FileActivity top = start(FileActivity.class, new Intent(link).setData(Uri.parse("nexttransfer://file/file?path=/")));
        Ui.waitFor(() -> top.findViewById(R.id.btn_path_back).isShown());
        Ui.click(top.findViewById(R.id.btn_path_back));
        assertEquals("已是根目录", Ui.toast());

        // Android/data shows empty until the user grants it
        Intent data = new Intent(link).setData(Uri.parse("nexttransfer://file/file?path=" + FileActivity.PATH_ALL + "/Android/data"));
        // x.bin exists on disk, yet the first screen must still show it as empty.
        file(new File(FileActivity.PATH_ALL, "Android/data"), "x.bin", 0);
        FileActivity hidden = start(FileActivity.class, data);
        Ui.waitFor(() -> hidden.findViewById(R.id.layout_no_file).isShown());
        // After a persisted read grant on the Android/data tree, a new screen lists x.bin.
        app.getContentResolver().takePersistableUriPermission(DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Android/data"), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shows(start(FileActivity.class, data), "x.bin");
    }

    @Test
    public void eachKindListsJustItsFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Names are listed in mode order 2 to 7: picture, music, video, document, apk, zip;
        // "p.JPG" checks that matching ignores case.
        String[] names = {"p.JPG", "m.mp3", "v.mp4", "d.pdf", "a.apk", "z.7z"};
        for (int i = 0; i < names.length; i++) {
            // Even indexes go two folders deep and odd ones one deep, so the scan must recurse.
            file(new File(root, i % 2 == 0 ? "deep/er" : "top"), names[i], 0);
        }
        // other.bin matches no kind and must appear in no list.
        file(root, "other.bin", 0);
        // The dot-named mp3 is hidden by default, so the music list shows only m.mp3.
        file(new File(root, "top"), ".h.mp3", 0);
        for (int mode = 2; mode <= 7; mode++) {
            // names[mode - 2] pairs each mode with its file, e.g. mode 2 with p.JPG and mode 7
            // with z.7z.
            shows(start(DocumentCassificationActivity.class, new Intent().putExtra("Mode", mode)), names[mode - 2]);
        }

        // a refresh while selecting reloads the items unselected, and the choice with them
        DocumentCassificationActivity pictures = start(DocumentCassificationActivity.class, new Intent().putExtra("Mode", 2));
        shows(pictures, "p.JPG");
        // A long press starts selection mode before the refresh.
        row(pictures, "p.JPG").performLongClick();
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener)
                field(SwipeRefreshLayout.class, "mListener").get(pictures.findViewById(R.id.refreshLayout));
        refresh.onRefresh();
        shows(pictures, "p.JPG");
        // After the refresh the item starts unselected, so this click makes it the one file sent.
        Ui.click(row(pictures, "p.JPG"));
        Ui.click(pictures.findViewById(R.id.btn_send));
        assertEquals(1, shadowOf(pictures).getNextStartedActivity().getStringArrayListExtra(SendPreviewActivity.SEND_LIST).size());
    }

    @Test
    public void selectThenSend() throws Exception {
        File dir = new File(FileActivity.PATH_ALL, "pick");
        File one = file(dir, "1.txt", 0), two = file(dir, "2.txt", 0);
        FileActivity screen = start(FileActivity.class, new Intent().setData(Uri.parse("nexttransfer://file/file?path=" + dir)));
        shows(screen, "1.txt", "2.txt");
        Ui.click(screen.findViewById(R.id.btn_menu));
        // Opening the menu with nothing selected only toasts.
        assertEquals("请选择文件", Ui.toast());
        // The long press on 1.txt selects it, and the click on 2.txt adds a second, hence the
        // title 发送2个文件.
        row(screen, "1.txt").performLongClick();
        Ui.idle();
        Ui.click(row(screen, "2.txt"));
        Ui.click(screen.findViewById(R.id.btn_menu));
        FileMenuActivity menu = start(FileMenuActivity.class, shadowOf(screen).getNextStartedActivity());
        Ui.click(menu.findViewById(R.id.btn_send));
        SendPreviewActivity preview = start(SendPreviewActivity.class, shadowOf(menu).getNextStartedActivity());
        assertEquals("发送2个文件", title(preview));

        // device chosen first (isScan): the menu hands the list to the service, no preview
        List<String> sent = new ArrayList<>();
        // The recording binder replaces the real service binder, so no transfer runs.
        app.mBinder = new TransferService().new ServerBinder() {
            @Override
            public void sendFileList(String ip, int port, ArrayList<String> paths) {
                sent.add(ip + ":" + port + " " + paths);
            }
        };
        MMKVUtil.setSendIP("127.0.0.1");
        // A new screen starts with no selection, so only 2.txt, clicked below, is sent.
        screen = start(FileActivity.class, new Intent().setData(Uri.parse("nexttransfer://file/file?path=" + dir)).putExtra("isScan", true));
        shows(screen, "1.txt", "2.txt");
        Ui.click(row(screen, "2.txt"));
        Ui.click(screen.findViewById(R.id.btn_menu));
        menu = start(FileMenuActivity.class, shadowOf(screen).getNextStartedActivity());
        Ui.click(menu.findViewById(R.id.btn_send));
        // The service gets the stored IP, port 6602 and the one selected path.
        assertEquals(Arrays.asList("127.0.0.1:6602 [" + two + "]"), sent);
        // No activity is started, so the preview is skipped.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void sharedFilesAreCountedAndTextRefused() throws Exception {
        File dir = new File(FileActivity.PATH_ALL, "share");
        File pic = file(dir, "p.jpg", 0), doc = file(dir, "d.pdf", 0);
        // The picture is shared as a content Uri through the app's own file provider, as another
        // app would send it.
        Uri content = FileProvider.getUriForFile(app, "wear.next.transfer.fileprovider", pic);
        Intent one = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, content);
        // ACTION_SEND of an image must resolve to SendPreviewActivity through the manifest.
        assertEquals(SendPreviewActivity.class.getName(), app.getPackageManager().resolveActivity(one, 0).activityInfo.name);
        assertEquals("发送1个文件", title(start(SendPreviewActivity.class, one)));

        // One content Uri and one file Uri, so both kinds of stream are counted.
        Intent two = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(content, Uri.fromFile(doc))));
        SendPreviewActivity preview = start(SendPreviewActivity.class, two);
        assertEquals("发送2个文件", title(preview));
        Ui.click(preview.findViewById(R.id.btn_scanning_device));
        Intent scan = shadowOf(preview).getNextStartedActivity();
        // The default of true makes this pass only when the extra is explicitly false.
        assertFalse(scan.getBooleanExtra("isScan", true)); // the device found gets these files
        List<String> paths = scan.getStringArrayListExtra(SendPreviewActivity.SEND_LIST);
        // The content Uri arrives as some local path, so only the file's bytes are checked.
        assertEquals("p.jpg", new String(Files.readAllBytes(new File(paths.get(0)).toPath())));
        // The file Uri keeps its original path.
        assertEquals(doc.getPath(), paths.get(1));

        // A text share with no stream is refused with the send_preview_error_0 message.
        start(SendPreviewActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi"));
        assertEquals(app.getString(R.string.send_preview_error_0), Ui.toast());
    }
}
