package wear.next.transfer.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wear.next.transfer.bean.FileBean;

/**
 * 文件读取、排序、分类扫描与打开
 */
public class FileUtil {

    /**
     * 目录 path 下的文件路径，按名称排序；isHideFile 为 true 时不含隐藏文件
     */
    public static List<String> orderByName(String path, boolean isHideFile) {
        return new ArrayList<>();
    }

    /**
     * 目录 path 下的文件路径，按修改日期排序；isHideFile 为 true 时不含隐藏文件
     */
    public static List<String> orderByDate(String path, boolean isHideFile) {
        return new ArrayList<>();
    }

    /**
     * 文件的列表图标：drawable 的 Integer id，图片则为 File 本身，null 表示没有
     */
    public static Object getFileTypeIcon(File file) {
        return null;
    }

    /**
     * 用系统中能处理该类型的应用打开文件
     */
    public static void openFile(Activity activity, File file) {
    }

    /**
     * Android/data 目录是否已授权访问
     */
    public static boolean isGrantData(Context context) {
        return false;
    }

    /**
     * Android/obb 目录是否已授权访问
     */
    public static boolean isGrantObb(Context context) {
        return false;
    }

    /**
     * 把分享进来的 Uri 转为文件绝对路径
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        return null;
    }

    /**
     * 扫描所有图片，每项以 mode 为多选状态
     */
    public static List<FileBean> getPictureList(Context context, int mode) {
        return new ArrayList<>();
    }

    /**
     * 扫描所有音乐，每项以 mode 为多选状态
     */
    public static List<FileBean> getMusicList(Context context, int mode) {
        return new ArrayList<>();
    }

    /**
     * 扫描所有视频，每项以 mode 为多选状态
     */
    public static List<FileBean> getVideoList(Context context, int mode) {
        return new ArrayList<>();
    }

    /**
     * 扫描扩展名在 types 中的文件，每项以 mode 为多选状态
     */
    public static List<FileBean> getFileList(Context context, String[] types, int mode) {
        return new ArrayList<>();
    }
}
