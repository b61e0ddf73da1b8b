/*
 * Lets the user type the target IP by hand instead of scanning. The field starts with the last
 * stored IP. The confirm button checks the entry, stores it through MMKVUtil, and then continues
 * the same two ways ScanDeviceActivity does after a device is tapped.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.utils.InputUtil;
import wear.next.transfer.utils.MMKVUtil;
import wear.next.transfer.utils.ToastUtil;
import wear.next.transfer.utils.WiFiUtil;

public class SendIPActivity extends BaseActivity {
  @BindView(R.id.edit_ip) EditText edit_ip;

  @Override
  protected int getLayoutId() {
    return isRoundScreen ? R.layout.activity_send_ip_round : R.layout.activity_send_ip;
  }

  @Override
  protected void initData() {
    edit_ip.setText(MMKVUtil.getSendIP());
  }

  @OnClick({R.id.btn_back, R.id.btn_ip_determine}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        if (!isRoundScreen) {
          finish();
        }
        break;

      case R.id.btn_ip_determine:
        String text = edit_ip.getText().toString();
        // Checks run in order: empty, bad format, same as this device. Only input that passes all
        // three is stored. For example, entering the device's own address shows the third message.
        if (TextUtils.isEmpty(text)) {
          ToastUtil.show("请输入IP地址");
        } else if (!InputUtil.isIPAddress(text)) {
          ToastUtil.show("请输入正确的IP地址");
        } else if (text.equals(WiFiUtil.getIp(context))) {
          ToastUtil.show("请不要输入与本机相同的IP");
        } else {
          // Reads the field again; it holds the same value as text.
          MMKVUtil.setSendIP(edit_ip.getText().toString());
          // With isScan set, the stored IP is used to open FileActivity. Otherwise the file list
          // carried in this screen's intent is sent.
          if (getIntent().getBooleanExtra("isScan", false)) {
            Intent intent = new Intent(context, FileActivity.class);
            intent.putExtra("isScan", true);
            startActivity(intent);
          } else {
            sendFileList(getIntent().getStringArrayListExtra(SendPreviewActivity.SEND_LIST));
          }
        }
        break;
    }
  }
}
