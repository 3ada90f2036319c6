/*
 * Hosts a JHWebViewFragment, passes it the JHWebViewData from the launching intent, and uploads
 * pictures for the page. Image-picker and camera results arrive in onActivityResult. Picked files
 * are downsampled and re-encoded by compressImage, and camera bitmaps are written directly by
 * uploadBitmap. Both paths end in uploadImage, which sends the file through UpLoadService and
 * shows progress in a shared dialog, then hands the URL to the page's uploadPic JavaScript
 * function on success. The back key goes to the fragment. A CloseEvent posted through
 * EventControler (registered in onCreate, unregistered in onDestroy) finishes the activity.
 */
package com.jh.jhwebview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseToastV;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.jhwebview.utils.GetImgPathUtil;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.GUID;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 页面容器
 */
public class JHWebViewActivity extends BaseCollectFragmentActivity {
    /**
     * Request codes matched in onActivityResult: FROM_IMAGES for a picked image URI, FROM_CAMERA
     * for a bitmap in the result extras.
     */
    private static final int FROM_IMAGES = 100;
    private static final int FROM_CAMERA = 101;
    private JHWebViewFragment jhWebViewFragment;
    private JHWebViewData jhWebViewData;
    /**
     * Set only in the upload success callback, from the fragment's current web view.
     */
    private JHWebView jhWebView;
    /**
     * Created on the first upload and reused afterwards; the upload callbacks update and dismiss
     * it.
     */
    private ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jhwebviewactivitylayout);
        jhWebViewFragment = (JHWebViewFragment) Fragment.instantiate(this, JHWebViewFragment.class.getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.jhwebviewactivityroot, jhWebViewFragment).commit();
        // commit only schedules the transaction, so initData can still set the fragment's
        // arguments before the fragment is attached.
        initData();
        EventControler.getDefault().register(this);

        // Only pages that ask for cross-orientation support drop the orientation lock; otherwise
        // the requested orientation is left as it is.
        if(jhWebViewData!=null&&jhWebViewData.isSupportCross()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                jhWebViewData = (JHWebViewData) bundle.getSerializable(JHWebviewConstants.PASSDATA);
            }
        }
        // The fragment always gets an arguments bundle, and the value in it is null when the
        // intent carried no data.
        Bundle bundle = new Bundle();
        bundle.putSerializable(JHWebviewConstants.PASSDATA, jhWebViewData);
        jhWebViewFragment.setArguments(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in either branch, such as one from a null data intent, is caught and only
        // printed.
        if (requestCode == FROM_IMAGES) {
            try {
                Uri imgUrl = data.getData();
                if (imgUrl == null) {
                    BaseToastV.getInstance(this).showToastShort("选择图片失败");
                } else {
                    // GetImgPathUtil turns the URI into a file path; an empty path makes
                    // compressImage show the failure toast.
                    String photoPath = GetImgPathUtil.getPath(this, imgUrl);
                    compressImage(photoPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == FROM_CAMERA) {
            try {
                Bundle extras = data.getExtras();
                // The camera result carries the bitmap under the "data" extra; it is uploaded as
                // is, without the downsampling in compressImage.
                Bitmap mImageBitmap = (Bitmap) extras.get("data");
                uploadBitmap(mImageBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void compressImage(String photoPath) {
        compressImage(photoPath, 1);
    }

    private void compressImage(String photoPath, int zoom) {
        if (TextUtils.isEmpty(photoPath)) {
            BaseToastV.getInstance(this).showToastShort("上传失败");
            return;
        }
        try {
            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight, without allocating pixels.
            bmOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(photoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            bmOptions.inJustDecodeBounds = false;
            // Picks a sample size that brings the larger side near 200 pixels, at least 1: a
            // 1600x1200 photo gives max(8, 6) = 8, and with zoom 2 the sample size becomes 16; a
            // 150x100 image keeps 1.
            int scaleFactor = Math.max(Math.max(photoW / 200, photoH / 200), 1);
            // Decode the image file into a downsampled Bitmap
            bmOptions.inSampleSize = scaleFactor * zoom;
            bmOptions.inPurgeable = true;

            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
            // The output file is named by the current time in milliseconds inside FileCache's
            // IMAGE location.
            String filePath = FileCache.getInstance(this).getLocalFileAbsoluteName(System.currentTimeMillis() + ".jpg", FileCache.FileEnum.IMAGE);
            File file = new File(filePath);
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            String zoompath = file.getAbsolutePath();
            uploadImage(zoompath);
        } catch (Exception e) {
            // Any failure, including a null bitmap from decoding or an error while starting the
            // upload, retries with zoom doubled: attempts run at zoom 1, 2 and 4, and a failure at
            // 4 shows the failure toast.
            if ((zoom * 2) > 4) {
                BaseToastV.getInstance(this).showToastShort("上传失败");
            } else {
                // Retry with stronger downsampling
                compressImage(photoPath, zoom * 2);
            }
        }
    }

    private void uploadImage(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(this, "正在上传...", true);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            UploadListener listener = new UploadListener() {

                private float allSize;

                @Override
                public void success(String filePath, String src) {
                    mDialog.dismiss();
                    JsonObject json = new JsonObject();
                    json.addProperty("url", src);
                    json.addProperty("name", GUID.getGUID() + ".jpg");
                    // The result reaches the page through its uploadPic function as a JSON string
                    // inside single quotes; jhWebView is the fragment's web view.
                    jhWebView = jhWebViewFragment.getJHWebView();
                    jhWebView.loadUrl("javascript:uploadPic('" + json.toString() + "')");
                }

                @Override
                public void setUploadedSize(float uploadAllSize) {
                    // Percent is uploaded over total, so 500 of 2000 gives 25%; while no total has
                    // arrived, allSize is 0 and the message reads 0%.
                    if (allSize != 0 && (allSize != uploadAllSize)) {
                        mDialog.setMessage("正在上传..." + (int) ((uploadAllSize / allSize) * 100f) + "%");
                    } else {
                        mDialog.setMessage("正在上传...0%");
                    }
                }

                @Override
                public void setUpAllSize(float uploadAllSize) {
                    // The total stored here is the divisor setUploadedSize uses for the
                    // percentage.
                    this.allSize = uploadAllSize;
                }

                @Override
                public void failed(String filePath, Exception e) {
                    BaseToastV.getInstance(getApplicationContext()).showToastShort("上传失败 请确保网络畅通");
                    mDialog.dismiss();
                }
            };
            UpLoadService.getInstance().executeUploadTask(photoPath, GUID.getGUID(), listener);
        } else {
            BaseToastV.getInstance(getApplicationContext()).showToastShort("文件不符，上传失败");
            mDialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as a time-named JPEG at quality 100 and uploads it; a
     * FileNotFoundException reaches the catch in onActivityResult.
     */
    private void uploadBitmap(Bitmap photo) throws FileNotFoundException {
        String filePath = FileCache.getInstance(this).getLocalFileAbsoluteName(System.currentTimeMillis() + ".jpg", FileCache.FileEnum.IMAGE);
        File file = new File(filePath);
        FileOutputStream fOut = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        String zoompath = file.getAbsolutePath();
        uploadImage(zoompath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed and handed to the fragment's back(), so the default back
        // handling never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jhWebViewFragment.back();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        System.out.println(" xyt jhwebactivity onnewintent 调用");
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes the activity when a CloseEvent arrives through the EventControler registration made
     * in onCreate.
     */
    public void onEventMainThread(CloseEvent event) {
        finish();
    }
}
