/*
 * Shows toast-like messages in a Dialog instead of a system toast. makeText builds one with its
 * text and duration. show replaces any toast still on screen and schedules its own dismissal. The
 * application instance holds the current toast dialog, which is the only state shared between
 * toasts. Square screens get a centred round layout 360 dp wide, others a bottom-aligned one 350
 * dp wide. Building and showing catch and print every exception, so a failed toast is skipped
 * rather than thrown.
 */
package wear.next.transfer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseApplication;

public class SuperToast {
    /**
     * Durations are milliseconds, used directly as the postDelayed delay.
     */
    public static final int LENGTH_LONG = 3000;
    public static final int LENGTH_SHORT = 1500;

    @BindView(R.id.tv_toast)
    TextView tv_toast;

    private int mDuration;
    private Handler mHandler;
    private Context mContext;
    private boolean isRound = false;
    private Dialog dialog;

    /**
     * new Handler() binds to the calling thread's looper, so a toast must be built on a thread
     * that has one, normally the main thread.
     */
    public SuperToast(Context context) {
        try {
            mContext = context;
            mHandler = new Handler();

            dialog = new Dialog(mContext, R.style.WhiteDialogStyle);
            // Equal screen height and width is taken as a round screen.
            if (AutoSizeConfig.getInstance().getScreenHeight() == AutoSizeConfig.getInstance().getScreenWidth()) {
                dialog.setContentView(R.layout.toast_main_round);
                isRound = true;
            } else {
                dialog.setContentView(R.layout.toast_main);
            }
            // Binding needs the content view in place, so it must follow setContentView.
            ButterKnife.bind(this, dialog);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (isRound) {
                params.width = AutoSizeUtils.dp2px(context, 360);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
            } else {
                params.width = AutoSizeUtils.dp2px(context, 350);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.BOTTOM);
            }
            window.setAttributes(params);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the toast reach the window below, so the
            // toast does not block the screen.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setWindowAnimations(R.style.SuperToast_Animation);
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // The listener returns false, so touches still reach the dialog's normal handling.
            window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A toast whose construction failed is still returned: setText then fails, the error is
     * printed, and show catches its own failure in the same way.
     */
    public static SuperToast makeText(Context context, CharSequence text, int duration) {
        SuperToast toast = new SuperToast(context);

        try {
            toast.mDuration = duration;
            toast.tv_toast.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toast;
    }

    /**
     * A missing resource id yields an empty message rather than an exception.
     */
    public static SuperToast makeText(Context context, int resId, int duration) {
        String s = "";
        try {
            s = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return makeText(context, s, duration);
    }

    public void show() {
        try {
            Dialog toastDialog = BaseApplication.getInstance().toastDialog;
            // Only one toast is visible at a time: a toast still showing is dismissed before this
            // one appears.
            if (toastDialog != null && toastDialog.isShowing()) {
                toastDialog.dismiss();
            }
            dialog.show();
            BaseApplication.getInstance().toastDialog = dialog;
            // Each timer dismisses only its own dialog, so an earlier toast's timer cannot close a
            // newer one. If the activity has been destroyed since, its window is gone and the
            // failed dismiss is printed like any other toast error.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, mDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
