package com.jh.ccp.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.common.bean.ContextDTO;

/**
 * 工作聊天的头像：下载并缓存图片，群头像由最多四个成员的头像拼成，可加角标。
 * 只在 WiFi 下加载时（setWifiLoader(false) 且不在 WiFi）只用已缓存的图片。
 */
public class ImageLoader {
	private static ImageLoader instance;
	private final Context context;
	private final File dir;
	private boolean wifiLoader = true;

	private ImageLoader(Context context) {
		// Keeps the application context so the singleton does not hold an activity.
		this.context = context.getApplicationContext();
		dir = new File(this.context.getCacheDir(), "ccp_head");
		dir.mkdirs();
	}

	/**
	 * The first caller's context is the one used. Contexts passed later are ignored.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public void setWifiLoader(boolean wifiLoader) {
		this.wifiLoader = wifiLoader;
	}

	/** 读出 url 的图片并缩到 width×height 以内，取不到时为 null */
	public Bitmap getBitmap(String url, int width, int height) throws Exception {
		// The cache file is named by the url's hashCode, so two urls with equal hashes share one
		// file.
		File file = new File(dir, String.valueOf(url.hashCode()));
		// Downloads only when the file is not cached and either wifiLoader is on or WiFi is
		// active. Otherwise a missing file gives null.
		if (!file.exists() && (wifiLoader || NetUtils.isUseWifi(context))) {
			byte[] data = ContextDTO.getWebClient().getDataFromURL(url);
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		// createScaledBitmap scales to exactly width×height and does not keep the aspect ratio.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 群头像：前四个成员的头像拼成 2×2 */
	public Bitmap getGroupHeader(List<String> memberIds) throws Exception {
		List<Bitmap> heads = new ArrayList<Bitmap>();
		List<UserInfoDTO> users = UserInfoDao.getInstance(context).getUserInfosByIds(memberIds);
		// Each cell is 24 dp. At density 2 that gives 48 px cells and a 96 px group image.
		int cell = (int) (24 * context.getResources().getDisplayMetrics().density);
		for (UserInfoDTO user : users) {
			// Stops at four heads. Members with no icon, or whose image cannot be loaded, are
			// skipped, so later members fill their place.
			if (heads.size() == 4) {
				break;
			}
			if (user.getHeaderIcon() != null && user.getHeaderIcon().length() > 0) {
				Bitmap head = getBitmap(user.getHeaderIcon(), cell, cell);
				if (head != null) {
					heads.add(head);
				}
			}
		}
		// Null when no member has a usable head.
		if (heads.isEmpty()) {
			return null;
		}
		Bitmap group = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(group);
		for (int i = 0; i < heads.size(); i++) {
			// Index 0 goes top-left, 1 top-right, 2 bottom-left and 3 bottom-right. With fewer
			// than four heads, the rest stays transparent.
			canvas.drawBitmap(heads.get(i), (i % 2) * cell, (i / 2) * cell, null);
		}
		return group;
	}

	/** 在右下角画上角标 */
	public Bitmap addWatermark(Bitmap src, Bitmap mark) {
		if (src == null || mark == null) {
			return src;
		}
		// Draws on a mutable copy and leaves src unchanged. A null src or mark returns src as it
		// is.
		Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// The mark fills a square a third of the width, at least 1 px. For example, 96 px wide
		// gives 32 px.
		int size = Math.max(1, result.getWidth() / 3);
		canvas.drawBitmap(mark, null,
				new Rect(result.getWidth() - size, result.getHeight() - size, result.getWidth(), result.getHeight()), null);
		return result;
	}
}
