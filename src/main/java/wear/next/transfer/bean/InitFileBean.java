/*
 * Holds six per-category file lists (picture, music, video, apk, zip and text). Each setter stores
 * the caller's list without copying it, and each getter returns that same list, so changes made
 * through either side are visible to every holder.
 */
package wear.next.transfer.bean;

import java.util.List;

/**
 * 各分类已扫描的文件列表缓存，null 表示尚未扫描
 */
public class InitFileBean {
    private List<FileBean> pictureList;
    private List<FileBean> musicList;
    private List<FileBean> videoList;
    private List<FileBean> apkList;
    private List<FileBean> zipList;
    private List<FileBean> textList;

    /**
     * An empty list and null are different here: empty means a scan found nothing, and null means
     * no scan has been made.
     */
    public List<FileBean> getPictureList() {
        return pictureList;
    }

    /**
     * Passing null is allowed and marks this category as not scanned, the same as clear does for
     * all six.
     */
    public void setPictureList(List<FileBean> pictureList) {
        this.pictureList = pictureList;
    }

    public List<FileBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<FileBean> musicList) {
        this.musicList = musicList;
    }

    public List<FileBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<FileBean> videoList) {
        this.videoList = videoList;
    }

    public List<FileBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<FileBean> apkList) {
        this.apkList = apkList;
    }

    public List<FileBean> getZipList() {
        return zipList;
    }

    public void setZipList(List<FileBean> zipList) {
        this.zipList = zipList;
    }

    public List<FileBean> getTextList() {
        return textList;
    }

    public void setTextList(List<FileBean> textList) {
        this.textList = textList;
    }

    // 清空缓存，下次打开时重新扫描
    public void clear() {
        pictureList = null;
        musicList = null;
        videoList = null;
        apkList = null;
        zipList = null;
        textList = null;
    }
}
