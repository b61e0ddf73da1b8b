/*
 * Wires a FileActivity to its views: the constructor finds each required view under the source
 * root, stores it in the activity's fields, and sends taps on four of them to the activity's
 * single onClick. unbind undoes all of it. The view7f… fields keep the four clickable views so
 * unbind can still detach their listeners after the activity fields are nulled. Construction
 * throws if any id is missing from source, so the content view must already be set. unbind may run
 * only once.
 */
package wear.next.transfer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;
import wear.next.transfer.widget.LoadingView;
import wear.next.transfer.widget.ScaleButton;
import wear.next.transfer.widget.ScaleCardView;
import wear.next.transfer.widget.SwipeRefreshLayout;

public class FileActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private FileActivity target;

    private View view7f08005e;

    private View view7f080067;

    private View view7f08006b;

    private View view7f08006c;

    public FileActivity_ViewBinding(FileActivity target) {
        // Searches the whole window through its decor view, so every bound id must be somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public FileActivity_ViewBinding(final FileActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the id is not found.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ScaleButton.class);
        view7f08005e = view;
        // The debouncing listener drops a tap that arrives before the previous tap's reset has
        // run, then passes the tapped view so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btn_menu' and method 'onClick'");
        target.btn_menu = Utils.castView(view, R.id.btn_menu, "field 'btn_menu'", ScaleButton.class);
        view7f080067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views get no listener, so unbind only has to drop the references.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rv_file = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rv_file'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_path_back, "field 'btn_path_back' and method 'onClick'");
        target.btn_path_back = Utils.castView(view, R.id.btn_path_back, "field 'btn_path_back'", ScaleCardView.class);
        view7f08006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_path_back_bottom, "field 'btn_path_back_bottom' and method 'onClick'");
        // Stored as a plain View with no cast, so the layout may use any view type for this id.
        target.btn_path_back_bottom = view;
        view7f08006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_nofile = Utils.findRequiredViewAsType(source, R.id.layout_no_file, "field 'layout_nofile'", LinearLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", LoadingView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated call fails at the check above.
        this.target = null;

        target.btn_back = null;
        target.btn_menu = null;
        target.tv_title = null;
        target.rv_file = null;
        target.btn_path_back = null;
        target.btn_path_back_bottom = null;
        target.layout_nofile = null;
        target.loadingView = null;
        target.swipeRefreshLayout = null;

        // Listeners are removed through the saved views, because the activity fields were nulled
        // above. Each anonymous listener holds the activity, so detaching it drops that reference.
        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
        view7f080067.setOnClickListener(null);
        view7f080067 = null;
        view7f08006b.setOnClickListener(null);
        view7f08006b = null;
        view7f08006c.setOnClickListener(null);
        view7f08006c = null;
    }
}
