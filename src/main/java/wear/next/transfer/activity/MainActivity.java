/*
 * Home screen with one button per feature. Each tap builds one Intent for the chosen screen and
 * starts it. The file and download buttons both open FileActivity; download adds Mode set to
 * FileActivity.MODE_DOWNLOAD. The five category buttons open DocumentCassificationActivity with
 * their own MODE_ value through classification.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;

/**
 * 主界面：每个功能一个入口
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // Both layouts must contain all eleven ids in the @OnClick list, since the binding
        // requires each one.
        if (isRoundScreen) {
            return R.layout.activity_main_round;
        } else {
            return R.layout.activity_main;
        }
    }

    @OnClick({R.id.btn_file, R.id.btn_download, R.id.btn_picture, R.id.btn_music, R.id.btn_video,
            R.id.btn_word, R.id.btn_apk, R.id.btn_receive, R.id.btn_send, R.id.btn_about, R.id.btn_phone})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_file:
                // No Mode extra is put here, which is the only difference from the download case.
                intent = new Intent(context, FileActivity.class);
                break;
            case R.id.btn_download:
                intent = new Intent(context, FileActivity.class);
                intent.putExtra("Mode", FileActivity.MODE_DOWNLOAD);
                break;
            case R.id.btn_picture:
                intent = classification(DocumentCassificationActivity.MODE_PICTURE);
                break;
            case R.id.btn_music:
                intent = classification(DocumentCassificationActivity.MODE_MUSIC);
                break;
            case R.id.btn_video:
                intent = classification(DocumentCassificationActivity.MODE_VIDEO);
                break;
            case R.id.btn_word:
                intent = classification(DocumentCassificationActivity.MODE_WORD);
                break;
            case R.id.btn_apk:
                intent = classification(DocumentCassificationActivity.MODE_APK);
                break;
            case R.id.btn_receive:
                intent = new Intent(context, ReceiveActivity.class);
                break;
            case R.id.btn_send:
                // 先选设备，再选文件
                intent = new Intent(context, SendPreviewActivity.class);
                // The opposite of FileMenuActivity, which sends false because its files are
                // already picked.
                intent.putExtra("isScan", true);
                break;
            case R.id.btn_about:
                intent = new Intent(context, AboutActivity.class);
                break;
            // Only btn_phone reaches this branch today. Any id later added to @OnClick without its
            // own case would also open DownloadPhoneActivity.
            default:
                intent = new Intent(context, DownloadPhoneActivity.class);
                break;
        }
        // Every branch, including default, assigns intent, so it is always set at this point.
        startActivity(intent);
    }

    /**
     * Uses the same "Mode" key as the download case; only the int value differs per category.
     */
    private Intent classification(int mode) {
        Intent intent = new Intent(context, DocumentCassificationActivity.class);
        intent.putExtra("Mode", mode);
        return intent;
    }
}
