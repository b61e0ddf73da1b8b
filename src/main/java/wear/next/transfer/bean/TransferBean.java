/*
 * Device description that TransferService.answer turns into Gson JSON for a scanning peer. It
 * holds the IP, file port, device ID and model name. The fields have no setters, and port has no
 * getter.
 */
package wear.next.transfer.bean;

/**
 * 扫描到的设备，以 Gson JSON 形式在设备间传递，字段名不可改
 */
public class TransferBean {
    private String ip;
    private int port;
    private String deviceID;
    private String hostName;

    public TransferBean(String ip, int port, String deviceID, String hostName) {
        this.ip = ip;
        this.port = port;
        this.deviceID = deviceID;
        this.hostName = hostName;
    }

    public String getIp() {
        return ip;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getHostName() {
        return hostName;
    }
}
