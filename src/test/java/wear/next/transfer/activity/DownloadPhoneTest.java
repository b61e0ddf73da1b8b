/*
 * Opens the phone-download screen, takes the bitmap from its QR image view, and decodes it with
 * ZXing's QRCodeReader, expecting the DOWNLOAD_PHONE_URL constant back.
 */
package wear.next.transfer.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wear.next.transfer.R;
import wear.next.transfer.Ui;

/** The phone-app screen shows a QR code that a scanner reads back as its URL. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPhoneTest {
    @After
    public void idle() {
        Ui.idle();
    }

    @Test
    public void qrCodeDecodesToUrl() throws Exception {
        Ui.agreed();
        DownloadPhoneActivity phone = Robolectric.buildActivity(DownloadPhoneActivity.class).setup().get();
        // The cast assumes the image view holds a BitmapDrawable; any other drawable fails here
        // with a ClassCastException.
        Bitmap qr = ((BitmapDrawable) ((ImageView) phone.findViewById(R.id.image_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // A stride equal to the width fills the array row by row, the ARGB layout
        // RGBLuminanceSource expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white before the reader looks for the
        // code.
        assertEquals(DownloadPhoneActivity.DOWNLOAD_PHONE_URL,
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
