/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): alert dialog with a builder, here on android.app.AlertDialog. */
package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class ZMAlertDialog extends AlertDialog {
    protected ZMAlertDialog(Context context, int theme) { super(context, theme); }

    public static class Builder {
        private final Context context;
        private int theme;
        private CharSequence title;
        private View titleView;
        private CharSequence positive, negative;
        private DialogInterface.OnClickListener positiveListener, negativeListener, itemListener;
        private ListAdapter adapter;
        private boolean cancelable = true;

        public Builder(Context context) { this.context = context; }
        public Builder setTheme(int theme) { this.theme = theme; return this; }
        public Builder setTitle(CharSequence title) { this.title = title; return this; }
        public Builder setTitle(int res) { return setTitle(context.getString(res)); }
        public Builder setTitleView(View v) { titleView = v; return this; }
        public Builder setCancelable(boolean c) { cancelable = c; return this; }
        /**
         * The height is ignored in this stub, so the list keeps ListView's default divider, unlike
         * the SDK builder, which applies it.
         */
        public Builder setListDividerHeight(int h) { return this; }
        public Builder setPositiveButton(int res, DialogInterface.OnClickListener l) { positive = context.getString(res); positiveListener = l; return this; }
        public Builder setNegativeButton(int res, DialogInterface.OnClickListener l) { negative = context.getString(res); negativeListener = l; return this; }
        public Builder setAdapter(ListAdapter a, DialogInterface.OnClickListener l) { adapter = a; itemListener = l; return this; }

        public ZMAlertDialog create() {
            final ZMAlertDialog d = new ZMAlertDialog(context, theme);
            d.setCancelable(cancelable);
            if (title != null) d.setTitle(title);
            if (titleView != null) d.setCustomTitle(titleView);
            if (positive != null) d.setButton(BUTTON_POSITIVE, positive, positiveListener);
            if (negative != null) d.setButton(BUTTON_NEGATIVE, negative, negativeListener);
            if (adapter != null) {
                android.widget.ListView list = new android.widget.ListView(context);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                        if (itemListener != null) itemListener.onClick(d, position);
                        d.dismiss();
                    }
                });
                d.setView(list);
            }
            return d;
        }
    }
}
