/*
 * Shared setup for the app's screens. onCreate installs the splash screen and registers itself as
 * the current activity and in BaseApplication's activity list. It then picks a round theme or
 * swipe-back by screen shape and inflates the subclass's layout. After that it runs the initView,
 * initListener and initData hooks in that order. Last, it either shows the privacy dialog or asks
 * for storage permissions. When the last listed activity is destroyed, it unbinds the transfer
 * service, unregisters the shared receiver, clears initFileBean and ends the process. sendFileList
 * hands a list of paths to the service's binder.
 */
package wear.next.transfer.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;

import butterknife.ButterKnife;

import com.afton.slideback.callback.SlideBackCallBack;
import com.afton.slideback.utils.SlideBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import wear.next.transfer.R;
import wear.next.transfer.transfer.TransferService;
import wear.next.transfer.utils.MMKVUtil;
import wear.next.transfer.utils.StatusBarManager;
import wear.next.transfer.utils.ToastUtil;
import wear.next.transfer.utils.WelcomeDialogManager;

public abstract class BaseActivity extends Activity {
    public Context context;
    public boolean isRoundScreen = false;
    private Bundle savedInstanceState;
    private WelcomeDialogManager welcomeDialogUtil;
    /**
     * Static, so every activity shares it. It is copied from BaseApplication.mBinder, which stays
     * null until the service connects.
     */
    public static TransferService.ServerBinder binder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate, as the androidx splash API
        // requires.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().activity = this;
        binder= (TransferService.ServerBinder) BaseApplication.getInstance().mBinder;
        // On a square screen the round theme is set before setContentView so that the layout uses
        // it. Other screens instead get swipe-back, which finishes the activity.
        if (AutoSizeConfig.getInstance().getScreenHeight() == AutoSizeConfig.getInstance().getScreenWidth()) {
            isRoundScreen = true;
            setTheme(R.style.AppThemeRound);
        } else {
            SlideBack.register(this, true,new SlideBackCallBack() {
                @Override
                public void onSlideBack() {
                    finish();
                }
            });
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        BaseApplication.getInstance().activityList.add(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decor = window.getDecorView();
            // Asks for dark status-bar icons and lets the layout extend under the status bar.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decor.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        StatusBarManager.setWindowStatusBarColor(getWindow());
        this.savedInstanceState = savedInstanceState;
        // The hooks run after ButterKnife.bind, so subclasses can use their bound view fields in
        // them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initListener();
        initData();
        // The stored privacy value must equal the privacy_code string resource parsed as an int.
        // Otherwise the welcome dialog is shown, and cancelling it finishes this activity. Storage
        // permissions are only requested once the values match.
        if (MMKVUtil.getAgreePrivacy() != Integer.parseInt(getString(R.string.privacy_code))){
            welcomeDialogUtil = new WelcomeDialogManager();
            welcomeDialogUtil.showDialog();
            welcomeDialogUtil.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            getReadPermissions();
        }
    }

    @Override
    public Resources getResources() {
        // On square screens the density is adapted to a 400 design size on the height axis (the
        // false argument) every time resources are fetched.
        if (AutoSizeConfig.getInstance().getScreenHeight() == AutoSizeConfig.getInstance().getScreenWidth()) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 400, false);
        }
        return super.getResources();
    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected void initListener() {

    }
    protected void initData() {

    }
    protected abstract int getLayoutId();

    /**
     * Requests only the storage permissions not yet granted, under request code 1. Nothing is
     * requested when both are already granted.
     */
    public void getReadPermissions() {
        List<String> permissionList=new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(BaseActivity.this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i=0;i<grantResults.length;i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])){
                            getReadPermissions();
                        }else {
                            ToastUtil.show("请到设置中打开权限");
                            this.finish();
                        }
                        return;
                    }
                }
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets itself as the current activity again on returning, so dialogs built by
        // BaseDialogManager attach to the screen in front.
        BaseApplication.getInstance().activity = this;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the shared toast dialog on pause if it is showing.
        if (BaseApplication.getInstance().toastDialog != null && BaseApplication.getInstance().toastDialog.isShowing()) {
            BaseApplication.getInstance().toastDialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list still contains this activity here, so a size of 1 means it is the last one.
        // Only then are the service connection and the receiver registered in BaseApplication
        // released.
        if (BaseApplication.getInstance().activityList.size() == 1) {
            if (BaseApplication.getInstance().isBound) {
                BaseApplication.getInstance().unbindService(BaseApplication.getInstance().mServiceConnection);
            }
            BaseApplication.getInstance().unregisterReceiver(BaseApplication.getInstance().mReceiver);
        }
        // Removes this activity's entry from the shared list.
        for (int i = 0 ; i < BaseApplication.getInstance().activityList.size(); i ++) {
            if (BaseApplication.getInstance().activityList.get(i) == this) {
                BaseApplication.getInstance().activityList.remove(i);
            }
        }
        // An empty list means no screen remains, so the shared file state is cleared and the
        // process ends.
        if (BaseApplication.getInstance().activityList.size() == 0) {
            BaseApplication.getInstance().initFileBean.clear();
            exitApplication();
        }
    }

    public void exitApplication() {
        // Above API 7 the process is ended with System.exit(0); older releases use
        // ActivityManager.restartPackage instead.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1){
            System.exit(0);
        }
        else{
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }
    }


    /**
     * Saves the list as JSON before sending. The list is sent to the stored IP on TransferService.FILE_PORT.
     */
    public void sendFileList(ArrayList<String> stringArrayList){
        MMKVUtil.setDeleteSourceFileList(new Gson().toJson(stringArrayList));
        // Picks up the binder again in case it was read before the service connected. It is still
        // null if onServiceConnected has not run yet.
        if (binder == null){
            binder= (TransferService.ServerBinder) BaseApplication.getInstance().mBinder;
        }
        binder.sendFileList(MMKVUtil.getSendIP(),TransferService.FILE_PORT,stringArrayList);
    }
}
