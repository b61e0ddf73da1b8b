/*
 * Connects AgreementDialogManager to its inflated views: the constructor looks up btn_agree and
 * the decline button under source and routes decline clicks to target.onClick, and unbind undoes
 * each of those steps.
 */
package wear.next.transfer.utils;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;
import wear.next.transfer.widget.ScaleCardView;

/**
 * 同意协议dialog
 */

public class AgreementDialogManager_ViewBinding implements Unbinder {
  private AgreementDialogManager target;

  private View view2131230825;

  public AgreementDialogManager_ViewBinding(final AgreementDialogManager target, View source) {
    this.target = target;

    View view;
    target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", ScaleCardView.class);
    // findRequiredView throws if the layout lacks this id, so both agreement layouts must contain
    // btn_no_agree; the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_no_agree, "method 'onClick'");
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementDialogManager target = this.target;
    // A second unbind call fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_agree = null;

    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
