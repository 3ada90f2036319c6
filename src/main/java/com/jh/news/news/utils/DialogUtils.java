package com.jh.news.news.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


/**
 * Dialogs of the article page.
 */
public class DialogUtils {

	/**
	 * Asks whether to call the number shown in an article, then opens the dialer with it.
	 */
	public static void callDialog(final Context context, final String phone) {
		// The number is shown as the whole message, so the user sees exactly what would be
		// dialled.
		new AlertDialog.Builder(context).setMessage(phone)
				.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only fills in the dialer; the user still has to place the
						// call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						// Lets startActivity work when context is not an Activity; such a context
						// throws without this flag.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton(context.getString(android.R.string.cancel), null).show();
	}
}
