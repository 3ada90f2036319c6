/*
 * Helpers for shared content: turning an image Uri into a file path, reading a stream into a
 * string, and building thumbnail addresses on the file server configured under
 * CCPFileServerAddress. The one-argument getImageThumbnail calls setScreen to refresh the two
 * static screen fields. It then sizes a square thumbnail from them and delegates to the
 * three-argument form.
 */
package com.jh.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareToOthersParseUtils {
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	
	public static String getImagePath(Uri uri,Context context){
		String img_path;
	    if(uri.toString().startsWith("file")){
	       img_path = uri.toString().replace("file://", "");
	    }else {
	      String[] proj = { MediaStore.Images.Media.DATA };
	      Cursor actualimagecursor = context.getContentResolver().query(uri,
	        proj, null, null, null);
	      if (actualimagecursor == null) {
	        return null;
	      }
	      int actual_image_column_index = actualimagecursor
	        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	      // An empty result yields null, and the cursor is never closed here.
	      img_path = actualimagecursor.moveToFirst() ? actualimagecursor
	        .getString(actual_image_column_index) : null;
	    }
	   return img_path;
	}
	
	
	// reads the whole stream and decodes it as UTF-8
	public static String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
	    int len = -1;  
	    // Copies in 1024-byte chunks until read returns -1; the given stream is left open.
	    while ((len = is.read(buffer)) != -1) {  
	        bos.write(buffer, 0, len);  
	    } 
	    bos.close();
	    return new String(bos.toByteArray(),"UTF-8");
	}
    public static String getImageThumbnail(String imgName) {
        setScreen();
		// The side is a third of the shorter screen side, e.g. 1080x1920 gives a 360x360
		// thumbnail.
		int width =screenWidth/3;
		int height = screenWidth/3;
		return getImageThumbnail(imgName, width, height);
    }

	/**
	 * Stores the screen size, keeping the smaller side as the width.
	 */
	private static void setScreen() {
		screenWidth = AppSystem.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
		screenHeight = AppSystem.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
		if(ShareToOthersParseUtils.screenWidth > ShareToOthersParseUtils.screenHeight) {
			// Swaps without a temporary using three XORs: with width 1920 and height 1080, the
			// second step puts 1920 into height and the third puts 1080 into width.
			ShareToOthersParseUtils.screenWidth = ShareToOthersParseUtils.screenWidth ^ ShareToOthersParseUtils.screenHeight;
			ShareToOthersParseUtils.screenHeight = ShareToOthersParseUtils.screenWidth ^ ShareToOthersParseUtils.screenHeight;
			ShareToOthersParseUtils.screenWidth = ShareToOthersParseUtils.screenWidth ^ ShareToOthersParseUtils.screenHeight;
		}
	}

    public static String getImageThumbnail(String url, int width, int height) {
        String marker = "GetFile?fileURL=";
        // If the marker is absent, the whole string is used as the image name.
        int start = url.indexOf(marker);
        String imgName = start < 0 ? url : url.substring(start+marker.length());

        // The image name is inserted as it is, without URL encoding, e.g.
        // x/GetFile?fileURL=abc.jpg with size 360 gives imgURL=abc.jpg&width=360&height=360.
        String format = "/Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetImageThumbnail?imgURL=%s&width=%s&height=%s";
        
        String thumbnail;
			thumbnail = AddressConfig.getInstance().getAddress("CCPFileServerAddress") + 
					String.format(format, imgName, width, height);

        return thumbnail;
    }
}
