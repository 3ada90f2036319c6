package com.jh.zxing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.jh.qrcodecomponentinterface.IQREncodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class QREncodeTest {

    /** Job "show a QR code": the dialog's code reads back as the given text, under the given title. */
    @Test
    public void dialogShowsACodeOfTheText() throws Exception {
        CoreStart.started();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IQREncodeDialog impl = (IQREncodeDialog) ImplerControl.getInstance().getImpl("qrcode", "IQREncodeDialog", null);
        impl.showQREncodeDialog(host, "My card", "http://127.0.0.1:18080/card?id=7", 300, false, 0, "", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("My card", ((TextView) dialog.findViewById(R.id.encoding_tv)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.encoding_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("http://127.0.0.1:18080/card?id=7", new QRCodeReader().decode(read).getText());
    }
}
