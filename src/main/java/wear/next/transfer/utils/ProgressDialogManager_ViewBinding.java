/*
 * Fills the four view fields of a ProgressDialogManager from a source view and clears them again.
 * The constructor finds each id and type-checks it, and unbind nulls the fields once.
 */
package wear.next.transfer.utils;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wear.next.transfer.R;
import wear.next.transfer.widget.ScaleCardView;

public class ProgressDialogManager_ViewBinding implements Unbinder {
    private ProgressDialogManager target;

    public ProgressDialogManager_ViewBinding(ProgressDialogManager target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name goes into that error message.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_send_speed, "field 'tv_speed'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.btn_send_stop = Utils.findRequiredViewAsType(source, R.id.btn_send_stop, "field 'btn_send_stop'", ScaleCardView.class);
    }

    @Override
    public void unbind() {
        ProgressDialogManager target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.tv_speed = null;
        target.tv_title = null;
        target.btn_send_stop = null;
    }
}
