/*
 * Connects AboutActivity's annotated fields and click handler to views in the inflated layout. The
 * constructor finds three text views and three clickable views, requiring each to exist, and
 * routes clicks on all three through DebouncingOnClickListener to the same onClick, which tells
 * them apart by view id. unbind undoes this once: it clears the activity's fields and the
 * listeners, and a second call throws.
 */
package wear.next.transfer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View btnBackView;

  private View layoutGroupView;

  private View layoutVersionView;

  /**
   * Uses the window's decor view as the root, so the views must already be in the activity's
   * content when this runs.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_group, "method 'onClick'");
    layoutGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onClick'");
    layoutVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and the check comes before
    // any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_title = null;
    target.tv_update = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutGroupView.setOnClickListener(null);
    layoutGroupView = null;
    layoutVersionView.setOnClickListener(null);
    layoutVersionView = null;
  }
}
