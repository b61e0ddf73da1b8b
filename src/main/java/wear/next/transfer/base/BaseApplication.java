/*
 * Process-wide singleton holding the state that activities and dialogs share: the current
 * activity, the list of open activities, the toast dialog, the transfer service binding, the
 * broadcast receiver and initFileBean. onCreate first initializes MMKV and stores the instance,
 * then creates the helpers. Next it registers the receiver for the transfer broadcasts and binds
 * TransferService. Finally it configures AutoSize so the screen size is recorded before each
 * activity is adapted. Those recorded width and height values drive every round-screen check
 * elsewhere.
 */
package wear.next.transfer.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import wear.next.transfer.bean.InitFileBean;
import wear.next.transfer.receiver.TransferReceiver;
import wear.next.transfer.transfer.TransferService;
import wear.next.transfer.utils.BroadcastReceiveUtil;
import wear.next.transfer.utils.FinishDialogManager;
import wear.next.transfer.utils.ProgressDialogManager;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before that runs.
     */
    private static BaseApplication baseApplication;
    private ProgressDialogManager progressDialogUtil;
    private FinishDialogManager finishDialogUtil;
    public Context mContext;
    /**
     * Set by BaseActivity in onCreate and onResume. BaseDialogManager builds its dialogs on it.
     */
    public Activity activity;
    public Dialog toastDialog;
    /**
     * BaseActivity adds an entry in onCreate and removes it in onDestroy. An empty list means the
     * process exits.
     */
    public List<Activity> activityList = new ArrayList<>();
    /**
     * Holds the service's binder from onServiceConnected on, and is null before that.
     */
    public IBinder mBinder;
    public TransferReceiver mReceiver;
    public ServiceConnection mServiceConnection;
    public boolean isBound = false;
    public InitFileBean initFileBean;
    public BroadcastReceiveUtil broadcastReceiveUtil;

    public static BaseApplication getInstance() {
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV is initialized before anything else, because later setup and activities read stored
        // values through MMKVUtil.
        MMKV.initialize(this);
        baseApplication = this;
        initFileBean = new InitFileBean();
        broadcastReceiveUtil = new BroadcastReceiveUtil(this);
        initTransferService();
        AutoSize.initCompatMultiProcess(this);
        AutoSize.checkAndInit(this);
        // Sizes ignore the system font scale, adapt on the width axis and use the full device
        // size.
        AutoSizeConfig.getInstance()
                .setExcludeFontScale(true)
                .setLog(false)
                .setBaseOnWidth(true)
                .setUseDeviceSize(true)
                .setOnAdaptListener(new onAdaptListener() {

                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        // Records the screen size before each activity is adapted. Width equal to
                        // height is how the code elsewhere detects a round screen.
                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {

                    }
        });
        mContext = getApplicationContext();
    }

    private void initTransferService(){
        isBound = false;
        // The callbacks run once bindService connects or the service drops. They set mBinder and
        // isBound.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mBinder = service;
                isBound = true;
            }
            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                isBound = false;
            }
        };
        mReceiver = new TransferReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Ten actions are registered. A sender's action string must match one of these exactly,
        // including the PEOGRESS spelling.
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_RECEIVE");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_RECEIVE_PEOGRESS");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_RECEIVE_ERROR");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_RECEIVE_END");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_SEND");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_SEND_NAME");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_SEND_PEOGRESS");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_SEND_END");
        intentFilter.addAction("com.next.transfer.Broadcast.FILE_SEND_ERROR");
        intentFilter.addAction("com.next.transfer.Broadcast.CHANGE_NAME");
        registerReceiver(mReceiver,intentFilter);
        Intent intent = new Intent(this, TransferService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. isBound is set right after
        // bindService returns, before onServiceConnected runs, so it can be true while mBinder is
        // still null.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

}
