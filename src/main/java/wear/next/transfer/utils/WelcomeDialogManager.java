/*
 * Runs a welcome dialog that gates use on privacy consent. The checkbox toggles a local agreed
 * flag, and the welcome button either records consent or shakes the layout when consent is
 * missing. The privacy link opens an agreement dialog whose agree button also counts as consent.
 * Recording consent closes the dialog, stores the privacy code through MMKVUtil, then calls the
 * activity's getReadPermissions.
 */
package wear.next.transfer.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.base.BaseDialogManager;

public class WelcomeDialogManager extends BaseDialogManager {
    @BindView(R.id.checkbox_privacy)
    CheckBox btn_privacy;
    public AgreementDialogManager agreementDialogUtil;

    /**
     * Consent is tracked apart from the checkbox's own state. The click handler sets both together
     * so they stay in step.
     */
    private boolean isAgree = false;

    public WelcomeDialogManager() {
        if (isRoundScreen()) {
            initDialog(R.layout.dialog_welcome_round, true);
        } else {
            initDialog(R.layout.dialog_welcome, true);
        }
    }

    @OnClick({R.id.checkbox_privacy, R.id.tv_privacy, R.id.btn_welcome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy:
                agreementDialogUtil = new AgreementDialogManager();
                agreementDialogUtil.showDialog();
                // Agreeing here closes both dialogs and records consent directly, even if the
                // checkbox was never ticked.
                agreementDialogUtil.btn_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreementDialogUtil.closeDialog();
                        closeDialog();
                        // The privacy code is stored as an int, so the string resource must parse
                        // as a number or parseInt throws.
                        MMKVUtil.setAgreePrivacy(Integer.parseInt(activity.getString(R.string.privacy_code)));
                        ((BaseActivity)activity).getReadPermissions();
                    }
                });
                break;
            case R.id.checkbox_privacy:
                if (isAgree) {
                    isAgree = false;
                    btn_privacy.setChecked(false);
                } else {
                    isAgree = true;
                    btn_privacy.setChecked(true);
                }
                break;
            case R.id.btn_welcome:
                if (isAgree) {
                    closeDialog();
                    MMKVUtil.setAgreePrivacy(Integer.parseInt(activity.getString(R.string.privacy_code)));
                    ((BaseActivity)activity).getReadPermissions();
                } else {
                    // Without consent, the view with id layout inside the dialog window shakes and
                    // the dialog stays open.
                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    View dv = getDialog().getWindow().getDecorView();
                    View btn = dv.findViewById(R.id.layout);
                    btn.startAnimation(shake);
                }
                break;
        }
    }

    @Override
    protected void initData() {
    }
}
