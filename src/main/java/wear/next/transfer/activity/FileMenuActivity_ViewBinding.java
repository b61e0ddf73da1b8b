/*
 * Connects FileMenuActivity's btn_back and btn_send to its onClick through debounced listeners,
 * and detaches them on unbind. No view is stored in the activity. The two views are kept here only
 * so unbind can clear their listeners. A second unbind throws IllegalStateException.
 */
package wear.next.transfer.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class FileMenuActivity_ViewBinding implements Unbinder {
    private FileMenuActivity target;

    private View btnBackView;

    private View btnSendView;

    public FileMenuActivity_ViewBinding(FileMenuActivity target) {
        // Looks up both ids in the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FileMenuActivity_ViewBinding(final FileMenuActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the current layout has no btn_back.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FileMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind fails at the check above.
        this.target = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
