/*
 * Makes a window's status bar fully transparent, so the content drawn beneath it shows through.
 */
package wear.next.transfer.utils;

import android.graphics.Color;
import android.view.Window;

/**
 * 状态栏设置
 */
public class StatusBarManager {
    // 状态栏透明
    public static void setWindowStatusBarColor(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
