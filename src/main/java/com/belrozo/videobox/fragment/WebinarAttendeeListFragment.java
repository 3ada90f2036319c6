/*
 * Abstract base for webinar attendee lists that gives the host or a co-host a per-attendee popup
 * menu to promote to panelist, expel, open a chat or lower a raised hand. Subclasses call
 * enableAttendeeItemPopMenu with their ListView and supply getItemAtPosition and onRemoveItem.
 * Promotion is asynchronous: promotePanelist records the attendee and shows a waiting dialog. The
 * conference listener queues the result through the event task manager, so onPromotePanelistResult
 * runs later on the fragment. When the meeting is locked, the attendee is parked, an unlock
 * command is sent, and the lock-change event resumes the promotion. The pending fields survive
 * recreation through the instance state bundle, which onInflate reads back.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.WebinarAttendeeItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public abstract class WebinarAttendeeListFragment extends ZMDialogFragment implements AdapterView.OnItemClickListener {
    private final static String TAG = WebinarAttendeeListFragment.class.getSimpleName();

    /**
     * Called only after a successful promotion, so the subclass can drop that attendee from its
     * list.
     */
    protected abstract void onRemoveItem(String jid);

    /**
     * May return null for a position with no attendee; onItemClick then shows no menu.
     */
    public abstract WebinarAttendeeItem getItemAtPosition(int position);

    /**
     * Set only when ConfMgr accepts a promote request, and cleared when the result arrives; the
     * name is used for the rejoin toast.
     */
    private String mPromotingJid;
    private String mPromotingName;


    /**
     * Menu action ids that onSelectContextMenuItem matches on; the order the items appear in is
     * set by onItemClick, not by these values.
     */
    public final static int MENU_ITEM_PROMOTE_TO_PANELIST = 0;
    public final static int MENU_ITEM_EXPEL = 1;
    public final static int MENU_ITEM_LOWERHAND = 2;
    public final static int MENU_ITEM_CHAT = 3;


    /**
     * Created lazily in enableAttendeeItemPopMenu and removed in onDestroy.
     */
    private ConfUI.IConfUIListener mConfUIListener;

    // attendee to promote once the meeting has been unlocked
    private WebinarAttendeeItem mAttendeePendingPromote;
    /**
     * Without this call no conference listener is registered, so promotion results and lock
     * changes are never handled by this fragment.
     */
    protected void enableAttendeeItemPopMenu(ListView listView) {
        listView.setOnItemClickListener(this);

        if (mConfUIListener == null) {
            mConfUIListener = new ConfUI.SimpleConfUIListener() {

                @Override
                public boolean onConfStatusChanged2(final int event, final long result) {
                    // With no task manager the event is dropped, but true is still returned.
                    EventTaskManager eventTaskMgr = getEventTaskManager();
                    if (eventTaskMgr != null) {
                        // 81: attendee promote result, 3: conference lock status changed
                        if (event == 81) {
                            // The work is pushed to run later with the fragment as its target
                            // instead of being handled inside the callback.
                            eventTaskMgr.pushLater("onPromotePanelistResult", new EventAction("onPromotePanelistResult") {

                                @Override
                                public void run(IUIElement target) {
                                    WebinarAttendeeListFragment fragment = (WebinarAttendeeListFragment) target;
                                    // The long result is narrowed to int before it is interpreted
                                    // as an error code.
                                    fragment.onPromotePanelistResult((int)result);
                                }
                            });
                        } else if (event == 3) {
                            eventTaskMgr.pushLater("onConfLockStatusChanged", new EventAction("onConfLockStatusChanged") {

                                @Override
                                public void run(IUIElement target) {
                                    WebinarAttendeeListFragment fragment = (WebinarAttendeeListFragment) target;
                                    fragment.onConfLockStatusChanged();
                                }
                            });
                        }
                    }
                    return true;
                }

            };
        }

        ConfUI.getInstance().addListener(mConfUIListener);
    }


    @Override
    public void onDestroy() {
        if (mConfUIListener != null) {
            ConfUI.getInstance().removeListener(mConfUIListener);
        }
        super.onDestroy();
    }

    /**
     * Zero means success: the attendee is removed and a toast shown, but only if this fragment
     * started the promotion. Both fields are cleared in every case so that a later result cannot
     * act on a stale attendee.
     */
    private void onPromotePanelistResult(int result) {
        dismissWaitingDialog();
        if (result != 0) {
            showErrorPromotePanelistMessage(result);
        } else if (mPromotingJid != null) {
            onRemoveItem(mPromotingJid);
            showPromoteRejoinMessage(mPromotingName);
        }
        mPromotingJid = null;
        mPromotingName = null;

    }

    private void showErrorPromotePanelistMessage(int result) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        String message;
        switch (result) {
            // panelist limit reached
            case 3035:

                // Stays 0 in the message when the conference context is unavailable.
                int maxPanelist = 0;
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext != null) {
                    maxPanelist = confContext.getParticipantLimit();
                }
                message = getString(R.string.zm_webinar_msg_failed_to_promote_max_panelists, maxPanelist);
                break;
            default:
                // Any other code is shown numerically in the generic failure text.
                message = getString(R.string.zm_webinar_msg_failed_to_promote_panelist, result);
                break;
        }
        ZMAlertDialog dlg = new ZMAlertDialog.Builder(context)
                .setTitle(message)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dlg.show();
    }

    private void onConfLockStatusChanged() {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null) {
            // Only a change to unlocked continues a pending promotion; a change to locked does
            // nothing here.
            if (!confStatus.isConfLocked()) {
                checkContinuePromoteAttendee();
            }
        }
    }

    private void showPromoteRejoinMessage(String name) {
        if (name == null) {
            return;
        }
        Context context = getActivity();
        if (context == null) {
            return;
        }

        String message = getString(R.string.zm_webinar_msg_user_will_rejoin_as_panelist, name);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private void onSelectContextMenuItem(int action, WebinarAttendeeItem attendeeItem) {
        switch (action) {
            case MENU_ITEM_EXPEL:
                expelAttendee(attendeeItem);
                break;
            case MENU_ITEM_PROMOTE_TO_PANELIST:
                promotePanelist(attendeeItem);
                break;
            case MENU_ITEM_LOWERHAND:
                lowerAttendeeHand(attendeeItem);
                break;
            case MENU_ITEM_CHAT:
                Activity activity = getActivity();
                // Chat opens only when the host activity is a ZMActivity; otherwise the choice is
                // ignored.
                if (activity instanceof ZMActivity && activity != null) {
                    WebinarChatFragment.showAsActivity((ZMActivity)activity, 0, attendeeItem);
                }
                break;
        }
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        // Restores the promotion state written by onSaveInstanceState; the item was stored with
        // putSerializable, so it comes back as a Serializable that is cast.
        if (savedInstanceState != null) {
            mPromotingJid = savedInstanceState.getString("mPromotingJid");
            mPromotingName = savedInstanceState.getString("mPromotingName");
            mAttendeePendingPromote = (WebinarAttendeeItem)savedInstanceState.getSerializable("mAttendeePendingPromote");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("mPromotingJid", mPromotingJid);
            outState.putString("mPromotingName", mPromotingName);
            outState.putSerializable("mAttendeePendingPromote", mAttendeePendingPromote);
        }
    }

    /**
     * The tag links this dialog to dismissWaitingDialog, which looks it up by the same tag;
     * because it is cancelable, the user may close it before the result arrives, and the later
     * dismiss then finds nothing.
     */
    public void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            ZMDialogFragment dialog = new WaitingDialog(R.string.zm_msg_waiting);
            dialog.setCancelable(true);
            dialog.show(fm, "FreshWaitingDialog");
        }
    }

    public void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag("FreshWaitingDialog");
            if (dialog != null) {
                // Allowing state loss lets the dialog close even if the result comes after the
                // fragment's state has been saved.
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Does nothing when the conference status is unavailable. If ConfMgr refuses the request, no
     * state is recorded and no waiting dialog appears.
     */
    private void promotePanelist(WebinarAttendeeItem attendeeItem) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        // On a locked meeting, the user is asked to unlock first instead of sending the promote
        // request.
        if (confStatus.isConfLocked()) {
            confirmToUnlockMeetingForPromoteAttendee(attendeeItem);
        } else {
            if(ConfMgr.getInstance().promotePanelist(attendeeItem.jid)) {
                mPromotingJid = attendeeItem.jid;
                mPromotingName = attendeeItem.name;
                showWaitingDialog();
            }
        }
    }

    private void lowerAttendeeHand(WebinarAttendeeItem attendeeItem) {
        ZoomRaiseHandInWebinar raiseHandAPI = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (raiseHandAPI != null) {
            if (!raiseHandAPI.lowerHand(attendeeItem.jid)) {
                ZMLog.w(TAG, "lower item hand  is failed");
            }
        } else {
            ZMLog.w(TAG, "get RaiseHand APIObj failed");
        }

    }

    private void confirmToUnlockMeetingForPromoteAttendee(final WebinarAttendeeItem item) {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity != null) {
            ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_webinar_msg_change_role_on_meeting_locked)
                    .setPositiveButton(R.string.zm_mi_unlock_meeting, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the unlock button continues; cancel leaves nothing pending.
                            unlockMeetingToPromoteAttendee(item);
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            dlg.show();
        }
    }

    private void unlockMeetingToPromoteAttendee(WebinarAttendeeItem item) {
        // The item is stored before the unlock command so the later lock-change event can find it.
        mAttendeePendingPromote = item;
        // 45: unlock the conference
        ConfMgr.getInstance().handleConfCmd(45);
    }

    /**
     * promotePanelist checks the lock again, so if the meeting is still locked the user is asked
     * again. The field is cleared right after that call, and a new unlock choice sets it afresh.
     */
    private void checkContinuePromoteAttendee() {
        if (mAttendeePendingPromote != null) {
            promotePanelist(mAttendeePendingPromote);
            mAttendeePendingPromote = null;
        }
    }

    private void expelAttendee(final WebinarAttendeeItem attendeeItem) {
        // The confirmation names the attendee; choosing No only closes the alert.
        String content = getActivity().getString(R.string.zm_alert_expel_user_confirm, attendeeItem.name);
        ZMAlertDialog dlg = new ZMAlertDialog.Builder(getActivity())
                .setTitle(content)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                })
                .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doExpelAttendee(attendeeItem);
                    }
                }).create();
        dlg.show();
    }

    private void doExpelAttendee(final WebinarAttendeeItem attendeeItem) {
        // Attendees with an empty or null jid are silently skipped.
        if (!StringUtil.isEmptyOrNull(attendeeItem.jid)) {
            ConfMgr.getInstance().expelAttendee(attendeeItem.jid);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        final WebinarAttendeeItem attendeeItem = getItemAtPosition(position);
        if (attendeeItem == null) {
            return;
        }

        // The menu is shown only to the host or a co-host; with no context, no item at the
        // position or no self user, the click is ignored.
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user == null || (!user.isHost() && !user.isCoHost())) {
            return;
        }

        //show the context menu
        final ZMMenuAdapter<ZMSimpleMenuItem> menuAdapter = new ZMMenuAdapter<>(context, false);
        ZMSimpleMenuItem item = new ZMSimpleMenuItem(MENU_ITEM_PROMOTE_TO_PANELIST, context.getString(R.string.zm_webinar_mi_promote_to_panelist));
        menuAdapter.addItem(item);
        item = new ZMSimpleMenuItem(MENU_ITEM_EXPEL, context.getString(R.string.zm_mi_expel));
        menuAdapter.addItem(item);
        item = new ZMSimpleMenuItem(MENU_ITEM_CHAT, context.getString(R.string.zm_mi_chat));
        menuAdapter.addItem(item);

        // The lower-hand entry is added only for attendees whose hand is raised, so row indexes do
        // not match action ids.
        if (attendeeItem.isHaisedHand()) {
            item = new ZMSimpleMenuItem(MENU_ITEM_LOWERHAND, context.getString(R.string.zm_btn_lower_hand));
            menuAdapter.addItem(item);
        }

        ZMAlertDialog dlg = new ZMAlertDialog.Builder(context)
                .setTheme(R.style.ZMDialog_Material)
                .setListDividerHeight(0)
                .setTitleView(DialogUtils.createAvatarDialogTitleView(getActivity(), attendeeItem.name, null))
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clicked row is mapped back through the adapter so the action comes
                        // from the item itself; for example, row 3 exists only when the lower-hand
                        // item was added.
                        ZMSimpleMenuItem item = (ZMSimpleMenuItem) menuAdapter.getItem(which);
                        if (item != null) {
                            onSelectContextMenuItem(item.getAction(), attendeeItem);
                        }
                    }

                }).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();

    }
}
