/*
 * Binds ReceiveActivity's tv_ip field and routes btn_back taps to its onClick through a debounced
 * listener. unbind nulls the field and removes the listener. A second unbind throws
 * IllegalStateException.
 */
package wear.next.transfer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class ReceiveActivity_ViewBinding implements Unbinder {
    private ReceiveActivity target;

    private View btnBackView;

    public ReceiveActivity_ViewBinding(ReceiveActivity target) {
        // Looks up the views in the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ReceiveActivity_ViewBinding(final ReceiveActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no tv_ip or if that view is not a TextView.
        target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so a late use of tv_ip after unbind fails instead of touching a detached view.
        target.tv_ip = null;

        // The listener captures the activity, so it is removed before the view is dropped.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
