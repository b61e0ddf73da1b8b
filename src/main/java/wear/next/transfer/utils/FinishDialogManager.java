/*
 * Shows the end-of-transfer dialog in four cases set by the constructor flags isSend and isError:
 * initData fills the bound icons and texts for the case, and onClick decides where to go next.
 * Navigation identifies the current activity by searching its toString for a class name, so
 * renaming those activities changes which branch runs. The "more" button recovers send versus
 * receive by comparing tv_title to the receive strings, so the titles set in initData and the
 * checks in onClick must stay in step.
 */
package wear.next.transfer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.activity.MainActivity;
import wear.next.transfer.activity.ReceiveActivity;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.base.BaseDialogManager;
import wear.next.transfer.widget.ScaleCardView;

/**
 * 文件接收/发送结束dialog
 */
public class FinishDialogManager extends BaseDialogManager {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.btn_back)
    ScaleCardView btn_back;
    @BindView(R.id.btn_more)
    ScaleCardView btn_more;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.image_title)
    ImageView image_title;
    @BindView(R.id.btn_look_up_file)
    ScaleCardView btn_look_up_file;

    /**
     * Assigned before initDialog, so the case is fixed before the dialog is built.
     */
    private boolean isSend;
    private boolean isError;

    public FinishDialogManager(boolean isSend, boolean isError) {
        this.isSend = isSend;
        this.isError = isError;
        if (isRoundScreen()) {
            initDialog(R.layout.dialog_finish_round, true);
        } else {
            initDialog(R.layout.dialog_finish, true);
        }
    }

    @Override
    protected void initData() {
        // The file-lookup button is visible only for a successful receive; both send cases and a
        // failed receive hide it. Send and receive differ in icon and texts, success and error
        // only in title text and title image.
        if (isSend) {
            if(isError) {
                imageView.setImageResource(R.drawable.ic_send);
                tv_title.setText(activity.getString(R.string.send_error));
                tv_more.setText(activity.getString(R.string.finish_send_more));
                image_title.setImageResource(R.drawable.ic_finish_error);
            }else{
                imageView.setImageResource(R.drawable.ic_send);
                tv_title.setText(activity.getString(R.string.finish_send));
                tv_more.setText(activity.getString(R.string.finish_send_more));
                image_title.setImageResource(R.drawable.ic_finish);
            }
            btn_look_up_file.setVisibility(View.GONE);
        } else {
            if(isError) {
                imageView.setImageResource(R.drawable.ic_file_download);
                tv_title.setText(activity.getString(R.string.receive_error));
                tv_more.setText(activity.getString(R.string.finish_receive_more));
                image_title.setImageResource(R.drawable.ic_finish_error);
                btn_look_up_file.setVisibility(View.GONE);
            }else{
                imageView.setImageResource(R.drawable.ic_file_download);
                tv_title.setText(activity.getString(R.string.finish_receive));
                tv_more.setText(activity.getString(R.string.finish_receive_more));
                image_title.setImageResource(R.drawable.ic_finish);
                btn_look_up_file.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_look_up_file, R.id.btn_more})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                closeDialog();
                // Outside MainActivity, CLEAR_TOP brings back a MainActivity already in the task
                // or starts one, and the current activity finishes; inside MainActivity only the
                // dialog closes.
                if(activity.toString().indexOf("MainActivity") == -1){
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case R.id.btn_look_up_file:
                closeDialog();
                if(activity.toString().indexOf("FileActivity") == -1){
                    // Opens the file screen through a nexttransfer URI whose path query is the
                    // storage location from MMKVUtil, with NEW_TASK added; inside FileActivity
                    // only the dialog closes.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("nexttransfer://file/file?path="+ MMKVUtil.getStorageLocation()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case R.id.btn_more:
                closeDialog();
                // A receive title, success or error, leads to ReceiveActivity; any other title
                // means a send, so every scan, IP and preview activity in activityList is
                // finished, leaving the screens opened before them.
                if(tv_title.getText().toString().equals(activity.getString(R.string.finish_receive)) || tv_title.getText().toString().equals(activity.getString(R.string.receive_error))) {
                    if(activity.toString().indexOf("ReceiveActivity") == -1){
                        Intent intent = new Intent(activity, ReceiveActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }else{
                    for (Activity item : BaseApplication.getInstance().activityList) {
                        if(item.toString().indexOf("ScanDeviceActivity") != -1 || item.toString().indexOf("SendIPActivity") != -1 || item.toString().indexOf("SendPreviewActivity") != -1){
                            item.finish();
                        }
                    }
                }
                break;
        }
    }
}
