/*
 * Shows the user-agreement dialog, picking the round or rectangular layout from isRoundScreen; its
 * buttons are bound through the matching view binding, and declining closes every activity the
 * application has registered.
 */
package wear.next.transfer.utils;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.base.BaseDialogManager;
import wear.next.transfer.widget.ScaleCardView;

/**
 * 用户协议dialog
 */
public class AgreementDialogManager extends BaseDialogManager {
    @BindView(R.id.btn_agree)
    ScaleCardView btn_agree;
    public AgreementDialogManager() {
        if (isRoundScreen()) {
            initDialog(R.layout.dialog_agreement_round, true);
        } else {
            initDialog(R.layout.dialog_agreement, true);
        }
    }

    /**
     * Declining finishes each activity held in BaseApplication's activityList; btn_agree is bound
     * as a field but gets no click handler in this class.
     */
    @OnClick({R.id.btn_no_agree})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_no_agree:
                for (Activity activity : BaseApplication.getInstance().activityList) {
                    activity.finish();
                }
                break;
        }
    }
}
