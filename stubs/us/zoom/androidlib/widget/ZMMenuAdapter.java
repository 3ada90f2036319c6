/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): list adapter of menu rows. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ZMMenuAdapter<T> extends ArrayAdapter<T> {
    public ZMMenuAdapter(Context context, boolean showSelected) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void addItem(T item) { add(item); }
}
