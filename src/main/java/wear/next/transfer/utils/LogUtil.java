/*
 * Writes info and error messages to the Android log, all under the single tag "Transfer".
 */
package wear.next.transfer.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    private static final String TAG = "Transfer";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
