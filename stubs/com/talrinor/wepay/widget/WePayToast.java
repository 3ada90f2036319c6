/* Stand-in for the WePay payment SDK (WePayToast): a toast on the SDK's app context. */
package com.talrinor.wepay.widget;

import android.widget.Toast;

import com.talrinor.wepay.core.WePayUtils;

public class WePayToast {
    public static Toast makeText(String text) {
        return Toast.makeText(WePayUtils.sAppContext, text, Toast.LENGTH_SHORT);
    }
}
