/*
 * Inflates a layout with a title, an image and a download button, and fills the image either with
 * a QR code generated from text or with an existing image file. The overload that takes an int
 * icon also writes the generated bitmap to the image cache and records it through QRSharePlug_in.
 * Showing an existing file updates the record for the business id instead. The imageOldUrl field
 * links these paths to the download button: it holds the path of the file to copy. That field
 * stays null until the int-icon overload or the image-file overload sets it, and until then a
 * download click reports failure.
 */
package com.jh.zxing.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.cache.FileCache;
import com.jh.persistence.file.FileUtil;
import com.jh.zxing.encoding.EncodingHandler;
import com.jh.zxing.utils.QRSharePlug_in;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 描述：二维码显示界面
 * 
 */
public class QREncodeView extends LinearLayout {
    private Context context;

    private LayoutInflater mInflater;
    private ImageView codeView;
    private TextView titleView;
    private Button qr_download;
    /**
     * Set either to the given image file path or to the cache file written by saveBitmap.
     */
    private String imageOldUrl; // 二维码源
    /**
     * Holds only the bitmap from the latest int-icon generation.
     */
    private Bitmap bitmap;

    public QREncodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public QREncodeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Inflated with this view as root, so the layout's children are attached directly to this
     * LinearLayout and the returned layout is this view itself.
     */
    private void initView() {
        mInflater = LayoutInflater.from(context);
        View layout = mInflater.inflate(R.layout.qrcode_encode, this);
        codeView = (ImageView) layout.findViewById(R.id.encoding_iv);
        titleView = (TextView) layout.findViewById(R.id.encoding_tv);
        qr_download = (Button) layout.findViewById(R.id.qr_download);

        qr_download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBitmapToSD();
            }
        });
    }

    // 复制二维码图片到SD卡
    private void saveBitmapToSD() {
        // Null or empty means no file is known yet, so the click only reports failure.
        if (!TextUtils.isEmpty(imageOldUrl)) {
            // 确定图片路径
            String imagePath = AppSystem.getInstance().getAppDirPath() + FileCache.FileEnum.IMAGE + File.separator + String.format("qrbitmap_%d.png", System.currentTimeMillis());
            // The target name ends in the current time in milliseconds, qrbitmap_<millis>.png, so
            // each save creates a new file. A copy result of 1 counts as success, and any other
            // value as failure.
            int re = FileUtil.copyFile(imageOldUrl, imagePath);
            if (re == 1) {
                BaseToastV.getInstance(context).showToastShort("图片已成功保存至:" + imagePath);
                // 广播刷新SD卡
                File file = new File(imagePath);
                Uri uri = Uri.fromFile(file);
                // From KitKat on, the single copied file is handed to the media scanner with
                // ACTION_MEDIA_SCANNER_SCAN_FILE; older versions broadcast ACTION_MEDIA_MOUNTED
                // with the same file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_MOUNTED, uri);
                    context.sendBroadcast(intent);
                }
            } else {
                BaseToastV.getInstance(context).showToastShort("下载失败");
            }
        } else {
            BaseToastV.getInstance(context).showToastShort("下载失败");
        }
    }

    /**
     * Neither saves the bitmap nor sets imageOldUrl, so after this overload the download only
     * works if an earlier call set the path.
     */
    public void showEncodeView(String title, String info, int w_h, boolean isCompression, String iconUrl) {
        titleView.setText(title);
        try {
            // A WriterException is only printed; the title is still set and the image view keeps
            // what it showed before.
            codeView.setImageBitmap(EncodingHandler.createQRCode(info, w_h, isCompression, iconUrl));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void showEncodeView(String title, String info, int w_h, boolean isCompression, int icon,
            String businessIdParam) {
        titleView.setText(title);
        try {
            // If createQRCode throws, the image view, the field and the saved file all stay
            // unchanged.
            bitmap = EncodingHandler.createQRCode(info, w_h, isCompression, icon);
            codeView.setImageBitmap(bitmap);
            // 保存bitmap至本地，并插入到数据库
            saveBitmap(bitmap, businessIdParam, info);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * The timestamp passed to update is the current time in milliseconds as a decimal string.
     */
    public void showEncodeView(String title, String imageUrl, String businessIdParam) {
        titleView.setText(title);
        this.imageOldUrl = imageUrl;
        // Passing Integer.MAX_VALUE as min leaves 80% of the screen width as the only size limit.
        codeView.setImageBitmap(convertToBitmap(imageUrl, Integer.MAX_VALUE));
        QRSharePlug_in plugin = new QRSharePlug_in();
        plugin.update(businessIdParam, System.currentTimeMillis() + "");
    }

    /** 保存Bitmap到文件 **/
    public void saveBitmap(Bitmap bitmap, String businessIdParam, String bitmapUrl) {
        // The file name is the current time in milliseconds inside the cache's image area. An
        // existing file with that name is deleted first so the new bitmap fully replaces it.
        String fileName = FileCache.getInstance(AppSystem.getInstance().getContext())
                .getLocalFileAbsoluteName(System.currentTimeMillis() + "", FileCache.FileEnum.IMAGE);
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fctx = null;
        try {
            fctx = new FileOutputStream(file);
            // Written as JPEG at quality 100. bitmapUrl is the encoded text from the caller and is
            // stored together with the file path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fctx);
            // 插数据
            QRSharePlug_in plugin = new QRSharePlug_in();
            plugin.insertDb(businessIdParam, System.currentTimeMillis() + "", bitmapUrl, file.getPath());
            // Reached only if the write and the insert both finish without an exception, so a
            // failed save keeps the previous download path.
            imageOldUrl = file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flush and close run whenever the stream was opened; a failure in either is only
            // printed.
            if (fctx != null) {
                try {
                    fctx.flush();
                    fctx.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 描述：根据屏幕宽度调整图片压缩比例 输入：path -- 图片路径 min -- 最小的边参照 输出：Bitmap
     */
    public Bitmap convertToBitmap(String path, int min) {
        // Target edge is 80% of the screen width: for example, 1080 pixels gives 864, and
        // min(Integer.MAX_VALUE, 864) is 864.
        int width = (int) (CommonUtils.getScreenPix(AppSystem.getInstance().getContext()).widthPixels * 0.8);
        min = Math.min(min, width);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 不加载图片
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // This first pass only fills outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeFile(path, opts);
        // 得到图片宽高
        int w = opts.outWidth;
        int h = opts.outHeight;
        float size = 0;
        // Example: a 2000x1000 file gives ratios 2000/864 ≈ 2.31 and 1000/864 ≈ 1.16. The larger
        // ratio, 2.31, becomes size, and the int cast below turns it into an inSampleSize of 2. A
        // file no larger than min keeps size 0, which the decoder treats as 1.
        if (w <= min && h <= min) {// 如果图片宽高都不超过min，不压缩
        } else {
            float widthRatio = (float) w / (float) min;
            float heightRatio = (float) h / (float) min;
            size = widthRatio < heightRatio ? heightRatio : widthRatio;
        }
        opts.inJustDecodeBounds = false;// 加载图片
        opts.inSampleSize = (int) size;
        @SuppressWarnings("unchecked")
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        WeakReference<Bitmap> weak = new WeakReference(decoded);
        // A path that cannot be decoded yields null instead of a scaled bitmap.
        if (decoded == null) {
            return null;
        }
        // The result is always min x min, whatever the source's aspect ratio, so the 1000x500
        // sample from the example is stretched to 864x864.
        return Bitmap.createScaledBitmap(decoded, min, min, true);
    }

}
