/*
 * Subclasses the AndroidX SwipeRefreshLayout without changing its behavior, so layouts can name it
 * under this app's widget package.
 */
package wear.next.transfer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，供布局文件以本包名引用
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
