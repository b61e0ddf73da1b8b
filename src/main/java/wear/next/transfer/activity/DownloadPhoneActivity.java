/*
 * Shows a QR code for the phone-side download page and closes on the back button. The layout is
 * chosen by screen shape from the inherited isRoundScreen flag, and initData renders the code into
 * image_qr, which must already be bound when it runs.
 */
package wear.next.transfer.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;

import wear.next.transfer.R;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.utils.LogUtil;

public class DownloadPhoneActivity extends BaseActivity {

    /**
     * Text encoded into the QR code.
     */
    public static final String DOWNLOAD_PHONE_URL = "https://www.coolapk.com/apk/931718";

    @BindView(R.id.image_qr)
    ImageView image_qr;

    @Override
    protected int getLayoutId() {
        if (isRoundScreen) {
            return R.layout.activity_download_phone_round;
        } else {
            return R.layout.activity_download_phone;
        }
    }

    @Override
    protected void initData() {

        // Black modules on white with a margin of 2, so the code keeps contrast and a quiet border
        // on screen.
        HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.WHITE)
                .setBitmapColor(Color.BLACK)
                .setBitmapMargin(2)
                .create();
        try {
            // Renders a 360 by 360 pixel QR bitmap of the constant.
            Bitmap bitmap = ScanUtil.buildBitmap(DOWNLOAD_PHONE_URL, HmsScan.QRCODE_SCAN_TYPE, 360, 360, option);
            image_qr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On a writer failure only a log line is written, and the image view keeps whatever
            // the layout gave it.
            LogUtil.e("手机端下载地址二维码生成出错");
        }
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button is registered here; any other id does nothing.
        if (id == R.id.btn_back) {
            finish();
        }
    }
}
