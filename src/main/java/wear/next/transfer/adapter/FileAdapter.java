/*
 * Backs a RecyclerView of files with a list the adapter owns. Callers fill the list through
 * setListBean, add and clear. onBindViewHolder then draws each row's name, description, icon and
 * checkbox from that row's FileBean. Taps reach the click listener through the holder, which
 * captures the listener when it is created. So setOnItemClickListener must be called before rows
 * are created. The long-click listener is read on each bind instead. The row layout depends on
 * whether the screen is square.
 */
package wear.next.transfer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import wear.next.transfer.R;
import wear.next.transfer.activity.FileActivity;
import wear.next.transfer.bean.FileBean;
import wear.next.transfer.listener.OnItemClickListener;
import wear.next.transfer.listener.OnItemLongClickListener;
import wear.next.transfer.utils.FileUtil;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
    /**
     * Created in the constructor and never replaced, so it is never null. setListBean copies into
     * it rather than keeping the caller's list.
     */
    private List<FileBean> list_bean;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private Activity activity;
    public FileAdapter(Activity activity) {
        this.activity = activity;
        list_bean = new ArrayList<>();
    }
    /**
     * A null argument leaves the list empty. No mutator here notifies RecyclerView, so the caller
     * must do that after changing the data.
     */
    public void setListBean(List<FileBean> list_bean) {
        this.list_bean.clear();
        if (list_bean != null) {
            this.list_bean.addAll(list_bean);
        }
    }
    public void add(FileBean bean) {
        list_bean.add(bean);
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size()-1.
     */
    public FileBean get(int position) {
        return list_bean.get(position);
    }
    public void clear() {
        list_bean.clear();
    }

    public int size()
    {
        return list_bean.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Applies AutoSize's global density for the activity again before the row's views are
        // filled.
        AutoSize.autoConvertDensityOfGlobal(activity);
        FileBean bean = list_bean.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_time.setText(bean.getDescribe());
        // Beans without their own icon get a type icon that FileUtil picks from the file at the
        // bean's path. Both branches resize to 148x148 and skip Glide's disk cache.
        if (bean.getIcon() == null) {
            Glide.with(activity).load(FileUtil.getFileTypeIcon(new File(bean.getPath()))).override(148, 148).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.image_file); // 148x148像素
        } else {
            Glide.with(activity).load(bean.getIcon()).override(148, 148).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.image_file);
        }
        // NOEDITMODE hides the checkbox, SELECTOFF shows it unchecked, and any other value shows it
        // checked. The state is set on every bind because a recycled holder keeps the previous row's
        // state.
        if (bean.getMode() == FileActivity.NOEDITMODE) {
            holder.btn_select.setVisibility(View.GONE);
        } else if (bean.getMode() == FileActivity.SELECTOFF) {
            holder.btn_select.setVisibility(View.VISIBLE);
            holder.btn_select.setChecked(false);
        } else {
            holder.btn_select.setVisibility(View.VISIBLE);
            holder.btn_select.setChecked(true);
        }
        // Only attached once a listener is set. The position reported is the one captured at this
        // bind.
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
        return list_bean.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // A square screen (height equal to width) gets the round row layout, and any other shape
        // gets the plain one.
        if (AutoSizeConfig.getInstance().getScreenHeight() == AutoSizeConfig.getInstance().getScreenWidth()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_round, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        }
        // The click listener is handed over at creation, so a listener set later only reaches
        // holders created after that.
        return new ViewHolder(view, mClickListener);
    }
    /**
     * Holds one row's views, which ButterKnife binds, and sends taps on the whole row to the
     * listener given at creation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.image_file)
        ImageView image_file;
        @BindView(R.id.tv_filename)
        TextView tv_name;
        @BindView(R.id.tv_filetime)
        TextView tv_time;
        @BindView(R.id.btn_select)
        CheckBox btn_select;
        private OnItemClickListener mListener;
        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
            // With the checkbox and image not clickable, taps on them go to the row's click
            // handler. The checkbox never toggles itself; its state comes only from the bean's
            // mode on bind.
            btn_select.setClickable(false);
            image_file.setClickable(false);
        }

        @Override
        public void onClick(View v) {
            // Needs a listener set before this holder was created. getPosition gives the holder's
            // position at the time of the tap.
            mListener.onItemClick(v, getPosition());
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
}
