/*
 * Tests the QR code component end to end under Robolectric and ZXing. The encode dialog obtained
 * through ImplerControl must draw a bitmap that decodes back to the input text, and it must save
 * that bitmap when tapped. The scanner activity must act on frames pushed into its shadow camera.
 * The helper scanner builds the activity and fires the surface callbacks. showCode then renders a
 * QR code into an NV21 frame of the camera's preview size and delivers it through the preview
 * callback. Each test calls CoreStart.started before it looks up a component or builds the
 * scanner.
 */
package com.jh.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jh.zxing.activity.QRcodeActivity;
import com.jh.zxing.view.QRCodeScanView;
import com.pelmedor.commonlib.R;
import com.jh.qrcodecomponentinterface.IQREncodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class QREncodeTest {

    /** Job "show a QR code and save it": the dialog's code reads back as the given text, under the given title; saving puts it in the gallery. */
    @Test
    public void dialogShowsACodeOfTheText() throws Exception {
        CoreStart.started();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IQREncodeDialog impl = (IQREncodeDialog) ImplerControl.getInstance().getImpl("qrcode", "IQREncodeDialog", null);
        // The title and text passed here are what the assertions below check; the remaining
        // arguments are only passed through.
        impl.showQREncodeDialog(host, "My card", "http://127.0.0.1:18080/card?id=7", 300, false, 0, "", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("My card", ((TextView) dialog.findViewById(R.id.encoding_tv)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.encoding_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The bitmap's pixels are copied into an int array because RGBLuminanceSource takes packed
        // pixels; HybridBinarizer then turns them into the black and white matrix that
        // QRCodeReader needs.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("http://127.0.0.1:18080/card?id=7", new QRCodeReader().decode(read).getText());

        dialog.findViewById(R.id.qr_download).performClick();
        // Saving is observed through the media scanner broadcast; its data URI holds the path of
        // the written file, which must be non-empty and must be named in the toast.
        Intent scan = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);
        assertEquals("图片已成功保存至:" + scan.getData().getPath(), ShadowToast.getTextOfLatestToast());
    }

    /** The camera shows the scanner a frame (NV21, luminance first) of a QR code with the text. */
    private static void showCode(QRcodeActivity scan, String text) throws Exception {
        QRCodeScanView view = (QRCodeScanView) scan.findViewById(R.id.qrcode_scan);
        // camera is a private field of QRCodeScanView, reached by reflection, so renaming that
        // field breaks this helper.
        java.lang.reflect.Field field = QRCodeScanView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame holds width*height luminance bytes followed by half as many chroma bytes.
        // For example, 640x480 gives 307200+153600=460800 bytes. Only the luminance part is
        // written, with dark modules as 0 and light ones as 255.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // BitMatrix.get takes x then y, while the frame is stored row by row, hence the
                // index y*width+x.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The scanner screen, its preview surface ready. */
    private static ActivityController<QRcodeActivity> scanner() {
        ActivityController<QRcodeActivity> controller = Robolectric.buildActivity(QRcodeActivity.class).setup();
        // The SurfaceView is taken as the scan view's first child, and surfaceCreated is invoked
        // by hand on each registered callback so the scan view sees a ready surface.
        SurfaceView surface = (SurfaceView) ((QRCodeScanView) controller.get().findViewById(R.id.qrcode_scan)).getChildAt(0);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return controller;
    }

    /** A code decoded as the user leaves the scanner opens nothing once the screen has stopped. */
    @Test
    public void codeDecodedAsTheScannerStopsOpensNothing() throws Exception {
        CoreStart.started();
        ActivityController<QRcodeActivity> controller = scanner();
        QRcodeActivity scan = controller.get();
        showCode(scan, "http://127.0.0.1:18080/page?id=3");
        java.lang.reflect.Field decoding = QRCodeScanView.class.getDeclaredField("decoding");
        decoding.setAccessible(true);
        // decoding is a private flag read by reflection. The loop waits while it is true, then
        // sleeps a further 200 ms so the decode result can be posted before the activity pauses
        // and stops.
        while ((Boolean) decoding.get(scan.findViewById(R.id.qrcode_scan))) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        controller.pause().stop();
        // Idling the main looper runs whatever the decoder queued; after stop, that work must
        // neither finish the activity nor start another.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scan.isFinishing());
        assertNull(Shadows.shadowOf(scan).getNextStartedActivity());
    }

    /** Job "scan a QR code": a web address opens in the JH web view and the scanner closes; other text is refused and scanning goes on. */
    @Test
    public void scannedWebAddressOpensTheWebView() throws Exception {
        CoreStart.started();
        QRcodeActivity scan = scanner().get();
        showCode(scan, "plain words");
        // Decoding is awaited by polling for up to 10 seconds for the refusal toast; the activity
        // must still be open afterwards, meaning scanning goes on.
        assertTrue(Servers.waitFor(() -> "不支持的数据格式".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(scan.isFinishing());

        showCode(scan, "http://127.0.0.1:18080/page?id=3");
        assertTrue(Servers.waitFor(scan::isFinishing, 10000));
        // The started intent carries a JHWebViewData under JHWebviewConstants.PASSDATA whose URL
        // is exactly the scanned text.
        Intent web = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/page?id=3",
                ((JHWebViewData) web.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
    }
}
