/*
 * Binds FinishDialogManager's fields to views under source and routes clicks on the back, more and
 * file-lookup buttons to its single onClick, which tells them apart by id. The three clickable
 * views are kept in their own fields so unbind can detach the listeners; unbind then clears all
 * seven target fields.
 */
package wear.next.transfer.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;
import wear.next.transfer.widget.ScaleCardView;

/**
 * 接收文件 or 发送文件结束dialog
 */

public class FinishDialogManager_ViewBinding implements Unbinder {
  private FinishDialogManager target;

  private View view2131230814;

  private View view2131230823;

  private View view2131230821;

  public FinishDialogManager_ViewBinding(final FinishDialogManager target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // findRequiredView throws if the id is missing, so both finish layouts must hold every id
    // bound here; castView then checks that the view is a ScaleCardView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ScaleCardView.class);
    view2131230814 = view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, so one tap
    // cannot run onClick's navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClick'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ScaleCardView.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.image_title = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'image_title'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_look_up_file, "field 'btn_look_up_file' and method 'onClick'");
    target.btn_look_up_file = Utils.castView(view, R.id.btn_look_up_file, "field 'btn_look_up_file'", ScaleCardView.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FinishDialogManager target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing views twice; the
    // listener removal below relies on all three saved views being non-null, which the constructor
    // ensures.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_more = null;
    target.btn_back = null;
    target.btn_more = null;
    target.imageView = null;
    target.image_title = null;
    target.btn_look_up_file = null;

    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
