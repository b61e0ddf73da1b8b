/*
 * Tells the user the watch needs a network connection and offers to open the system Wi-Fi
 * settings. The settings button opens that screen and closes this one; the back button closes it
 * only on square screens.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;

public class ConnectNetworkActivity extends BaseActivity {

    @Override
    protected int getLayoutId(){
        if(isRoundScreen){
            return R.layout.activity_connect_network_round;
        }else{
            return R.layout.activity_connect_network;
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_setting})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back://返回键
                if(!isRoundScreen){
                    finish();
                }
                break;
            case R.id.btn_setting://跳转到wifi设置界面
                // Finishing right after the launch means leaving the settings screen returns past
                // this prompt.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);

                finish();
                break;
        }
    }
}
