package wear.next.transfer.utils;

/**
 * 传输相关的工具方法
 */
public class TransferUtils {
    // WifiInfo 给出的小端 int 地址转为点分形式，如 0x0100007F 为 "127.0.0.1"
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
