/*
 * Full-screen QR code scanning screen built on QRCodeScanView. Scanning starts in onResume and
 * stops in onStop or on the Home key. Each decoded result arrives through IDecodeResult, is moved
 * to the UI thread, and stops the scanner. A result containing a fixed address launches an
 * installed app by package name, or else views the result as a URI. Otherwise ResultManager may
 * consume the result and close the screen. Any other http or https URL opens the web view through
 * JHWebReflection, while any other text shows a toast and restarts scanning.
 */
package com.jh.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jh.app.util.BaseToastV;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.zxing.decoding.IDecodeResult;
import com.jh.zxing.relect.JHWebReflection;
import com.jh.zxing.resultmanager.ResultManager;
import com.jh.zxing.view.QRCodeScanView;
import com.pelmedor.commonlib.R;

/*****************************************
 * 二维码扫描界面
 * ***************************************
 */
public class QRcodeActivity extends Activity {

    private String LOG_TAG = "QRcodeActivity";
    private Context context;
    private QRCodeScanView qrcode_scan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scan);
        context = QRcodeActivity.this;
        qrcode_scan = (QRCodeScanView) findViewById(R.id.qrcode_scan);
        // The handling is posted through runOnUiThread, so the view and activity calls run on the
        // UI thread whichever thread calls success.
        qrcode_scan.setListener(new IDecodeResult() {

            @Override
            public void success(final String result) {
                Log.e("result", result);
                runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Scanning is stopped before branching; only the unsupported-text path in
						// jumpweb starts it again.
						qrcode_scan.stopScan();
	                    if (result.contains("http://weixin.qq.com/")) {
	                        weiXin(result);
	                    } else if(ResultManager.getInstance().parseResult((Activity)context,result)) {
	                    	((Activity)context).finish();
	                    }else{
	                        jumpweb(result);
	                    }
					}
                });
                
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground restarts scanning, including the first start after
        // onCreate.
        qrcode_scan.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // With the screen still on, the stop is treated as leaving through Home and
        // stopScanWithHome is used; with the screen off, a plain stopScan is used.
        if (pm.isScreenOn()) {
            qrcode_scan.stopScanWithHome();
        } else {
            qrcode_scan.stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(LOG_TAG, "onKeyDown: keyCode -- " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_MENU");
                break;
            case KeyEvent.KEYCODE_APP_SWITCH:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_APP_SWITCH");
                break;
            case KeyEvent.KEYCODE_HOME:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_HOME");
                qrcode_scan.stopScanWithHome();
                break;
            case KeyEvent.KEYCODE_BACK:
                Log.i(LOG_TAG, "KeyEvent.KEYCODE_BACK");
                break;
            default:
                break;
        }

        // No key is consumed here; every key, Back included, still reaches the default handling
        // after being logged.
        return super.onKeyDown(keyCode, event);
    }

    /*****************************************
     * 微信二微码的处理
     * ***************************************
     */
    private void weiXin(String result) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that exception selects the fallback in the catch block.
            PackageInfo pi = getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (!(pi == null)) {
                PackageManager packageManager = getPackageManager();
                Intent it = new Intent();
                it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                startActivity(it);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback: the scanned text is opened as a URI with ACTION_VIEW, and the system picks
            // the handler.
            Uri uri = Uri.parse(result);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
            e.printStackTrace();
        }

    }

    /*****************************************
     * http网址处理，调用反射打开九合webview
     * ***************************************
     */
    private  void  jumpweb(String result){
        if (isWebUrl(result)) {
            JHWebViewData jhWebViewData = new JHWebViewData();
            jhWebViewData.setUrl(result);
            JHWebReflection .startJHWebview(context,jhWebViewData);
            ((Activity) context).finish();
        } else {
            BaseToastV.getInstance(context).showToastShort("\u4e0d\u652f\u6301\u7684\u6570\u636e\u683c\u5f0f");
            qrcode_scan.startScan();
        }
    }

    private static boolean isWebUrl(String url) {
        // For text without a scheme, Uri.parse gives a null scheme, and equalsIgnoreCase returns
        // false for null, so such text is not a web URL. The match ignores case, so HTTPS also
        // counts.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
