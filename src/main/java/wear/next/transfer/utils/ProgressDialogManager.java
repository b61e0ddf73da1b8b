/*
 * Wraps the transfer progress dialog. The constructor picks a round or rectangular layout.
 * initView looks up the bar, speed text, title and stop button, then sets the title and the
 * stop-button visibility from the mode. The setters then update those views while a transfer runs.
 */
package wear.next.transfer.utils;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseDialogManager;
import wear.next.transfer.widget.ScaleCardView;

public class ProgressDialogManager extends BaseDialogManager {
    //传输模式，0下载，1发送
    private int mode;

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.tv_send_speed)
    TextView tv_speed;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_send_stop)
    public ScaleCardView btn_send_stop;

    /**
     * mode is stored before initDialog, so it is already set for the view setup that follows.
     */
    public ProgressDialogManager(int mode) {
        this.mode = mode;
        if (isRoundScreen()) {
            initDialog(R.layout.dialog_progress_round, false);
        } else {
            initDialog(R.layout.dialog_progress, false);
        }
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to its own range (0 to max, 100
     * by default).
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setSpeed(String speed) {
        tv_speed.setText(speed);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * The views are looked up by id here as well as being declared for binding. Mode 0 hides the
     * stop button and mode 1 shows it. Any other mode leaves both the visibility and the title as
     * the layout defines them.
     */
    @Override
    protected void initView(View view) {
        progressBar = view.findViewById(R.id.progress);
        tv_speed = view.findViewById(R.id.tv_send_speed);
        btn_send_stop = view.findViewById(R.id.btn_send_stop);
        tv_title = view.findViewById(R.id.tv_title);

        if (mode == 0) {
            btn_send_stop.setVisibility(View.GONE);
            tv_title.setText(activity.getString(R.string.progress_title_download));
        } else if (mode == 1) {
            btn_send_stop.setVisibility(View.VISIBLE);
            tv_title.setText(activity.getString(R.string.progress_title_send));
        }
    }
}
