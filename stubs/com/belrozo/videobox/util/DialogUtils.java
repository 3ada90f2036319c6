/* Stand-in for the Zoom meeting SDK (dialog helpers): a title view with the user's name. */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

public class DialogUtils {
    public static View createAvatarDialogTitleView(Context context, String name, Bitmap avatar) {
        TextView v = new TextView(context);
        v.setText(name);
        v.setPadding(32, 32, 32, 16);
        return v;
    }
}
