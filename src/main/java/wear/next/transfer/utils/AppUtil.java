/*
 * Reads this app's own version name and code from the package manager, finding its package through
 * the application singleton.
 */
package wear.next.transfer.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import wear.next.transfer.base.BaseApplication;

/**
 * 应用版本信息
 */
public class AppUtil {
    public static String versionName() {
        return packageInfo().versionName;
    }

    public static int versionCode() {
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        BaseApplication application = BaseApplication.getInstance();
        try {
            // Flags of 0 request no extra package details, since only the version fields are read.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 本应用的包名一定存在
            throw new IllegalStateException(e);
        }
    }
}
