package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.MMNewFriendRequestsFragment;
import com.belrozo.videobox.fragment.WebinarAttendeeListFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.WebinarAttendeeItem;
import com.belrozo.videobox.view.WebinarChatListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import us.zoom.videomeetings.R;

@RunWith(AppTestRunner.class)
public class MeetingScreensTest {

    private static void idle() {
        // This runs the tasks posted to the main looper, where the screens apply their updates.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job "accept or decline contact requests": the screen lists the pending requests, answers go to the messenger, a new request shows up. */
    @Test
    public void contactRequestsAreAnswered() {
        // Sign-in comes before the messenger is fetched. The requests arrive before the screen
        // opens, so it lists them when created.
        PTApp.getInstance().signIn();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        messenger.getNewFriendData().receiveRequest("ann@zoom", "Ann", "hi");
        messenger.getNewFriendData().receiveRequest("bob@zoom", "Bob", "hello");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment from = new Fragment();
        // showAsActivity starts from a fragment, so that fragment must be attached now. The
        // started intent is then recorded on its host.
        host.getSupportFragmentManager().beginTransaction().add(from, "from").commitNow();
        MMNewFriendRequestsFragment.showAsActivity(from, false, 7);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        // The recorded intent is replayed into SimpleActivity to open the requests screen.
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        assertEquals("Contact Requests", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.buddyInviteListView);
        assertEquals(2, list.getAdapter().getCount());
        View ann = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.txtJid)).getText().toString());
        ann.findViewById(R.id.btnAccept).performClick();
        assertTrue(messenger.isMyBuddy("ann@zoom"));
        // Once accepted, Ann leaves the list, so Bob is now at position 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDecline).performClick();
        assertFalse(messenger.isMyBuddy("bob@zoom"));
        // Accepted and declined requests both leave the list.
        assertEquals(0, list.getAdapter().getCount());
        messenger.getNewFriendData().receiveRequest("cy@zoom", "Cy", "hey");
        // A request arriving while the screen is open appears without reopening it.
        assertEquals(1, list.getAdapter().getCount());
    }

    private static ConfChatMessage chat(String id, String from, String text) {
        ConfChatMessage m = new ConfChatMessage();
        m.messageId = id;
        m.senderName = from;
        // Sender 7 matches the sender id passed to onChatMessageReceived below.
        m.sender = 7;
        m.content = text;
        return m;
    }

    /** Job "read the webinar chat": the meeting's messages are listed with their labels; one that arrives is added, under the same heading. */
    @Test
    public void webinarChatShowsTheMeetingMessages() {
        ConfMgr.getInstance().joinMeeting(false, false);
        ConfMgr.getInstance().receiveChatMessage(chat("m1", "Ann", "Hello all"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebinarChatListView list = new WebinarChatListView(host);
        host.setContentView(list);
        assertEquals(1, list.getAdapter().getCount());
        // The message is stored in the meeting before the view is told its id, so the view can
        // find it.
        ConfMgr.getInstance().receiveChatMessage(chat("m2", "Ann", "Any questions?"));
        list.onChatMessageReceived("m2", 7, "Ann", 0, null, "Any questions?", 0);
        // The view's update is posted and shows only after the looper runs.
        idle();
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("From Ann to Everyone", ((TextView) first.findViewById(R.id.txtMsgLabel)).getText().toString());
        assertEquals("Hello all", ((TextView) first.findViewById(R.id.txtMsgValue)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        // The second message has the same sender and audience as the first, so its head is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.layoutMsgHead).getVisibility());
    }

    /** The meeting SDK's attendee screen (its subclass is outside the tree): a list of attendees. */
    public static class Attendees extends WebinarAttendeeListFragment {
        /**
         * This holds one fixed attendee, Ann; the item popup menu comes from the base class.
         */
        final List<WebinarAttendeeItem> items = new ArrayList<>();
        ArrayAdapter<String> adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WebinarAttendeeItem ann = new WebinarAttendeeItem();
            ann.jid = "ann@zoom";
            ann.name = "Ann";
            items.add(ann);
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
            adapter.add(ann.name);
            ListView list = new ListView(getActivity());
            list.setAdapter(adapter);
            enableAttendeeItemPopMenu(list);
            return list;
        }

        @Override
        protected void onRemoveItem(String jid) {
            // This removes the first item whatever the jid; with Ann alone, that is her.
            items.remove(0);
            adapter.remove(adapter.getItem(0));
        }

        @Override
        public WebinarAttendeeItem getItemAtPosition(int position) {
            // The base class looks up the clicked attendee by position here.
            return items.get(position);
        }
    }

    /** Job "manage webinar attendees as host": promoting in a locked meeting first asks to unlock it, then the attendee is promoted and leaves the list. */
    @Test
    public void hostPromotesAnAttendeeAfterUnlocking() {
        ConfMgr.getInstance().joinMeeting(true, true);
        // SimpleActivity builds the fragment named by this extra and puts it in
        // android.R.id.content.
        Intent intent = new Intent().putExtra("fragmentClass", Attendees.class.getName());
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        Attendees attendees = (Attendees) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListView list = (ListView) attendees.getView();
        // A click on row 0 opens the menu enabled in onCreateView.
        list.performItemClick(null, 0, 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = (ListView) Shadows.shadowOf(menu).getView();
        assertEquals("Promote to Panelist", items.getAdapter().getItem(0).toString());
        items.performItemClick(null, 0, 0);
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        // This confirms the unlock, and the promotion follows once the posted work runs.
        unlock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        idle();
        assertFalse(ConfMgr.getInstance().getConfStatusObj().isConfLocked());
        assertEquals("Ann will rejoin as a panelist.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }
}
