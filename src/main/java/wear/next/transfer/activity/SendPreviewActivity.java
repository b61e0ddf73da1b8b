/*
 * Starting screen for sending. It builds a list of absolute file paths, either from a share intent
 * or from the SEND_LIST extra, and shows the count in the title. Its buttons pass that list and
 * the isScan flag on to SendIPActivity for a manual IP, or to ScanDeviceActivity to find devices.
 * In scan mode no list is built, and the next screens open FileActivity instead of sending.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.utils.FileUtil;
import wear.next.transfer.utils.ToastUtil;
import wear.next.transfer.utils.WiFiUtil;

public class SendPreviewActivity extends BaseActivity {
  /**
   * Intent extra key for the file path list; the other screens here use it too.
   */
  public static final String SEND_LIST = "sendResult";
  @BindView(R.id.tv_title) TextView tv_title;
  private ArrayList<String> send_file_list = new ArrayList<>();
  /**
   * When true, no files are collected and the title is left as laid out.
   */
  private boolean isScan = false;

  @Override
  protected int getLayoutId() {
    return isRoundScreen ? R.layout.activity_send_preview_round : R.layout.activity_send_preview;
  }

  @Override
  protected void initData() {
    isScan = getIntent().getBooleanExtra("isScan", false);

    // 得到分享数据
    Intent sendIntent = getIntent();
    String action = sendIntent.getAction();
    String type = sendIntent.getType();

    if (!isScan) {
      // Shared plain text is rejected with a message; any other single share is turned from its
      // stream URI into a file path.
      if (Intent.ACTION_SEND.equals(action) && type != null) {
        if (type.equals("text/plain")) {// 单个文本
          ToastUtil.show(getString(R.string.send_preview_error_0));
        } else {//单个文件
          Uri fileUri = sendIntent.getParcelableExtra(Intent.EXTRA_STREAM);
          send_file_list.add(FileUtil.getFileAbsolutePath(this, fileUri));
        }
      } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
        if (type.equals("text/plain")) {// 多个文本
          ToastUtil.show(getString(R.string.send_preview_error_0));
        } else {// 多个文件
          ArrayList<Uri> imageUris =
              sendIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
          // A multiple share with no stream list adds nothing, so the count shows zero.
          if (imageUris != null) {
            for (Uri uri : imageUris) {
              send_file_list.add(FileUtil.getFileAbsolutePath(this, uri));
            }
          }
        }
      } else {
        // With no share action, the list comes from the SEND_LIST extra of the starting intent.
        send_file_list.addAll(getIntent().getStringArrayListExtra(SEND_LIST));
      }

      tv_title.setText("发送" + send_file_list.size() + "个文件");
    }
  }

  @OnClick({ R.id.btn_back, R.id.btn_ip, R.id.btn_scanning_device }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        if (!isRoundScreen) {
          finish();
        }
        break;

      case R.id.btn_ip:
        // Manual IP entry needs an open network, otherwise the network setup screen opens. An
        // empty list is refused unless in scan mode.
        if (WiFiUtil.isOpenNetwork(context)) {
          if (send_file_list.size() == 0 && !isScan) {
            ToastUtil.show("未找到发送的文件");
          } else {
            Intent intent = new Intent(context, SendIPActivity.class);
            intent.putExtra(SEND_LIST, send_file_list);
            intent.putExtra("isScan", isScan);
            startActivity(intent);
          }
        } else {
          startActivity(new Intent(context, ConnectNetworkActivity.class));
        }
        break;

      case R.id.btn_scanning_device:
        // The scan path skips the network and empty-list checks used by btn_ip.
        Intent intent = new Intent(this, ScanDeviceActivity.class);
        intent.putExtra(SEND_LIST, send_file_list);
        intent.putExtra("isScan", isScan);
        startActivity(intent);
        break;
    }
  }
}
