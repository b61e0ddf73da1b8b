/*
 * Shows the installed version name and checks a remote service for a newer build when the screen
 * opens. initUpdateInfo builds an UpdateInfoPresenter whose callback compares the reported
 * versionCode with the installed one and sets isNewVersion. onClick then either starts a download
 * of the reported URL or runs the check again. isFirstOpen keeps the automatic check on open
 * silent, so result toasts appear only for checks started by a tap. On square screens a scroll
 * listener shows a small back label once the big title scrolls away.
 */
package wear.next.transfer.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.bean.UpdateInfoBean;
import wear.next.transfer.network.DataCall;
import wear.next.transfer.network.IApiCallback;
import wear.next.transfer.network.Result;
import wear.next.transfer.presenter.UpdateInfoPresenter;
import wear.next.transfer.utils.ApiUtil;
import wear.next.transfer.utils.AppUtil;
import wear.next.transfer.utils.DownloadManager;
import wear.next.transfer.utils.ToastUtil;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Looked up by hand only on square screens, since they exist only in that layout; on round
     * screens they stay null and nothing touches them.
     */
    private TextView tv_back;
    private ScrollView scrollView;

    /**
     * Id of the last download started here; 0 means none has been started yet.
     */
    private long downloadId = 0;
    private DownloadManager downloadManagerUtil;

    private UpdateInfoBean updateInfo;
    private UpdateInfoPresenter updateInfoPresenter;

    /**
     * Set by each successful check and read when the version row is tapped.
     */
    private boolean isNewVersion = false;
    /**
     * Stays true until the first check answers, whether it succeeds or fails.
     */
    private boolean isFirstOpen = true;

    @Override
    protected int getLayoutId(){
        if(isRoundScreen){
            return R.layout.activity_about_round;
        }else{
            return R.layout.activity_about;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        if(!isRoundScreen){
            tv_back = findViewById(R.id.tv_back);
            scrollView = findViewById(R.id.scrollView);
        }
    }

    @Override
    protected void initListener(){
        if(!isRoundScreen){
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // getGlobalVisibleRect returns false when no part of the title is on screen,
                    // so the back label shows exactly while the title is scrolled away.
                    if (!tv_title.getGlobalVisibleRect(new Rect())) {
                        //标题不可见
                        tv_back.setVisibility(View.VISIBLE);
                    } else {
                        tv_back.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void initData(){
        tv_version.setText("版本 " + AppUtil.versionName());

        initUpdateInfo();
    }

    private void initUpdateInfo(){
        updateInfoPresenter = new UpdateInfoPresenter(new DataCall<Result<UpdateInfoBean>>() {
            @Override
            public void success(final Result<UpdateInfoBean> data) {
                ApiUtil.getInstance().setCode(data, context, new IApiCallback() {
                    @Override
                    public void onScuess() {
                        updateInfo = data.getData();

                        String message = "";
                        // Only a strictly higher code counts as new: with an installed code of 11,
                        // a reported 12 switches the row to download mode, while 11 or 10 leaves
                        // it in check mode.
                        if (updateInfo.getVersionCode() > AppUtil.versionCode()) {
                            isNewVersion = true;
                            tv_version.setText("最新 " + updateInfo.getVersionName());
                            tv_update.setText("立即下载");
                            message = "检测到新版本";
                        } else {
                            isNewVersion = false;
                            message = "已是最新版本";
                        }
                        // The check run from initData stays quiet; a check repeated by tapping the
                        // version row reports its result.
                        if (!isFirstOpen) {
                            ToastUtil.show(message);
                        }
                        isFirstOpen = false;
                    }
                });
            }

            @Override
            public void fail(Exception ex) {
                if (!isFirstOpen) {
                    ToastUtil.show("检查更新失败！");
                }
                isFirstOpen = false;
            }
        });
        updateInfoPresenter.reqeust("NextTransferWear");
    }

    @OnClick({R.id.layout_version, R.id.btn_back, R.id.layout_group})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back://返回键
                // Only the square layout finishes here; on round screens the tap does nothing.
                if(!isRoundScreen){
                    finish();
                }
                break;
            case R.id.layout_version:
                if(isNewVersion){
                    ToastUtil.show("正在下载新版本...");
                    downloadManagerUtil = new DownloadManager(this);
                    // 如果下载标识不为0 则清除下载
                    if (downloadId != 0) {
                        downloadManagerUtil.clearCurrentTask(downloadId);
                    }
                    // The file is named after the reported version, so version name 2.1 gives
                    // "NextTransfer 2.1.apk"; the returned id is kept so a later tap can clear
                    // this task first.
                    downloadId = downloadManagerUtil.download(updateInfo.getUrl(), "NextTransfer " + updateInfo.getVersionName() + ".apk", "Next快传");
                }else{
                    // With no newer version known, the tap reruns the check, and once the first
                    // check has answered its result is shown as a toast.
                    initUpdateInfo();
                }
                break;
            case R.id.layout_group:
                break;
        }
    }
}
