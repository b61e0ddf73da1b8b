/*
 * Wires WelcomeDialogManager's views. It binds the checkbox field and routes clicks on the
 * checkbox, the privacy text and the welcome button to target.onClick. Each view is kept so that
 * unbind can detach its listener and drop the reference.
 */
package wear.next.transfer.utils;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class WelcomeDialogManager_ViewBinding implements Unbinder {
    private WelcomeDialogManager target;

    private View view7f0801e8;

    private View view7f080075;

    private View view7f080080;

    public WelcomeDialogManager_ViewBinding(WelcomeDialogManager target, View source) {
        this.target = target;

        View view;
        // The checkbox is both a bound field and a click source, so it is found once and then cast
        // separately. castView throws if the view is not a CheckBox.
        view = Utils.findRequiredView(source, R.id.checkbox_privacy, "field 'btn_privacy' and method 'onClick'");
        target.btn_privacy = Utils.castView(view, R.id.checkbox_privacy, "field 'btn_privacy'", CheckBox.class);
        view7f080080 = view;
        // DebouncingOnClickListener passes a click on only when no other debounced click is
        // pending, so fast repeat taps do not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
        view7f0801e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_welcome, "method 'onClick'");
        view7f080075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeDialogManager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed as well as references, so a click after unbind cannot reach the
        // released target.
        target.btn_privacy = null;

        view7f080080.setOnClickListener(null);
        view7f080080 = null;
        view7f0801e8.setOnClickListener(null);
        view7f0801e8 = null;
        view7f080075.setOnClickListener(null);
        view7f080075 = null;
    }
}
