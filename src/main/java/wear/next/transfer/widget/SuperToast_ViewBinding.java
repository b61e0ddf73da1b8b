/*
 * Finds SuperToast's required message TextView in the source view and nulls it on unbind. A second
 * unbind throws because target is cleared first.
 */
package wear.next.transfer.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class SuperToast_ViewBinding implements Unbinder {
    private SuperToast target;

    public SuperToast_ViewBinding(SuperToast target, View source) {
        this.target = target;

        // Throws if the layout has no tv_toast or it is not a TextView.
        target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    }

    @Override
    public void unbind() {
        SuperToast target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_toast = null;
    }
}
