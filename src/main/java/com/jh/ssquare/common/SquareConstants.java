package com.jh.ssquare.common;

import com.jh.common.app.application.AddressConfig;
import com.jh.ssquareinterfacecomponent.callback.IGetTheme;
import com.jh.ssquareinterfacecomponent.callback.IGotoChat;

/**
 * Settings of the square component: the theme and chat hook the app gives it, and the file server
 * its photos go to (the "CCPFileServerAddress" entry, as the chat component uses).
 */
public class SquareConstants {
	public static IGetTheme themeSet;
	public static IGotoChat gotoChat;

	/**
	 * Built once when the class loads, so the address must be configured before any square code
	 * touches this class.
	 */
	public static final String CCP_UPLOAD_FILE_URL = AddressConfig.getInstance()
			.getAddress("CCPFileServerAddress")
			+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";
	/**
	 * The stored file address is appended after fileURL=.
	 */
	public static final String CCP_DOWNLOAD_FILE_URL = AddressConfig.getInstance()
			.getAddress("CCPFileServerAddress")
			+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetFile?fileURL=";
}
