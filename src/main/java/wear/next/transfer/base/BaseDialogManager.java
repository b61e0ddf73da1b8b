/*
 * Base for full-screen dialogs shown over the app's current activity. initDialog inflates the
 * layout, binds views into the subclass and runs the initView, initListener and initData hooks. It
 * then wraps the view in a WhiteDialogStyle Dialog and passes the window to setWindow for subclass
 * tweaks. initDialog must run first: until then getDialog returns null and showDialog returns
 * false.
 */
package wear.next.transfer.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import wear.next.transfer.R;

public abstract class BaseDialogManager {
    public Activity activity;
    private Dialog dialog;
    private Window window;
    public void initDialog(int layout, boolean canCancelBackPress) {
        // The activity is read once, when initDialog runs. A dialog built earlier stays attached
        // to the activity that was current at that time.
        activity = BaseApplication.getInstance().activity;
        AutoSize.autoConvertDensityOfGlobal(activity);
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // The hooks run before the Dialog exists, so getDialog returns null inside them.
        ButterKnife.bind(this, view);
        initView(view);
        initListener();
        initData();
        dialog = new Dialog(activity, R.style.WhiteDialogStyle);
        dialog.setContentView(view);
        // Touching outside cancels only when the back press may, since Dialog ties both to
        // cancelable, so setCancelable must come last.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(canCancelBackPress);

        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fills the whole screen in both directions, with the content centered.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        setWindow(window);
    }

    /**
     * Returns true only if a showing dialog was dismissed. Calling it before initDialog or when
     * the dialog is hidden returns false.
     */
    public boolean closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns true only if the dialog existed and was hidden, so it is now shown.
     */
    public boolean showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return true;
        }
        return false;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Uses the same square-screen test as the activities and adapters.
     */
    public boolean isRoundScreen() {
        return AutoSizeConfig.getInstance().getScreenHeight() == AutoSizeConfig.getInstance().getScreenWidth();
    }

    protected void setWindow(Window window) {

    }

    protected void initView(View view) {

    }

    protected void initListener() {

    }

    protected void initData() {

    }
}
