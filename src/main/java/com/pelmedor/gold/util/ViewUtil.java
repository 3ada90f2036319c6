package com.pelmedor.gold.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** The gold screens' progress dialog (one per screen) and the "gold received" alert. */
public class ViewUtil {
    /**
     * Weak keys let a finished screen's entry go; the weak dialog reference keeps this map from
     * holding dialogs alive.
     */
    private static final Map<Context, WeakReference<ProgressDialog>> progress = new WeakHashMap<Context, WeakReference<ProgressDialog>>();

    public static void showProgressView(Context context, int messageRes) {
        WeakReference<ProgressDialog> ref = progress.get(context);
        ProgressDialog d = ref != null ? ref.get() : null;
        // Reuses a screen's dialog, so repeated calls update one dialog instead of stacking new
        // ones.
        if (d == null) {
            d = new ProgressDialog(context);
            // Back may hide it; the entry stays, and the next call shows the same dialog again.
            d.setCancelable(true);
            progress.put(context, new WeakReference<ProgressDialog>(d));
        }
        d.setMessage(context.getString(messageRes));
        if (!d.isShowing()) {
            d.show();
        }
    }

    public static void dimissProgressView(Context context) {
        // Removed, so the next showProgressView builds a fresh dialog.
        WeakReference<ProgressDialog> ref = progress.remove(context);
        ProgressDialog d = ref != null ? ref.get() : null;
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }

    public static void showMessageAlert(Context context, String gold) {
        // gold is shown as passed, unformatted.
        new AlertDialog.Builder(context).setMessage("您收到了" + gold + "个金币")
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
