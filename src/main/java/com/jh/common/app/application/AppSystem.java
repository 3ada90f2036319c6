package com.jh.common.app.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Holds the application context and the app's settings. Settings are read from assets:
 * appId.xml, ipfile.xml and approvaladdress.xml hold {@code <note id="name" value="..."/>} entries.
 */
public class AppSystem {
	/**
	 * An eager singleton. setContext() must run before any asset or package method, since they use
	 * context directly.
	 */
	private static final AppSystem instance = new AppSystem();
	private Context context;
	/**
	 * Keyed by file and node name, for example "appId.xml#note". Each pair is parsed once.
	 */
	private final HashMap<String, HashMap<String, String>> assetCache = new HashMap<String, HashMap<String, String>>();

	private AppSystem() {
	}

	public static AppSystem getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Value of the entry named {@code name} in the asset file, or null when it is absent. */
	public String readXMLFromAssets(String filename, String name) {
		return readXMLListFromAssets(filename, "note").get(name);
	}

	/** Every {@code <nodeName id=".." value=".."/>} entry of the asset file, by id. */
	public synchronized HashMap<String, String> readXMLListFromAssets(String filename, String nodeName) {
		String key = filename + "#" + nodeName;
		HashMap<String, String> maps = assetCache.get(key);
		if (maps != null) {
			return maps;
		}
		maps = new HashMap<String, String>();
		InputStream in = null;
		try {
			in = context.getAssets().open(filename);
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			NodeList nodeList = document.getDocumentElement().getElementsByTagName(nodeName);
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				// For duplicate ids, the later entry wins.
				maps.put(element.getAttribute("id"), element.getAttribute("value"));
			}
			// The map is cached only after a full parse. On any failure the map read so far is
			// returned uncached, and the next call reads the file again.
			assetCache.put(key, maps);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return maps;
	}

	private String appSetting(String name) {
		String value = readXMLFromAssets("appId.xml", name);
		// A missing setting reads as "", never null.
		return value == null ? "" : value;
	}

	public String getAppId() {
		return appSetting("appId");
	}

	/** The app id the server knows this build by: "appId$" in appId.xml when set, else the app id. */
	public String getAppId$() {
		String value = readXMLFromAssets("appId.xml", "appId$");
		// An empty value also falls back to the app id.
		return value == null || value.length() == 0 ? getAppId() : value;
	}

	/** Which news activity list the app shows, "newsActiveType" in appId.xml (0 when not set). */
	public int getNewsActiveType() {
		try {
			// An unset setting reads as "", which fails to parse, so it gives 0.
			return Integer.parseInt(appSetting("newsActiveType"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The app id without its dashes. */
	public String getShortAppId() {
		return getAppId().replace("-", "");
	}

	public String getAppPackageId() {
		return appSetting("appPackageId");
	}

	public String getAccessToken() {
		return appSetting("accessToken");
	}

	public String getRefreshToken() {
		return appSetting("refreshToken");
	}

	public String getAuth4PartOne() {
		return appSetting("auth4PartOne");
	}

	public String getLayoutVersion() {
		return appSetting("layoutVersion");
	}

	public String getApprovalFlag() {
		String value = readXMLFromAssets("approvaladdress.xml", "approvalFlag");
		return value == null ? "" : value;
	}

	public String getAppSource() {
		return appSetting("appSource");
	}

	/** Port of the message centre, from appId.xml "socketport"; 4888 when not set. */
	public int getSocketport() {
		try {
			// An unset or non-numeric setting gives 4888.
			return Integer.parseInt(appSetting("socketport"));
		} catch (NumberFormatException e) {
			return 4888;
		}
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public String getAPPName() {
		ApplicationInfo info = context.getApplicationInfo();
		return String.valueOf(context.getPackageManager().getApplicationLabel(info));
	}

	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		// Returns "" when the package info or its version name is missing.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public String getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	/** Version of the code base, "versioncode" in appId.xml, else the package version code. */
	public String getCodeVersion() {
		String value = readXMLFromAssets("appId.xml", "versioncode");
		// Only a missing entry falls back to the package version code. An empty entry is returned
		// as it is.
		return value == null ? getVersionCode() : value;
	}

	/** The app's folder on external storage (or in its files dir), ending with a separator. */
	public String getAppDirPath() {
		// External storage is used when it is mounted, otherwise the internal files dir. The
		// folder is named after the package.
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root, getPackageName());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing separator lets callers append file names directly.
		return dir.getAbsolutePath() + File.separator;
	}
}
