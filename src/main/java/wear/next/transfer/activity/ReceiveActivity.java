/*
 * Shows this device's IP so a sender can address it. It first opens ConnectNetworkActivity when
 * WiFiUtil reports no network. tv_ip must be bound before initData runs, since initData writes to
 * it at once.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.utils.WiFiUtil;

/**
 * 接收文件：显示本机IP，发送方按此IP发送
 */
public class ReceiveActivity extends BaseActivity {
    @BindView(R.id.tv_ip)
    TextView tv_ip;

    @Override
    protected int getLayoutId() {
        if (isRoundScreen) {
            return R.layout.activity_receive_round;
        } else {
            return R.layout.activity_receive;
        }
    }

    @Override
    protected void initData() {
        // 没有网络时先去连接网络
        if (!WiFiUtil.isOpenNetwork(context)) {
            // startActivity does not block, so the next line still runs and shows whatever getIp
            // returns at this moment.
            startActivity(new Intent(context, ConnectNetworkActivity.class));
        }
        tv_ip.setText(WiFiUtil.getIp(context));
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        // On round screens the back button has no effect here.
        if (!isRoundScreen) {
            finish();
        }
    }
}
