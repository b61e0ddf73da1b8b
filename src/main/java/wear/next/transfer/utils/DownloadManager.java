/*
 * Enqueues an APK download with Android's system download service and can cancel it by id; this
 * class shares its name with the platform DownloadManager, so platform types are written fully
 * qualified.
 */
package wear.next.transfer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 使用系统下载器下载
 */
public class DownloadManager {
    private Context mContext;

    public DownloadManager(Context context) {
        mContext = context;
    }

    /**
     * Returns the id from enqueue, which clearCurrentTask needs later; the file goes to the app's
     * external Downloads directory, with name used as both file name and notification title.
     */
    public long download(String url, String name, String description) {
        //创建下载任务
        Uri uri = Uri.parse(url);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
        //设置下载类型 仅使用WiFi

        request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_WIFI);

        //设置显示通知
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //设置存储在应用外部文件目录
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, name);
        request.setTitle(name);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");

        android.app.DownloadManager downloadManager = (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //获取当前下载的id
        return downloadManager.enqueue(request);
    }

    //取消下载任务
    public void clearCurrentTask(long downloadId) {
        android.app.DownloadManager downloadManager = (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // An IllegalArgumentException from remove is printed and swallowed, so callers see no
        // failure.
        try {
            downloadManager.remove(downloadId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
