/*
 * Reads and writes the app's settings in MMKV's default store, one key per setting; each getter
 * supplies the value used when its key was never written.
 */
package wear.next.transfer.utils;

import android.os.Environment;

import com.tencent.mmkv.MMKV;

/**
 * 本地设置的读写
 */
public class MMKVUtil {
    // 已同意的隐私协议版本
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    // 上次发送的目标IP
    private static final String KEY_SEND_IP = "send_ip";
    // 扫描设备时连接的端口
    private static final String KEY_PORT = "port";
    // 是否隐藏隐藏文件
    private static final String KEY_HIDE_FILE = "hide_file";
    // 文件排序方式
    private static final String KEY_FILE_SORT = "file_sort";
    // 接收文件的解压目录
    private static final String KEY_STORAGE_LOCATION = "storage_location";
    // 发送成功后待删除的源文件列表
    private static final String KEY_DELETE_SOURCE_FILE_LIST = "delete_source_file_list";

    public static int getAgreePrivacy() {
        // 0 stands for no version agreed yet; the tests store the privacy_code string resource
        // here to skip the welcome dialog.
        return MMKV.defaultMMKV().decodeInt(KEY_AGREE_PRIVACY, 0);
    }

    public static void setAgreePrivacy(int code) {
        MMKV.defaultMMKV().encode(KEY_AGREE_PRIVACY, code);
    }

    public static String getSendIP() {
        return MMKV.defaultMMKV().decodeString(KEY_SEND_IP, "");
    }

    public static void setSendIP(String ip) {
        MMKV.defaultMMKV().encode(KEY_SEND_IP, ip);
    }

    public static int getPort() {
        return MMKV.defaultMMKV().decodeInt(KEY_PORT, 6601);
    }

    public static boolean getHideFile() {
        // The default of true hides dot-named files until the setting is written false.
        return MMKV.defaultMMKV().decodeBool(KEY_HIDE_FILE, true);
    }

    // 0：名称，1：日期
    public static int getFileSort() {
        // Any other stored value is returned as it is; callers decide how to treat it.
        return MMKV.defaultMMKV().decodeInt(KEY_FILE_SORT, 0);
    }

    public static String getStorageLocation() {
        // The default is a Transfer folder inside the public Downloads directory.
        return MMKV.defaultMMKV().decodeString(KEY_STORAGE_LOCATION,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Transfer");
    }

    /**
     * The caller serializes the list; the string is stored exactly as given.
     */
    public static void setDeleteSourceFileList(String json) {
        MMKV.defaultMMKV().encode(KEY_DELETE_SOURCE_FILE_LIST, json);
    }
}
