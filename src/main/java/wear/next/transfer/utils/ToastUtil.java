/*
 * Shows a short message on the activity held by the application instance, through SuperToast
 * rather than the platform Toast.
 */
package wear.next.transfer.utils;

import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.widget.SuperToast;

public class ToastUtil {
    //显示Toast
    public static void show(String text) {
        SuperToast.makeText(BaseApplication.getInstance().activity, text, SuperToast.LENGTH_SHORT).show();
    }
}
