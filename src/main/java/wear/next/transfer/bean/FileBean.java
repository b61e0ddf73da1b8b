/*
 * One row of a file list: display name, description, path, selection mode and an optional icon.
 * Only mode and icon can change after construction.
 */
package wear.next.transfer.bean;

/**
 * 文件列表的一项
 */
public class FileBean {
    private String name;
    private String describe;
    private String path;
    // 多选状态：0 不可选，1 未选中，2 已选中
    private int mode;
    // 图标：drawable 的 Integer id；null 表示没有
    private Object icon;

    /**
     * icon is not set here, so it stays null until setIcon is called.
     */
    public FileBean(String name, String describe, String path, int mode) {
        this.name = name;
        this.describe = describe;
        this.path = path;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPath() {
        return path;
    }

    public int getMode() {
        return mode;
    }

    /**
     * No range check is made, so callers must keep to the three values listed above.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }
}
