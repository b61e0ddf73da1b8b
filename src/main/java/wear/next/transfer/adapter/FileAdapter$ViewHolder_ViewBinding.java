/*
 * Fills the four view fields of a file-row holder from its inflated row view, and clears them
 * again in unbind. The constructor throws if any id is missing from source or has a different view
 * type.
 */
package wear.next.transfer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class FileAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FileAdapter.ViewHolder target;

    public FileAdapter$ViewHolder_ViewBinding(FileAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup names the field in its error message, so a layout without one of these ids
        // fails on the first holder created rather than at first use.
        target.image_file = Utils.findRequiredViewAsType(source, R.id.image_file, "field 'image_file'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_filetime, "field 'tv_time'", TextView.class);
        target.btn_select = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btn_select'", CheckBox.class);
    }

    @Override
    public void unbind() {
        FileAdapter.ViewHolder target = this.target;
        // target is cleared before the fields are, so a second unbind call throws here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_file = null;
        target.tv_name = null;
        target.tv_time = null;
        target.btn_select = null;
    }
}
