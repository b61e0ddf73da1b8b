/*
 * Lists and sorts a directory's entries, picks a list icon by file extension, opens files in other
 * apps through a FileProvider, checks persisted access grants for Android/data and Android/obb,
 * turns shared Uris into local paths, and scans external storage recursively for files of one
 * kind. The extension arrays drive both the icon choice and the scans, matched case-insensitively
 * against the end of the name. Scanning reuses orderByName and the stored hide-file setting from
 * MMKVUtil, so a kind list comes out depth-first, in name order within each directory.
 */
package wear.next.transfer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import wear.next.transfer.R;
import wear.next.transfer.bean.FileBean;

/**
 * 文件读取、排序、分类扫描与打开
 */
public class FileUtil {
    // 各分类的扩展名
    private static final String[] PICTURE = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] MUSIC = {".mp3", ".wav", ".aac", ".flac", ".ogg", ".m4a", ".amr"};
    private static final String[] VIDEO = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".webm"};
    private static final String[] WORD = {".txt", ".doc", ".xls", ".docx", ".xlsx", ".pdf", ".pps", ".ppt", ".pptx"};
    private static final String[] ZIP = {".zip", ".7z", ".rar", ".z"};
    private static final String[] APK = {".apk"};

    /**
     * 目录 path 下的文件路径，文件夹在前，按名称排序；isHideFile 为 true 时不含隐藏文件
     */
    public static List<String> orderByName(String path, boolean isHideFile) {
        // compareToIgnoreCase puts "A.jpg" before "b.txt", where a plain compareTo would put the
        // upper-case name first anyway but "a.jpg" after "B.txt".
        return order(path, isHideFile, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    /**
     * 目录 path 下的文件路径，文件夹在前，新的在前；isHideFile 为 true 时不含隐藏文件
     */
    public static List<String> orderByDate(String path, boolean isHideFile) {
        // The arguments are swapped so that larger timestamps come first: a file modified at
        // 2,000,000 ms lists before one at 1,000,000 ms.
        return order(path, isHideFile, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    private static List<String> order(String path, boolean isHideFile, Comparator<File> by) {
        List<File> files = new ArrayList<>();
        // listFiles gives null when the path is not a readable directory; the result is then an
        // empty list, not an error.
        File[] all = new File(path).listFiles();
        if (all != null) {
            for (File file : all) {
                // With isHideFile false, every entry is kept; with it true, only names starting
                // with "." are dropped.
                if (!isHideFile || !file.getName().startsWith(".")) {
                    files.add(file);
                }
            }
        }
        // Directories always sort ahead of files, and the given comparator only orders entries
        // within the same group, e.g. "sub", "A.jpg", "b.txt" by name.
        Collections.sort(files, (a, b) -> a.isDirectory() == b.isDirectory() ? by.compare(a, b) : a.isDirectory() ? -1 : 1);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static boolean isType(File file, String[] types) {
        // Lower-casing lets "p.JPG" match ".jpg"; the arrays themselves must stay lower case for
        // this to work.
        String name = file.getName().toLowerCase();
        for (String type : types) {
            if (name.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文件的列表图标：drawable 的 Integer id
     */
    public static Object getFileTypeIcon(File file) {
        if (file.isDirectory()) {
            return R.drawable.ic_file_folder;
        } else if (isType(file, PICTURE)) {
            return R.drawable.ic_file_pic;
        } else if (isType(file, MUSIC)) {
            return R.drawable.ic_file_music;
        } else if (isType(file, VIDEO)) {
            return R.drawable.ic_file_video;
        } else if (isType(file, WORD)) {
            return R.drawable.ic_file_word;
        } else if (isType(file, APK)) {
            return R.drawable.ic_file_apk;
        } else if (isType(file, ZIP)) {
            return R.drawable.ic_file_zip;
        }
        return R.drawable.ic_file_other;
    }

    /**
     * 用系统中能处理该类型的应用打开文件
     */
    public static void openFile(Activity activity, File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", so the file is handed over as a
        // content Uri rather than a file path.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                type == null ? "*/*" : type);
        // Without the read grant the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler ends in a toast instead of an uncaught exception.
            ToastUtil.show("没有可打开此文件的应用");
        }
    }

    /**
     * Android/data 目录是否已授权访问
     */
    public static boolean isGrantData(Context context) {
        return isGrant(context, "data");
    }

    /**
     * Android/obb 目录是否已授权访问
     */
    public static boolean isGrantObb(Context context) {
        return isGrant(context, "obb");
    }

    // 是否持有该目录的持久化 Uri 读权限
    private static boolean isGrant(Context context, String dir) {
        // Builds the tree Uri for Android/<dir> on primary storage; only a persisted grant on
        // exactly this tree counts.
        Uri uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/" + dir);
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // A persisted grant that lacks read permission does not count.
            if (permission.getUri().equals(uri) && permission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把分享进来的 Uri 转为文件绝对路径：媒体库可查到路径，其余复制到缓存目录；失败为 null
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        // A file Uri already carries a path, so nothing is queried or copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is only a fallback name, replaced by the provider's display name
        // when it has one.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The DATA column exists mainly for media-store rows; when it is absent (-1) or
                // null, the content is copied instead.
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data != -1 && cursor.getString(data) != null) {
                    return cursor.getString(data);
                }
                int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayName != -1) {
                    name = cursor.getString(displayName);
                }
            }
        }
        // The copy goes into the cache directory under that name, so an earlier file with the same
        // name is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            // On a read or write failure the method logs and returns null instead of a path.
            LogUtil.e("读取分享文件失败" + e);
            return null;
        }
        return file.getPath();
    }

    // 把 in 剩余的内容全部写入 out
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            // Only n bytes are written because the last read may fill just part of the 8192-byte
            // buffer.
            out.write(buffer, 0, n);
        }
    }

    /**
     * 扫描所有图片，每项以 mode 为多选状态
     */
    public static List<FileBean> getPictureList(Context context, int mode) {
        // The mode is stored unchanged in each FileBean.
        return getFileList(context, PICTURE, mode);
    }

    /**
     * 扫描所有音乐，每项以 mode 为多选状态
     */
    public static List<FileBean> getMusicList(Context context, int mode) {
        return getFileList(context, MUSIC, mode);
    }

    /**
     * 扫描所有视频，每项以 mode 为多选状态
     */
    public static List<FileBean> getVideoList(Context context, int mode) {
        return getFileList(context, VIDEO, mode);
    }

    /**
     * 扫描外部存储中扩展名在 types 中的文件，每项以 mode 为多选状态，说明为文件大小
     */
    public static List<FileBean> getFileList(Context context, String[] types, int mode) {
        List<FileBean> list = new ArrayList<>();
        // The scan starts at the external storage root and walks every folder below it.
        scan(context, Environment.getExternalStorageDirectory().getPath(), types, mode, list);
        return list;
    }

    private static void scan(Context context, String dir, String[] types, int mode, List<FileBean> list) {
        // The hide setting is read again for each directory; since folders sort first, a
        // subfolder's matches are added before the files of its parent.
        for (String path : orderByName(dir, MMKVUtil.getHideFile())) {
            File file = new File(path);
            if (file.isDirectory()) {
                scan(context, path, types, mode, list);
            } else if (isType(file, types)) {
                // The size is formatted for display with the context's locale, and the full path
                // is kept for sending.
                list.add(new FileBean(file.getName(), Formatter.formatFileSize(context, file.length()), path, mode));
            }
        }
    }
}
