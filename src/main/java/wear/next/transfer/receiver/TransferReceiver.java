/*
 * Passes every broadcast it gets, its extras and action name, to the application's shared
 * broadcastReceiveUtil. getExtras is null for an intent without extras, and that null is passed on
 * as is.
 */
package wear.next.transfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import wear.next.transfer.base.BaseApplication;

/**
 * 接收传输服务发出的广播，交给 BroadcastReceiveUtil 处理
 */
public class TransferReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BaseApplication.getInstance().broadcastReceiveUtil.receiverMsg(intent.getExtras(), intent.getAction());
    }
}
