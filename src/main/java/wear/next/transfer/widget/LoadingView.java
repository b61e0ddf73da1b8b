/*
 * A ProgressBar fixed in indeterminate mode; its only constructor takes layout attributes, so it
 * is inflated from layouts.
 */
package wear.next.transfer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈动画
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
