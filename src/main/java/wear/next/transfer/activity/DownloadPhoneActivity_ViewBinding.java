/*
 * Connects DownloadPhoneActivity to its layout: it fills image_qr and hooks the back button's
 * clicks to the activity's onClick, then on unbind nulls the field and removes that listener. The
 * back button is found but kept only in view7f08005e, since the activity has no field for it.
 */
package wear.next.transfer.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class DownloadPhoneActivity_ViewBinding implements Unbinder {
    private DownloadPhoneActivity target;

    private View view7f08005e;

    public DownloadPhoneActivity_ViewBinding(DownloadPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadPhoneActivity_ViewBinding(final DownloadPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.image_qr = Utils.findRequiredViewAsType(source, R.id.image_qr, "field 'image_qr'", ImageView.class);
        // The description names only the method, since nothing is stored on the activity for this
        // view.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f08005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadPhoneActivity target = this.target;
        // Unbinding twice throws, as target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_qr = null;

        // Detaching the listener releases the inner class's reference to the activity.
        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
    }
}
