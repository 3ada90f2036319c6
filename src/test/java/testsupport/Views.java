package testsupport;

import android.view.View;
import android.view.ViewGroup;

/** Looks into the view trees of the screens under test. */
public final class Views {

    private Views() {
    }

    /** The first view of the type in the tree, depth first, or null. */
    public static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
