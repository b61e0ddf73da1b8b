/*
 * Read-only fields. A key missing from the JSON leaves its field at 0 or null.
 */
package wear.next.transfer.bean;

/**
 * 服务器返回的更新信息，由 Gson 填充
 */
public class UpdateInfoBean {
    private int versionCode;
    private String versionName;
    // 新版本安装包下载地址
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
