/*
 * Contract for opening a file described by a FileOpenDto from an Activity, with an IUpLoadCallBack
 * that receives its save and close events.
 */
package com.pelmedor.fileeditorcomponentinterface;

import android.app.Activity;

import com.pelmedor.fileeditorcomponentinterface.callback.IUpLoadCallBack;
import com.pelmedor.fileeditorcomponentinterface.dto.FileOpenDto;

public interface FileOpenInterface {

	public static String FileOpenInterface = "FileOpenInterface";

	public void FileOpen(Activity activity, FileOpenDto dto, IUpLoadCallBack callBack);

}
