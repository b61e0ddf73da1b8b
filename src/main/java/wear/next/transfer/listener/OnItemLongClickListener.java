/*
 * Receives the long-pressed view and its position in the list.
 */
package wear.next.transfer.listener;

import android.view.View;

/**
 * 列表条目长按监听
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
