/*
 * Wires SendIPActivity's edit field and two buttons by hand. The constructor finds them under a
 * root view and routes both buttons' clicks through debouncing listeners to the activity's
 * onClick. unbind detaches the listeners and clears every reference, and it fails if the bindings
 * were already cleared.
 */
package wear.next.transfer.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class SendIPActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SendIPActivity target;

  /**
   * Keeps the btn_back view so unbind can detach its listener.
   */
  private View view2131230814;

  /**
   * Keeps the btn_ip_determine view for the same reason.
   */
  private View view2131230820;

  @UiThread
  public SendIPActivity_ViewBinding(SendIPActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendIPActivity_ViewBinding(final SendIPActivity target, View source) {
    this.target = target;

    // A missing edit_ip view, or one of another type, raises an error naming the field.
    target.edit_ip = Utils.findRequiredViewAsType(source, R.id.edit_ip, "field 'edit_ip'", EditText.class);
    view2131230814 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131230814.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131230820 = Utils.findRequiredView(source, R.id.btn_ip_determine, "method 'onClick'");
    view2131230820.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendIPActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_ip = null;

    // Listeners are detached first so the buttons stop calling the activity.
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
  }
}
