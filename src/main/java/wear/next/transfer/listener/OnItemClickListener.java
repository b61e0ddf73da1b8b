/*
 * Receives the tapped view and its position in the list.
 */
package wear.next.transfer.listener;

import android.view.View;

/**
 * 列表条目单击监听
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
