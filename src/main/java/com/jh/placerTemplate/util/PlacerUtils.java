/*
 * Holds process-wide caches of side news items and widget ids as static lists, and hands out
 * copies so callers cannot change the cache. It also answers memory and storage questions. Free
 * RAM and free SD space are compared against 1024 MB, isMemory picks which of the two applies
 * based on where the app is installed, and total RAM is read from the system memory file and
 * formatted for display.
 */
package com.jh.placerTemplate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.templateinterface.model.SideiItemDto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlacerUtils {

	private static List<SideiItemDto> listDto;

	private static List<String> listWidget;

	/**
	 * The cache is replaced, not appended to. A null list leaves it empty.
	 */
	public static void saveNews(List<SideiItemDto> list) {
		if (listDto == null) {
			listDto = new ArrayList<SideiItemDto>();
		}
		listDto.clear();
		if (list != null) {
			listDto.addAll(list);
		}
	}

	public static List<SideiItemDto> getNews() {
		List<SideiItemDto> list = new ArrayList<SideiItemDto>();
		if (listDto != null) {
			list.addAll(listDto);
		}
		return list;
	}

	/**
	 * clearWidget must run first, since it is the only place the widget list is created.
	 */
	public static void addWidget(String id) {
		listWidget.add(id);
	}

	public static void clearWidget() {
		if (listWidget != null) {
			listWidget.clear();
		} else {
			listWidget = new ArrayList<String>();
		}
	}

	public static List<String> getWidget() {
		List<String> list = new ArrayList<String>();
		if (listWidget != null) {
			list.addAll(listWidget);
		}
		return list;
	}

	/**
	 * 返回当前可用内存是否小于1024MB
	 * 
	 * @return 可用内存不足1024MB时为true
	 */
	public static boolean getAvailMemory() {// 获取android当前可用内存大小
		// The threshold is in MB. For example, 800 MB available gives true, while exactly 1024
		// gives false.
		int size = 1024;// 1024
		boolean isLowMemory = false;
		Context context = AppSystem.getInstance().getContext();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 将获取的内存大小规格化
		long availableSpare = mi.availMem / 1024 / 1024;
		Log.d("\u02a3\ufffd\ufffd\u057c\ufffd", "availableSpare = " + availableSpare);
		if (size > availableSpare) {
			isLowMemory = true;
		}
		return isLowMemory;
	}

	/**
	 * 应用安装在SD卡上时检查SD卡空间，否则检查可用内存
	 * 
	 * @return
	 */
	public static boolean isMemory() {
		// getAvailMemory returns true when memory is low, so its result is negated here to mean
		// there is enough.
		if (isSd()) {
			return isAvaiableSpace();
		} else {
			return !getAvailMemory();
		}
	}

	/**
	 * 返回本应用是否可以安装到SD卡上
	 * 
	 * @return
	 */
	public static boolean isSd() {
		PackageManager _pm = AppSystem.getInstance().getContext()
				.getPackageManager();
		boolean isSd = false;
		ApplicationInfo appInfo = null;
		try {
			appInfo = _pm.getApplicationInfo(AppSystem.getInstance()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// FLAG_EXTERNAL_STORAGE is set when the app currently lives on external storage. A failed
		// package lookup leaves appInfo null, which counts as false.
		if (appInfo != null
				&& (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)
			isSd = true;

		return isSd;
	}

	/**
	 * 返回SD卡可用空间是否大于1024MB
	 * 
	 * @return 空间足够时为true
	 */
	public static boolean isAvaiableSpace() {
		boolean ishasSpace = false;
		int size = 1024;// 1024
		String sdcard = Environment.getExternalStorageState();
		// An unmounted card yields false.
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getAvailableBlocks();
			// For example, 300,000 free blocks of 4096 bytes is 1,228,800,000 bytes, or 1171 MB,
			// which passes the strict greater-than check.
			long availableSpare = (blockCount * blockSize) / 1024 / 1024;
			Log.d("\u02a3\ufffd\ufffd\u057c\ufffd", "availableSpare = " + availableSpare);
			if (availableSpare > size) {
				ishasSpace = true;
			}
		}
		return ishasSpace;
	}

	/**
	 * 返回内部存储大小
	 * 
	 * @return 格式化以后的存储大小
	 */
	public static String getTotalMemory() {
		Context context = AppSystem.getInstance().getContext();
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine;
		String[] arrayOfString;
		long initial_memory = 0;
		try {
			FileReader localFileReader = new FileReader(memInfoPath);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			// A first line such as MemTotal: 3809284 kB splits into three tokens, and the number
			// is token 1.
			arrayOfString = firstLine.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(firstLine, num + "\t");
			}
			// 获得系统总内存，单位是KB，乘以1024转换为Byte
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
			localBufferedReader.close();

		} catch (IOException e) {
		}
		return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
	}

}
