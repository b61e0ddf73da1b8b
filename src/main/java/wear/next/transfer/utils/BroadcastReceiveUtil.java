/*
 * Turns transfer broadcasts into dialogs: receiverMsg stores the extras bundle and dispatches on
 * the action string to a handler that creates, updates or closes a ProgressDialogManager, then
 * shows a FinishDialogManager on completion or error. The progress dialog is state shared across
 * calls, so a start action (FILE_RECEIVE or FILE_SEND) must arrive before any progress, end or
 * error action of the same transfer. The "rate" extra is treated as bytes per second and formatted
 * by getRateString.
 */
package wear.next.transfer.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.text.DecimalFormat;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.transfer.TransferService;

/**
 * 对传过来的广播数据进行处理
 */
public class BroadcastReceiveUtil {
    private Context mContext;
    private ProgressDialogManager progressDialogUtil;
    private FinishDialogManager finishDialogUtil;
    /**
     * Extras of the broadcast being handled; it is replaced before dispatch so each handler reads
     * the current message's values.
     */
    private Bundle mBundle;

    public BroadcastReceiveUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Actions outside this chain are ignored; a null action_name would throw, since equals is
     * called on it.
     */
    public void receiverMsg(Bundle bundle, String action_name) {
        this.mBundle = bundle;
        if (action_name.equals("com.next.transfer.Broadcast.FILE_RECEIVE")) {
            fileReceive();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_RECEIVE_PEOGRESS")) {
            fileReceiveProgress();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_RECEIVE_END")) {
            fileReceiveEnd();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_SEND")) {
            fileSend();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_SEND_NAME")) {
            fileSendName();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_SEND_PEOGRESS")) {
            fileSendProgress();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_SEND_END")) {
            fileSendEnd();
        } else if (action_name.equals("com.next.transfer.Broadcast.CHANGE_NAME")) {
            changeHostName();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_SEND_ERROR")) {
            fileSendError();
        } else if (action_name.equals("com.next.transfer.Broadcast.FILE_RECEIVE_ERROR")) {
            fileReceiveError();
        }
    }

    /**
     * 格式化数字
     */
    private String getRateString(long rate) {
        // Divides by 1024 until the value is under 1024 of the unit, with one decimal: 2,097,152
        // bytes is 2048 KB, fails the KB test, and gives "2.0MB". Exactly 1,048,576 bytes also
        // becomes "1.0MB" because a difference of 0 is not above the 1e-10 tolerance; 1024 GB and
        // more stays in GB.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        //单位 KB
        double v = ((double) rate) / 1024;
        if (1024 - v > 1e-10) {
            return decimalFormat.format(v) + "KB";
        } else {
            v = v / 1024;
            if (1024 - v > 1e-10) {
                return decimalFormat.format(v) + "MB";
            } else {
                v = v / 1024;
                return decimalFormat.format(v) + "GB";
            }
        }
    }

    /**
     * 启动文件接收进度dialog
     */
    private void fileReceive() {
        // A new progress dialog replaces any earlier one; the receive path passes 0 and the send
        // path passes 1.
        progressDialogUtil = new ProgressDialogManager(0);
        progressDialogUtil.setProgress(0);
        progressDialogUtil.showDialog();
    }

    /**
     * 正在接收数据的进度广播
     */
    private void fileReceiveProgress() {
        int progress = mBundle.getInt("progress");
        progressDialogUtil.setProgress(progress);
        progressDialogUtil.setSpeed(getRateString(mBundle.getLong("rate")) + "/s");
        // At 100 percent the title switches to the unpacking stage, and the dialog stays open
        // until FILE_RECEIVE_END closes it.
        if (progress == 100) {
            progressDialogUtil.setTitle("正在解压文件");
        }
    }

    /**
     * 文件接收结束广播
     */
    private void fileReceiveEnd() {
        progressDialogUtil.closeDialog();
        finishDialogUtil = new FinishDialogManager(false, false);
        finishDialogUtil.showDialog();
    }

    /**
     * 发送压缩文件
     */
    private void fileSend() {
        progressDialogUtil = new ProgressDialogManager(1);
        progressDialogUtil.setProgress(0);
        progressDialogUtil.setSpeed(getRateString(0) + "/s");
        // The stop button asks the TransferService binder held by BaseApplication to stop sending;
        // it stays hidden during compression until fileSendProgress shows it.
        progressDialogUtil.btn_send_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransferService.ServerBinder serverBinder = (TransferService.ServerBinder)BaseApplication.getInstance().mBinder;
                serverBinder.stopSend();
            }
        });
        progressDialogUtil.setTitle("正在压缩文件");
        progressDialogUtil.btn_send_stop.setVisibility(View.GONE);
        progressDialogUtil.showDialog();
    }

    /**
     * 文件发送准备完成，准备发送广播
     */
    private void fileSendName() {
        mBundle.getString("file_name");
    }

    /**
     * 正在发送数据的进度广播
     */
    private void fileSendProgress() {
        // Each progress broadcast resets the title and shows the stop button, ending the
        // compression stage that fileSend set up.
        progressDialogUtil.setTitle(mContext.getString(R.string.progress_title_send));
        progressDialogUtil.btn_send_stop.setVisibility(View.VISIBLE);
        int progress = mBundle.getInt("progress");
        progressDialogUtil.setProgress(progress);
        progressDialogUtil.setSpeed(getRateString(mBundle.getLong("rate")) + "/s");
    }

    /**
     * 文件发送完成，准备销毁广播
     */
    private void fileSendEnd() {
        progressDialogUtil.closeDialog();
        // The flags are (isSend, isError): send handlers pass true first and receive handlers
        // false, while error handlers pass true second.
        finishDialogUtil = new FinishDialogManager(true, false);
        finishDialogUtil.showDialog();
    }

    /**
     * 主机名改变
     */
    private void changeHostName() {
        ToastUtil.show("修改成功");
    }

    private void fileSendError(){
        progressDialogUtil.closeDialog();
        finishDialogUtil = new FinishDialogManager(true, true);
        finishDialogUtil.showDialog();
    }

    private void fileReceiveError(){
        progressDialogUtil.closeDialog();
        finishDialogUtil = new FinishDialogManager(false, true);
        finishDialogUtil.showDialog();
    }
}
