/* Stand-in for the WePay payment SDK (ResourceUtils): looks up the SDK's resources by name in the app's package. */
package com.talrinor.wepay.util;

import com.talrinor.wepay.core.WePayUtils;

public class ResourceUtils {
    private static int get(String name, String type) {
        return WePayUtils.sAppContext.getResources().getIdentifier(name, type, WePayUtils.sAppContext.getPackageName());
    }

    public static int getViewId(String name) { return get(name, "id"); }
    public static int getStringId(String name) { return get(name, "string"); }
    public static int getAnimId(String name) { return get(name, "anim"); }
}
