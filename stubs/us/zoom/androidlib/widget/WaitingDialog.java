/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): a "please wait" dialog. */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import us.zoom.androidlib.app.ZMDialogFragment;

public class WaitingDialog extends ZMDialogFragment {
    private final int messageRes;

    public WaitingDialog(int messageRes) { this.messageRes = messageRes; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog d = new ProgressDialog(getActivity());
        d.setMessage(getString(messageRes));
        return d;
    }
}
