/*
 * Fills the name text and device icon fields of a scan-row holder from its inflated row view, and
 * nulls them in unbind. A missing id or wrong view type throws in the constructor, and a second
 * unbind throws because target is already cleared.
 */
package wear.next.transfer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class ScanDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ScanDeviceAdapter.ViewHolder target;

    public ScanDeviceAdapter$ViewHolder_ViewBinding(ScanDeviceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
        target.image_device = Utils.findRequiredViewAsType(source, R.id.image_device, "field 'image_device'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanDeviceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_name = null;
        target.image_device = null;
    }
}
