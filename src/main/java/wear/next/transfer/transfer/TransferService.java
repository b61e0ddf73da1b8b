/*
 * Runs two listeners on all local addresses. The file port receives one zip per connection and
 * unpacks it into the storage location; the scan port answers each connection with this device's
 * TransferBean as JSON. Sending goes through ServerBinder.sendFileList, which zips the paths into
 * a cache file on a new thread and streams it as name, length and bytes, the same framing that
 * receive reads. Each stage emits a broadcast named com.next.transfer.Broadcast.<stage>, and
 * progress and rate extras are added while copying. The stop flag and sendSocket are shared
 * between the binder and the sending thread.
 */
package wear.next.transfer.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import wear.next.transfer.bean.TransferBean;
import wear.next.transfer.utils.FileUtil;
import wear.next.transfer.utils.LogUtil;
import wear.next.transfer.utils.MMKVUtil;
import wear.next.transfer.utils.WiFiUtil;

/**
 * 文件收发的后台服务：在 6602 端口接收文件，在 MMKVUtil.getPort() 端口回答扫描，
 * 界面通过 ServerBinder 发送文件或停止发送。进度以广播告诉 TransferReceiver
 */
public class TransferService extends Service {
    // ScanDeviceAdapter 以手表图标显示的设备ID
    private static final String DEVICE_ID = "NextTransfer_Wear";
    // 接收文件的端口，BaseActivity.sendFileList 发往此端口
    public static final int FILE_PORT = 6602;
    /**
     * Every listener that bound its port. A port that failed to bind is never added, so onDestroy
     * only closes live servers.
     */
    private final List<ServerSocket> servers = new ArrayList<>();
    /**
     * volatile so the sending thread sees stopSend's write. It is shared by all sends, so one
     * stopSend affects every send in flight.
     */
    private volatile boolean stop;
    /**
     * Overwritten by each send, so with two sends running, stopSend closes only the latest socket.
     */
    private volatile Socket sendSocket;

    @Override
    public void onCreate() {
        super.onCreate();
        // A bind failure is only logged, so the service keeps running with whichever listener did
        // bind.
        listen(FILE_PORT, false);
        listen(MMKVUtil.getPort(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing a server makes its blocked accept throw, which ends that listener thread.
        for (ServerSocket server : servers) {
            close(server);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServerBinder();
    }

    public class ServerBinder extends Binder {
        /**
         * 把 paths 中的文件（文件夹连同内容）压缩为一个包，在后台线程发送到 ip:port 的设备
         */
        public void sendFileList(String ip, int port, ArrayList<String> paths) {
            // Reset before the thread starts, so an earlier stopSend does not cancel this new
            // send.
            stop = false;
            new Thread(() -> send(ip, port, paths)).start();
        }

        /**
         * 停止正在进行的发送
         */
        public void stopSend() {
            stop = true;
            // Closing makes a blocked connect or write throw on the sending thread. If the socket
            // is closed before connect, connect also fails. close skips null, which is the case
            // before the first send.
            close(sendSocket);
        }
    }

    // 在所有地址的 port 上监听：扫描端口当即回答本机信息，文件端口的每个连接在自己的线程里接收
    private void listen(int port, boolean scan) {
        try {
            ServerSocket server = new ServerSocket();
            // Must be set before bind, so the port can be bound again while old connections are
            // still closing.
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(port));
            servers.add(server);
            new Thread(() -> {
                try {
                    // The loop ends only when accept throws.
                    while (true) {
                        Socket socket = server.accept();
                        if (scan) {
                            // Scan answers run on the accept thread one at a time. Each file
                            // connection gets its own thread, so several receives can run
                            // together.
                            answer(socket);
                        } else {
                            new Thread(() -> receive(socket)).start();
                        }
                    }
                } catch (IOException e) {
                    // onDestroy 关闭了监听
                }
            }).start();
        } catch (IOException e) {
            LogUtil.e("无法监听端口 " + port + ": " + e);
        }
    }

    // 扫描方只读一次，所以本机的 TransferBean 以 GBK 编码一次写出后即关闭
    private void answer(Socket socket) {
        try {
            // Advertises FILE_PORT, so the scanner learns where to send files.
            TransferBean bean = new TransferBean(WiFiUtil.getIp(this), FILE_PORT, DEVICE_ID, Build.MODEL);
            // Written as GBK bytes, so the scanner must decode with the same charset. The JSON
            // keys come from TransferBean's field names.
            socket.getOutputStream().write(new Gson().toJson(bean).getBytes("GBK"));
        } catch (IOException e) {
            LogUtil.e("回答扫描失败: " + e);
        }
        // The socket is closed after a failed write as well.
        close(socket);
    }

    // 压缩后依次发送包名、长度和内容
    private void send(String ip, int port, ArrayList<String> paths) {
        File zip = null;
        try (Socket socket = new Socket()) {
            // Published before zipping, so stopSend can close the socket while compression is
            // still running.
            sendSocket = socket;
            sendBroadcast(action("FILE_SEND"));
            zip = File.createTempFile("send", ".zip", getCacheDir());
            try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zip)))) {
                for (String path : paths) {
                    // Each path's top entry is its own last name. Two paths with the same name
                    // give a duplicate entry, which ZipOutputStream rejects, ending the send with
                    // FILE_SEND_ERROR.
                    zip(out, new File(path), new File(path).getName());
                }
            }
            sendBroadcast(action("FILE_SEND_NAME").putExtra("file_name", zip.getName()));
            // Waits at most 5000 ms for the connection.
            socket.connect(new InetSocketAddress(ip, port), 5000);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // writeUTF sends a 2-byte length and modified UTF-8, then writeLong sends 8 big-endian
            // bytes. receive reads them in the same order.
            out.writeUTF(zip.getName());
            out.writeLong(zip.length());
            try (InputStream in = new FileInputStream(zip)) {
                transfer(in, out, zip.length(), "FILE_SEND_PEOGRESS");
            }
            // Needed because closing the socket does not flush this buffered wrapper.
            out.flush();
            sendBroadcast(action("FILE_SEND_END"));
        } catch (Exception e) {
            LogUtil.e("发送失败: " + e);
            // Every failure, including stopSend, produces one FILE_SEND_ERROR.
            sendBroadcast(action("FILE_SEND_ERROR"));
        } finally {
            if (zip != null) {
                // The temporary zip is removed after success and after failure.
                zip.delete();
            }
        }
    }

    // 每个连接接收一个包，解压到 MMKVUtil.getStorageLocation()
    private void receive(Socket socket) {
        File zip = null;
        try (Socket s = socket) {
            sendBroadcast(action("FILE_RECEIVE"));
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            // The sender's name is only logged; the local temporary file gets a name of its own.
            LogUtil.i("接收 " + in.readUTF());
            // Sets exactly how many bytes transfer reads. A stream that ends early throws
            // EOFException.
            long length = in.readLong();
            zip = File.createTempFile("receive", ".zip", getCacheDir());
            try (OutputStream out = new FileOutputStream(zip)) {
                transfer(in, out, length, "FILE_RECEIVE_PEOGRESS");
            }
            // Read for each connection, so a changed setting applies to the next receive.
            File dir = new File(MMKVUtil.getStorageLocation());
            try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
                for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                    File file = new File(dir, entry.getName());
                    // 条目不得指向目录之外
                    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        throw new IOException("非法条目 " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        // Creates the parent folders because a file entry may come without a
                        // directory entry of its own.
                        file.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(file)) {
                            // Reads from zin end at the end of the current entry, so only this
                            // entry's bytes are copied.
                            FileUtil.copy(zin, out);
                        }
                    }
                }
            }
            sendBroadcast(action("FILE_RECEIVE_END"));
        } catch (Exception e) {
            LogUtil.e("接收失败: " + e);
            sendBroadcast(action("FILE_RECEIVE_ERROR"));
        } finally {
            if (zip != null) {
                zip.delete();
            }
        }
    }

    // 文件夹连同内容按相对路径写入压缩包
    private void zip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // The trailing "/" is what ZipEntry.isDirectory checks on the receiving side. For
            // example, folder "Music" holding "a.mp3" gives the entries "Music/" and
            // "Music/a.mp3".
            out.putNextEntry(new ZipEntry(name + "/"));
            for (File child : file.listFiles()) {
                zip(out, child, name + "/" + child.getName());
            }
        } else {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                FileUtil.copy(in, out);
            }
        }
    }

    // 复制 length 字节，百分比变化时广播进度和速度（字节/秒）；发送时 stopSend 会中断它
    private void transfer(InputStream in, OutputStream out, long length, String progressAction) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        long done = 0;
        long start = System.currentTimeMillis();
        int last = -1;
        // When length is 0 the loop never runs, so no progress broadcast is sent and no division
        // by zero occurs.
        while (done < length) {
            // Reads are capped at the remaining bytes, so the loop stops exactly at length. The
            // cast cannot overflow, because the value is at most 65536.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length - done));
            if (n < 0) {
                throw new EOFException();
            }
            // Only send actions check stop, so stopSend never aborts a receive. The check happens
            // after a read and before that chunk is written.
            if (stop && progressAction.startsWith("FILE_SEND")) {
                throw new IOException("已停止发送");
            }
            out.write(buffer, 0, n);
            done += n;
            // Integer division: with length 1,000,000 and done 65,536 the progress is 6. Only
            // changes are broadcast, so there are at most 101 progress broadcasts per transfer.
            int progress = (int) (done * 100 / length);
            if (progress != last) {
                last = progress;
                // For example, 65,536 bytes after 500 ms gives 131,072 bytes/s. max(1, …) avoids a
                // zero divisor within the first millisecond.
                long rate = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                sendBroadcast(action(progressAction).putExtra("progress", progress).putExtra("rate", rate));
            }
        }
    }

    // BaseApplication 注册的广播，只发给本应用
    private Intent action(String name) {
        // For example, "com.next.transfer.Broadcast.FILE_SEND_END". setPackage limits delivery to
        // receivers in this app.
        return new Intent("com.next.transfer.Broadcast." + name).setPackage(getPackageName());
    }

    /**
     * Accepts null and only logs a failed close, so it can be called from any thread or cleanup
     * path without throwing.
     */
    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            LogUtil.e("关闭失败: " + e);
        }
    }
}
