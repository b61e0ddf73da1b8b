/*
 * Wires SendPreviewActivity's title view and three buttons by hand. The constructor finds them
 * under a root view and sends each button's clicks, through a debouncing listener, to the
 * activity's onClick. unbind removes the listeners and clears all references once, and fails on a
 * second call.
 */
package wear.next.transfer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class SendPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks that bindings are gone.
   */
  private SendPreviewActivity target;

  /**
   * Holds the btn_back view so its listener can be removed later.
   */
  private View view2131230814;

  /**
   * Holds the btn_scanning_device view.
   */
  private View view2131230831;

  /**
   * Holds the btn_ip view.
   */
  private View view2131230819;

  @UiThread
  public SendPreviewActivity_ViewBinding(SendPreviewActivity target) {
    // Looks up views from the window's decor view, which needs the layout already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendPreviewActivity_ViewBinding(final SendPreviewActivity target, View source) {
    this.target = target;

    // If tv_title is missing or is not a TextView, the lookup raises an error naming the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view2131230814 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131230814.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131230831 = Utils.findRequiredView(source, R.id.btn_scanning_device, "method 'onClick'");
    view2131230831.setOnClickListener(new DebouncingOnClickListener() {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPreviewActivity target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    // Each listener is detached before its reference is cleared.
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
  }
}
