package wear.next.transfer.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * 文件收发的后台服务，界面通过 ServerBinder 发送文件或停止发送
 */
public class TransferService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new ServerBinder();
    }

    public class ServerBinder extends Binder {
        /**
         * 把 paths 中的文件发送到 ip:port 的设备
         */
        public void sendFileList(String ip, int port, ArrayList<String> paths) {
        }

        /**
         * 停止正在进行的发送
         */
        public void stopSend() {
        }
    }
}
