/*
 * Shows a two-button alert dialog whose positive and negative labels come from the common
 * library's sure and cancel strings. The resource-id overload resolves its strings and hands them
 * to the String overload, which builds and shows the dialog. Both overloads do nothing when the
 * context is null.
 */
package com.jh.search.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelmedor.commonlib.R;

/**
 * <p>
 * 名称: DialogUtils
 * </p>
 * <p>
 * 描述: DialogUtils
 * </p>
 */
public class DialogUtils {

	public static void showAlertDialog(Context context, int titleRes,
			int messageRes, DialogInterface.OnClickListener okClickListener,
			DialogInterface.OnClickListener cancelClickListener) {
		if (context != null) {
			// A negative title id means no title: it becomes an empty string, which the String
			// overload then skips.
			String title = titleRes < 0 ? "" : context.getString(titleRes);
			String msg = context.getString(messageRes);
			showAlertDialog(context, title, msg, okClickListener,
					cancelClickListener);
		}
	}

	public static void showAlertDialog(Context context, String title,
			String message, DialogInterface.OnClickListener okClickListener,
			DialogInterface.OnClickListener cancelClickListener) {
		if (context != null) {
			AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
			if (!TextUtils.isEmpty(title))
				tDialog.setTitle(title);
			tDialog.setMessage(message);
			tDialog.setPositiveButton(context.getString(R.string.sure),
					okClickListener);
			tDialog.setNegativeButton(context.getString(R.string.cancel),
					cancelClickListener);
			tDialog.show();
		}
	}

}
