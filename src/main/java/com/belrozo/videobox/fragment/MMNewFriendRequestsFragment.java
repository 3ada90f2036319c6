/*
 * Shows a screen listing incoming contact requests, either as a dialog or as the content of its
 * own activity opened through SimpleActivity. showAsActivity stores a single-request flag in the
 * arguments, and onCreateView reads it to pick the title. While resumed, the fragment registers a
 * messenger UI listener so that each new subscribe request reloads the list. onPause removes that
 * listener, so resume and pause must stay paired. The back button goes through dismiss, which
 * closes the dialog or finishes the host activity depending on how the fragment is shown.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.view.mm.MMNewFriendRequestsListView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.R;

@Deprecated
public class MMNewFriendRequestsFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String ARG_IS_SINGLE_REQUEST = "isSingleRequest";

    private Button mBtnBack;
    private MMNewFriendRequestsListView mBuddyInviteListView;

    private ZoomMessengerUI.IZoomMessengerUIListener mZoomMessengerUIListener;

    public MMNewFriendRequestsFragment() {
        super();
    }

    /**
     * Returns without doing anything when fragment is null; otherwise the flag, this class name
     * and requestCode are handed to SimpleActivity.show so the calling fragment can get a result
     * back.
     */
    public static void showAsActivity(Fragment fragment, boolean isSingleRequest, int requestCode) {
        if (fragment == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SINGLE_REQUEST, isSingleRequest);
        SimpleActivity.show(fragment, MMNewFriendRequestsFragment.class.getName(), args, requestCode, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_new_friend_requests, container, false);
        mBtnBack = (Button)view.findViewById(R.id.btnBack);
        mBuddyInviteListView = (MMNewFriendRequestsListView)view.findViewById(R.id.buddyInviteListView);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        mBtnBack.setOnClickListener(this);

        // With no arguments the title keeps whatever text the layout defines; with arguments but
        // no flag, the plural title is used because the flag defaults to false.
        Bundle args = getArguments();
        if (args != null) {
            boolean isSingleRequest = args.getBoolean(ARG_IS_SINGLE_REQUEST, false);
            if (isSingleRequest) {
                txtTitle.setText(R.string.zm_title_mm_1_contact_request);
            } else {
                txtTitle.setText(R.string.zm_title_mm_contacts_requests);
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        ZoomMessengerUI.getInstance().removeListener(mZoomMessengerUIListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is built once and kept, so the instance added below is the same one onPause
        // removes.
        if (mZoomMessengerUIListener == null) {
            mZoomMessengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

                @Override
                public boolean onNotifySubscribeRequest(String jid, String message) {
                    onZoomMessengerNotifySubscribeRequest(jid, message);
                    return true;
                }
            };
        }
        ZoomMessengerUI.getInstance().addListener(mZoomMessengerUIListener);

        // The list is reloaded on every resume because subscribe requests that arrive while paused
        // never reach the removed listener.
        mBuddyInviteListView.reloadAllItems();
    }

    private void onZoomMessengerNotifySubscribeRequest(String jid, String message) {
        mBuddyInviteListView.reloadAllItems();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            onClickBtnBack();
        }
    }

    private void onClickBtnBack() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The cast requires the host activity to be a ZMActivity; when the fragment is already
        // detached, nothing is closed.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity != null) {
            UIUtil.closeSoftKeyboard(activity, getView());
            // getShowsDialog is false when the fragment is embedded as an activity's content, and
            // then closing means finishing that activity.
            if (getShowsDialog()) {
                super.dismiss();
            } else {
                activity.finish();
            }
        }
    }

}
