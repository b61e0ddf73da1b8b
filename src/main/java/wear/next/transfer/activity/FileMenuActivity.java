/*
 * Shows the action menu for files that are already selected. On send, it either sends the list
 * straight away or opens SendPreviewActivity to choose a device. The list arrives in the starting
 * intent under SendPreviewActivity.SEND_LIST, together with an isScan flag.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import java.util.ArrayList;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;

/**
 * 选中文件后的操作菜单
 */
public class FileMenuActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // isRoundScreen comes from BaseActivity. Both layouts must contain btn_back and btn_send,
        // because the binding requires them.
        if (isRoundScreen) {
            return R.layout.activity_file_menu_round;
        } else {
            return R.layout.activity_file_menu;
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // On round screens back does nothing here. Only the square layout closes the menu
                // this way.
                if (!isRoundScreen) {
                    finish();
                }
                break;
            case R.id.btn_send:
                ArrayList<String> send_file_list = getIntent().getStringArrayListExtra(SendPreviewActivity.SEND_LIST);
                // 已先选好设备时直接发送到保存的IP，否则去选择设备
                if (getIntent().getBooleanExtra("isScan", false)) {
                    sendFileList(send_file_list);
                } else {
                    Intent intent = new Intent(context, SendPreviewActivity.class);
                    // Set to false, unlike MainActivity's send button, which sets true. This marks
                    // that the files are already chosen.
                    intent.putExtra("isScan", false);
                    intent.putExtra(SendPreviewActivity.SEND_LIST, send_file_list);
                    startActivity(intent);
                }
                break;
        }
    }
}
