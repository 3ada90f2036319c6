/*
 * Lets a web page pick a photo from the gallery or take one with the camera. The page calls
 * clickOnPic, which shows a two-option dialog, and onClick routes the tapped option to showGallery
 * or showCamera. Both start an activity for result with CODE_GALLERY or CODE_CAMERA, so the
 * context must be an Activity. A camera shot is written to the path held in the static tempImage,
 * under a folder built from the package name in the constructor.
 */
package com.jh.contactgroupcomponent.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.CameraIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class ChoosePhotoInterface implements View.OnClickListener{
    private Context context;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
    /**
     * Holds the string passed to clickOnPic; here it is only stored and exposed through the getter
     * and setter.
     */
    private String format ;

    private static String IMAGE_CACHE_PATH;

    public ChoosePhotoInterface(Context context){
        this.context=context;
        // This is static and rewritten by every construction, so the last instance decides it; for
        // package com.example it becomes "<external root>/com.example/image/".
        IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + context.getPackageName() + File.separator + "image" + File.separator;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    /**
     * Called from JavaScript on each tap; it replaces format on every call, but the dialog is
     * built only on the first call and reused after that.
     */
    @JavascriptInterface
    public void clickOnPic(String format){
        this.format=format;
        if (alertDialog == null) {
            alertDialog = new Dialog(context, R.style.ccProcessDialog);
            View alertview = inflater.inflate(R.layout.cc_dialog_del_top_layout, null);
            TextView title = (TextView) alertview.findViewById(R.id.tv_title);
            selectImage = (TextView) alertview.findViewById(R.id.tv_top);
            // Both options share this object's onClick, which tells them apart by view id.
            selectImage.setOnClickListener(this);
            selectCamera = (TextView) alertview.findViewById(R.id.tv_delete);
            selectCamera.setOnClickListener(this);
            alertDialog.setContentView(alertview);
            alertDialog.setCanceledOnTouchOutside(true);
            title.setText("选择图片");
            selectImage.setText("图库");
            selectCamera.setText("相机");
        }
        alertDialog.show();
    }

    private TextView selectImage;
    private TextView selectCamera;
    private Dialog alertDialog;
    private LayoutInflater inflater;
    /**
     * 相册和相机的请求码
     */
    public static final int CODE_GALLERY = 1000;
    public static final int CODE_CAMERA = 2000;

    /**
     * Each branch starts its screen and then dismisses the dialog; taps on any other view id are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_top) {

            showGallery();

            alertDialog.dismiss();

            return;

        }
        if (view.getId() == R.id.tv_delete) {
            //跳转相机
            showCamera();
            alertDialog.dismiss();
            return;

        }
    }

    /**
     * 跳转到相册中选择图片
     */
    private void showGallery(){
        if (NetUtils.isNetworkConnected(context)){
            // The context is cast to Activity, so a plain non-Activity context would throw a
            // ClassCastException here.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) context).startActivityForResult(intent, CODE_GALLERY);
        }else {
            BaseToastV.getInstance(context).showToastShort("网络不可用");
        }

    }

    /**
     * 相机拍照的输出路径
     */
    public static String tempImage;
    private void showCamera() {
        if (NetUtils.isNetworkConnected(context)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            DateFormat df = new DateFormat();
            // "hh" is the 12-hour hour, so a shot at 14:05:09 gets "02" in that slot, the same as
            // one at 02:05:09.
            String name = df.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            // This is public and static so the full path stays readable after this call returns;
            // each camera launch overwrites it.
            tempImage = IMAGE_CACHE_PATH + name;
            // The folder is created only when external storage is mounted; otherwise the user gets
            // a toast and no camera starts.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File path = new File(IMAGE_CACHE_PATH);
                File file = new File(tempImage);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // The camera app writes its full-size image to this file, not into the result
                // intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResultNew(intent, CODE_CAMERA);
            } else {
                BaseToastV.getInstance(context).showToastShort("SD卡不可用");
            }
        } else {
            BaseToastV.getInstance(context).showToastShort("网络不可用");
        }
    }

    /**
     * When the "permissionmanager" component exists, the CAMERA permission is requested and the
     * intent and code go to CameraIntentCallback. If the lookup returns null, nothing is started.
     */
    private void startActivityForResultNew(Intent intent, int code) {
        if (Components.hasComponent("permissionmanager")) {
            IPermissionControl permissionControl = (IPermissionControl) ImplerControl.getInstance().getImpl("permissionmanager", "IPermissionControl",null);
            if (permissionControl!=null){
                permissionControl.requestPermission(context, Manifest.permission.CAMERA,new CameraIntentCallback((Activity)context,intent,code));
            }
        }else {
            ((Activity) context).startActivityForResult(intent, code);
        }
    }


}
