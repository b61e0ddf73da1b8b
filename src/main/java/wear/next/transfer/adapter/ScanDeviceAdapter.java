/*
 * Lists devices found by a network scan, one row per distinct IP. Scan results arrive through add,
 * which drops an IP that is already listed. onBindViewHolder shows each device's host name and
 * picks a wear or phone icon from its device ID. Taps go through the holder to the click listener
 * captured when the holder is created. Long clicks use whatever listener is set when the row is
 * bound. The round or plain row layout is chosen by the screen's shape.
 */
package wear.next.transfer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import wear.next.transfer.R;
import wear.next.transfer.bean.TransferBean;
import wear.next.transfer.listener.OnItemClickListener;
import wear.next.transfer.listener.OnItemLongClickListener;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never reassigned. Its order is the order in which devices were
     * first added.
     */
    private List<TransferBean> list_device;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private Activity activity;
    public ScanDeviceAdapter(Activity activity) {
        this.activity = activity;
        list_device = new ArrayList<>();
    }

    /**
     * A device whose IP is already listed is ignored, so repeated scan results don't add duplicate
     * rows. The new bean's IP must not be null. The scan's probe threads call this at the same
     * time, so the check and the add are one step.
     */
    public synchronized void add(TransferBean bean) {
        for (TransferBean listed : list_device) {
            if (bean.getIp().equals(listed.getIp())) {
                return;
            }
        }
        list_device.add(bean);
    }
    public TransferBean get(int position) {
        return list_device.get(position);
    }

    public void clear() {
        list_device.clear();
    }

    /**
     * Returns the live list, not a copy. Changes made through it skip add's duplicate-IP check and
     * its lock.
     */
    public List<TransferBean> getList() {
        return list_device;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        TransferBean bean = list_device.get(position);
        holder.item_name.setText(bean.getHostName());
        // A device ID equal to "NextTransfer_Wear" gets the wear icon, and every other ID gets the
        // phone icon. getDeviceID must not return null here.
        if (bean.getDeviceID().equals("NextTransfer_Wear")) {
            holder.image_device.setImageResource(R.drawable.ic_device_wear);
        } else {
            holder.image_device.setImageResource(R.drawable.ic_device_phone);
        }
        // The position is fixed when the row is bound. A row moved without a rebind reports its
        // old position.
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return list_device.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Square screens use the round item layout, and all others use item_ip.
        if (AutoSizeConfig.getInstance().getScreenHeight() == AutoSizeConfig.getInstance().getScreenWidth()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ip_round, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ip, parent, false);
        }
        // A click listener set after this point never reaches holders that already exist.
        return new ViewHolder(view, mClickListener);
    }
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.image_device)
        ImageView image_device;
        private OnItemClickListener mListener;
        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // mListener must have been non-null when the holder was created.
            mListener.onItemClick(v, getPosition());
        }
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mClickListener = listener;
    }
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
}
