/*
 * Wires ScanDeviceActivity's annotated views and click handler by hand. The constructor looks up
 * four views and three buttons under a root view and assigns them to the activity's fields. Each
 * button's clicks go through a debouncing listener to the activity's single onClick, which
 * switches on the view id. unbind reverses every step and may be called only once.
 */
package wear.next.transfer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ScanDeviceActivity target;

  /**
   * Each numbered field keeps one clicked view so unbind can detach its listener; this one holds
   * btn_back.
   */
  private View view2131230814;

  private View view2131230819;

  private View view2131231203;

  @UiThread
  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
    // With no root given, lookups start from the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type; the description string names the
    // field in the error raised otherwise.
    target.tv_scan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    target.rv_name = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rv_name'", RecyclerView.class);
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.image_scan, "field 'image_scan'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view2131230814 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled.
    view2131230814.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131230819 = Utils.findRequiredView(source, R.id.btn_ip, "method 'onClick'");
    view2131230819.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131231203 = Utils.findRequiredView(source, R.id.tv_edit_ip, "method 'onClick'");
    view2131231203.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_scan = null;
    target.rv_name = null;
    target.image_scan = null;
    target.tv_title = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
  }
}
