/*
 * Declares one dialog-showing method taking title, content, type, size, icon URL and message name,
 * plus an interface name constant.
 */
package com.jh.qrcodecomponentinterface;

import android.content.Context;

public interface IQREncodeDialog {

	public static final String InterfaceName = "IQREncodeDialog";
    void showQREncodeDialog(Context context, String title, String content, int type, boolean needSaveToPhoto, int maxSize,String iconUrl,String messageName);
}
