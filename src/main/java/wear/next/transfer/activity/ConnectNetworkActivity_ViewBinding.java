/*
 * Wires ConnectNetworkActivity's back and settings buttons to its onClick through debouncing
 * listeners, finding both in the given root view. unbind removes both listeners and drops the
 * references; calling it a second time throws IllegalStateException.
 */
package wear.next.transfer.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class ConnectNetworkActivity_ViewBinding implements Unbinder {
  private ConnectNetworkActivity target;

  private View btnBackView;

  private View btnSettingView;

  /**
   * Binds against the window's decor view, so it must run after the activity's layout has been
   * set.
   */
  public ConnectNetworkActivity_ViewBinding(ConnectNetworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectNetworkActivity_ViewBinding(final ConnectNetworkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectNetworkActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here before
    // touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
