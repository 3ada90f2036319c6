/*
 * Robolectric tests for the group component, run against an in-memory server Store and, where
 * packets must be pushed or seen, a message-centre server of the test's own. start resets the
 * group database singletons and seeds two squares: grp-a is a member only of g1, and grp-b only of
 * g2. This makes g1 the member case and g2 the other case throughout. login signs in twice around
 * a pause. centre() also starts a centre and waits until the app's current socket connection is
 * logged in there. stop stops that centre, logs out and puts the msgcenter.port property back.
 */
package com.jh.contactgroupcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.contactgroupcomponent.callback.IQuitGroupCallback;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.model.ApplyApproveReq;
import com.jh.contactgroupcomponent.model.ApplyApproveRes;
import com.jh.contactgroupcomponent.model.QuitGroupReq;
import com.jh.contactgroupcomponent.task.ApplyApproveTask;
import com.jh.contactgroupcomponent.task.QuitGroupTask;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.contactgroupcomponent.menugroup.GroupModel;
import com.jh.contactgroupcomponent.menugroup.GroupService;
import com.jh.contactgroupcomponent.message.GroupMessageHandler;
import com.jh.fragment.JHFragmentActivity;
import com.jh.contactgroupcomponent.web.ContactGroupInterface;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.InsertData2Contact;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.view.ContactDetailView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Store;
import testsupport.Servers;
import testsupport.Views;

@RunWith(testsupport.AppTestRunner.class)
public class GroupsTest {

    /**
     * Replaced before every test, so the seeded squares and members start the same each time.
     */
    private Store store;

    @Before
    public void start() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        // a new process: the group DB helper keeps the database of the last test's Application
        for (Class<?> db : new Class<?>[]{GroupInfoHelper.class, com.jh.contactgroupcomponent.database.GroupNoticeMessageHelper.class}) {
            // Both helpers keep a private static field named instance, cleared by reflection so
            // the next getInstance builds on the current Application.
            java.lang.reflect.Field helper = db.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        }
        // Both squares have status 2. They are the only squares in the Store, and every other row
        // refers to them.
        CoreStart.addRow(store, "squares", "{\"id\":\"g1\",\"name\":\"读书会\",\"status\":2}");
        CoreStart.addRow(store, "squares", "{\"id\":\"g2\",\"name\":\"跑步群\",\"status\":2}");
        // The member rows are written in this order, so index 0 of squareUsers is grp-a in g1, a
        // fact the quit and approve tests rely on.
        CoreStart.addRow(store, "squareUsers", "{\"squareId\":\"g1\",\"userId\":\"grp-a\",\"Identity\":\"2\"}");
        CoreStart.addRow(store, "squareUsers", "{\"squareId\":\"g2\",\"userId\":\"grp-b\",\"Identity\":\"2\"}");
    }

    /** Logs in once the start's own anonymous sign-in (which clears the login flag) has finished. */
    private static void login(String userId) throws Exception {
        CoreStart.login(userId);
        // A predicate that is never true makes this a plain 2-second wait. The second login then
        // sets the user again after that sign-in has run.
        Servers.waitFor(() -> false, 2000);
        CoreStart.login(userId);
    }

    /** The message-centre port of the run; a test that starts its own centre points the app there only for itself. */
    private final String centrePort = System.getProperty("msgcenter.port");
    /**
     * Stays null unless the test called centre(); stop only stops it when set.
     */
    private msgcenter.MessageCenterServer centre;

    /** A message centre for this test, with the user logged in on the app's socket. */
    private msgcenter.MessageCenterServer centre(String userId) throws Exception {
        centre = new msgcenter.MessageCenterServer();
        // Port 0 binds a free port. The property is set before the login and before the socket is
        // reopened.
        System.setProperty("msgcenter.port", String.valueOf(centre.start(0)));
        login(userId);
        // a new process: the socket object may still hold the last test's connection, to its stopped centre
        com.jh.common.messagecenter.protocal.SocketApi socket = com.jh.common.messagecenter.protocal.SocketApi.getInstance(AppSystem.getInstance().getContext());
        // Closed first so that the open below makes a new connection instead of keeping one to a
        // stopped centre.
        socket.closeSocket();
        socket.openSocket(AppSystem.getInstance().getAppId());
        // the app sends on the connection it holds, whose id it takes only after the login has reached the centre
        assertTrue(Servers.waitFor(() -> centre.isLoggedIn(userId, socket.getObjId()), 10000));
        return centre;
    }

    @After
    public void stop() throws Exception {
        // Only the centre of this test is stopped; the run's own centre, if any, is left alone.
        if (centre != null) {
            centre.stop();
        }
        CoreStart.logout();
        // Without this, a port set by centre() would outlast the test and point later tests at a
        // stopped centre.
        if (centrePort == null) {
            System.clearProperty("msgcenter.port");
        } else {
            System.setProperty("msgcenter.port", centrePort);
        }
    }

    /** Group component start: after login the user's groups (and only his) are stored locally. */
    @Test
    public void loginLoadsTheUsersGroups() throws Exception {
        login("grp-a");
        // The group load starts from this local broadcast with login_content 1.
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        boolean loaded = Servers.waitFor(() -> !GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getPassGroupList().isEmpty(), 10000);
        assertTrue(loaded);
        List<QueryUserGroupDTO> groups = GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getPassGroupList();
        // The Store holds two squares, but only g1 has grp-a as a member.
        assertEquals(1, groups.size());
        assertEquals("读书会", groups.get(0).getName());
    }

    /**
     * Menu item (GroupEventManager hands its squareId to GroupService): a member enters the group chat, anyone else gets the group's info page.
     * The chat shows the group's name, sends typed text (not empty text) to the group, and shows and stores a member's pushed message.
     */
    @Test
    public void menuItemOpensChatForMembersAndInfoForOthers() throws Exception {
        centre("grp-a");
        // A JHFragmentActivity serves as the starting activity that GroupService opens screens
        // from.
        Activity host = Robolectric.buildActivity(JHFragmentActivity.class).setup().get();
        // grp-a is a member of g1, so the chat opens; for g2 the group's web page is opened
        // instead.
        Intent open = opened(host, "g1");
        assertEquals("com.jh.publiccontact.activity.ContactDetailActivity", open.getComponent().getClassName());
        assertEquals("com.jh.contactgroupcomponent.web.GroupWebActivity", opened(host, "g2").getComponent().getClassName());

        // The chat screen is built from the exact intent GroupService started, so the square id
        // and name come from its extras.
        ContactDetailActivity chat = Robolectric.buildActivity(ContactDetailActivity.class, open).setup().get();
        assertEquals("读书会", chat.getTitle().toString());
        // sent() proves that empty text is not sent and that the line goes out as a group message
        // whose groupid header is g1.
        assertEquals("g1", text(sent(chat, "XNS_GROUP_MSG").get("groupid")));

        // A member message pushed into g1 from grp-b, with a msgid of its own so the stored row
        // can be found afterwards.
        Map<String, String> headers = Servers.headers("xns", "XNS_GROUP_MSG",
                "cmd", "PUSH_MSG",
                "msgtype", "USER_MSG",
                "msgid", "gm1",
                "groupid", "g1",
                "fromuid", "grp-b",
                "sendtime", "2026-01-02 03:04:05:678");
        centre.pushMessage("grp-a", headers, "{\"fromid\":\"grp-b\",\"userName\":\"Ben\",\"type\":1,\"message\":\"好的\"}");
        ContactDetailView view = Views.find(chat.getWindow().getDecorView(), ContactDetailView.class);
        // Polls the open chat's adapter list until the pushed text appears.
        assertTrue(Servers.waitFor(() -> view.mAdapter.getList().stream().anyMatch(m -> "好的".equals(m.getMessage())), 10000));
        // The message is also stored for grp-a under the group handler's scene type with square id
        // g1.
        assertEquals("g1", com.jh.publiccontact.db.ContactDetailHelperNew.getInstance().query("logined_userid=? and msgid=?",
                new String[]{"grp-a", "gm1"}, GroupMessageHandler.SCENE_TYPE, null, null, null, null).get(0).getSquareId());
    }

    /** Types empty text, then a line, into the chat and sends each; returns the one chat packet the centre got, under the xns. */
    private Map<String, byte[]> sent(ContactDetailActivity chat, String xns) throws Exception {
        // Sends "" first and then a line. Exactly one SEND_MSG packet must reach the centre, which
        // shows that the empty text produced none.
        ContactDetailView view = Views.find(chat.getWindow().getDecorView(), ContactDetailView.class);
        // Only packets whose cmd is SEND_MSG count; the app sends other packets on the same
        // connection.
        java.util.function.Predicate<Map<String, byte[]>> message = p -> "SEND_MSG".equals(text(p.get("cmd")));
        for (String line : new String[]{"", "周末见"}) {
            view.getFaceRelativeView().getEditText().setText(line);
            view.getFaceRelativeView().getRelativeSend().performClick();
        }
        assertTrue(Servers.waitFor(() -> centre.getReceivedPackets().stream().anyMatch(message), 10000));
        List<Map<String, byte[]>> packets = centre.getReceivedPackets();
        // Everything except send packets is dropped before the count is checked.
        packets.removeIf(message.negate());
        assertEquals(1, packets.size());
        assertEquals(xns, text(packets.get(0).get("xns")));
        // The line is only required to appear somewhere in the msg payload, which can hold more
        // than the text.
        assertTrue(text(packets.get(0).get("msg")).contains("周末见"));
        return packets.get(0);
    }

    /** Quit: the server's Code "0" reports success and removes the member; a non-member gets its reason. */
    @Test
    public void quittingAGroupSucceedsOnlyForMembers() throws Exception {
        login("grp-a");
        // Index 0 holds g1's outcome and index 1 holds g2's. An array lets the anonymous callback
        // write results that the loop reads.
        String[] result = new String[2];
        for (String squareId : new String[]{"g1", "g2"}) {
            QuitGroupReq req = new QuitGroupReq();
            req.setSquareId(squareId);
            req.setUserId("grp-a");
            QuitGroupTask task = new QuitGroupTask(req);
            int slot = squareId.equals("g1") ? 0 : 1;
            task.setCallback(new IQuitGroupCallback() {
                @Override
                public void quitGroupSuccess(String square, String user) {
                    result[slot] = "left " + square;
                }

                @Override
                public void quitGroupFail(String reason) {
                    result[slot] = "refused " + reason;
                }
            });
            ConcurrenceExcutor.getInstance().appendTask(task);
            // Each quit is awaited before the next is queued, so the two results cannot overlap.
            assertTrue(Servers.waitFor(() -> result[slot] != null, 10000));
        }
        assertEquals("left g1", result[0]);
        // For g2, where grp-a is not a member, the server's refusal reason is passed through to
        // the callback.
        assertEquals("refused 不在该群组中", result[1]);
        // A successful quit blanks the member's userId in the first squareUsers row rather than
        // deleting the row.
        assertEquals("", CoreStart.rows(store, "squareUsers").get(0).get("userId").getAsString());
    }

    /** Approvals: a pushed join request is stored as a group notice; approving it makes the applicant a member; the same request cannot be answered twice. */
    @Test
    public void approvingAJoinRequestAddsTheMember() throws Exception {
        centre("grp-a");
        // A pending join event e1 for grp-c into g1. Its eventId is repeated in the push body
        // below.
        CoreStart.addRow(store, "squareEvents", "{\"eventId\":\"e1\",\"squareId\":\"g1\",\"userId\":\"grp-c\",\"state\":-1}");
        Map<String, String> headers = Servers.headers("xns", "XNS_GROUP_MSG",
                "cmd", "APPLY_JOIN_GROUP",
                "msgtype", "USER_MSG",
                "msgid", "gn1",
                "groupid", "g1",
                "fromuid", "grp-c");
        // pushMessage returns how many connections it reached, and the failure message reports
        // that number.
        int reached = centre.pushMessage("grp-a", headers, "{\"eventId\":\"e1\",\"name\":\"Cat\",\"content\":\"申请加入读书会\"}");
        com.jh.contactgroupcomponent.database.GroupNoticeMessageHelper notices =
                com.jh.contactgroupcomponent.database.GroupNoticeMessageHelper.getInstance(AppSystem.getInstance().getContext());
        // The connection id just after the push, kept so the failure message can compare it with
        // the one the app holds later.
        long pushedOn = com.jh.common.messagecenter.protocal.SocketApi.getInstance(AppSystem.getInstance().getContext()).getObjId();
        // should this fail, the message says where the push went and which connection and user the app has since
        assertTrue("pushed to " + reached + " connection(s) of " + pushedOn + "; the app now holds " + com.jh.common.messagecenter.protocal.SocketApi
                .getInstance(AppSystem.getInstance().getContext()).getObjId() + " for user " + com.jh.common.bean.ContextDTO.getCurrentUserId(),
                Servers.waitFor(() -> !notices.getMessages("grp-a").isEmpty(), 10000));
        com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage notice = notices.getMessages("grp-a").get(0);
        // The notice's id is the group id, g1, which the approvals below use as the square id.
        assertEquals("g1", notice.getId());
        ApplyApproveRes[] answers = new ApplyApproveRes[2];
        // The same approval is sent twice and each answer is awaited. The first succeeds and the
        // second is refused, so a request cannot be answered twice.
        for (int i = 0; i < 2; i++) {
            ApplyApproveReq req = new ApplyApproveReq();
            req.setSquareId(notice.getId());
            req.setUserId("grp-a");
            req.setEventId(notice.getEventId());
            req.setApproveType(1);
            ApplyApproveTask task = new ApplyApproveTask(req);
            int slot = i;
            task.setCallback(res -> answers[slot] = res);
            ConcurrenceExcutor.getInstance().appendTask(task);
            assertTrue(Servers.waitFor(() -> answers[slot] != null, 10000));
        }
        assertTrue(answers[0].isIsSuccess());
        assertFalse(answers[1].isIsSuccess());
        // Two seeded members plus grp-c, appended as the third row.
        assertEquals(3, CoreStart.rows(store, "squareUsers").size());
        assertEquals("grp-c", CoreStart.rows(store, "squareUsers").get(2).get("userId").getAsString());
    }

    /** Message center: the user's own group chats are listed by group name, and free-topic square chats are dropped. */
    @Test
    @SuppressWarnings("unchecked")
    public void groupChatsAppearInTheMessageCenter() throws Exception {
        login("grp-a");
        QueryUserGroupDTO group = new QueryUserGroupDTO();
        group.setId("g1");
        group.setName("读书会");
        // The group must be stored locally so that its chat can be listed under the group's name.
        GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).insertGroupInfo(group);
        // One group-scene message for g1 and one square-scene message for sq1. Only the first
        // should show up among the group chats.
        save("g1", "group_self_build_message", "今晚读书");
        save("sq1", "square_msg", "广场消息");

        // The init and query events share the message "center", which pairs the query with this
        // init.
        EventControler.getDefault().post(new MessageCenterInitEvent("center", 0));
        MessageCenterQueryDataEvent query = new MessageCenterQueryDataEvent();
        query.setMsg("center");
        Map<String, BusinessGroupDTO> groups = new HashMap<>();
        groups.put("group_chat_message", new BusinessGroupDTO());
        query.setCode_Group(groups);
        List<BusinessMessageDTO> chats = null;
        // postEventSync gives every handler's answer. The loop keeps the map that has the
        // group_chat_message key, and a later such map would replace an earlier one.
        for (Object answer : EventControler.getDefault().postEventSync(query)) {
            if (((Map<String, List<BusinessMessageDTO>>) answer).containsKey("group_chat_message")) {
                chats = ((Map<String, List<BusinessMessageDTO>>) answer).get("group_chat_message");
            }
        }
        assertEquals(1, chats.size());
        assertEquals("g1", chats.get(0).getMessageId());
        assertEquals("读书会", chats.get(0).getMessageName());
        // No square-scene session is kept among grp-a's recent contacts.
        assertTrue(NewlyContactsHelperNew.getInstance()
                .query("logined_userid=?", new String[]{"grp-a"}, "square_msg", null, null, null, null).isEmpty());
    }
    /** JS bridge of the group pages: type 0 opens the group's chat, type 1 the user's detail page. */
    @Test
    public void groupPageOpensAGroupChatOrAUser() throws Exception {
        login("grp-a");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ContactGroupInterface bridge = new ContactGroupInterface(page);
        // group_type with g1 and its name opens the group-scene chat with squareid g1.
        bridge.contactGroup(ContactGroupInterface.group_type, "g1", "读书会", "");
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.jh.publiccontact.activity.ContactDetailActivity", chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("squareid"));
        assertEquals("group_self_build_message", chat.getStringExtra("scene_type"));

        // the user-detail handler joins with the message center's start (a new process: the contact manager is fresh)
        java.lang.reflect.Field detail = com.jh.publiccontact.manager.EventDealManager.class.getDeclaredField("gtoUserDetail");
        detail.setAccessible(true);
        // The private handler field of the contact manager singleton is cleared by reflection
        // before the init event is posted.
        detail.set(com.jh.publiccontact.manager.EventDealManager.getInstance(), null);
        EventControler.getDefault().post(new MessageCenterInitEvent("center", 0));
        bridge.contactGroup(ContactGroupInterface.user_type, "grp-b", "Ben", "");
        Intent[] user = new Intent[1];
        // Polls for up to 5 s because the user page opens after the handler has finished.
        assertTrue(Servers.waitFor(() -> (user[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null, 5000));
        assertEquals("com.jh.publiccontact.activity.UserDetailActivity", user[0].getComponent().getClassName());
        assertEquals("grp-b", ((com.jh.publiccomtactinterface.model.UserBasicDTO) user[0].getSerializableExtra("userDetailDto")).getUserId());
    }

    /** JS bridge: a group opened from its page has its session marked read and kept in the group chats. */
    @Test
    public void groupOpenedFromItsPageIsMarkedRead() throws Exception {
        login("grp-a");
        ContactDTO group = new ContactDTO();
        group.setUserid("g1");
        group.setUserAppId(AppSystem.getInstance().getAppId());
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setUserid("grp-a");
        entity.setMsgid("g1-m");
        entity.setMessage("今晚读书");
        entity.setContactDTO(group);
        entity.setSquareId("g1");
        entity.setDate(new java.util.Date());
        entity.setSceneType("group_self_build_message");
        ((InsertData2Contact) ImplerControl.getInstance().getImpl("contactPublicComponent", "InsertData2Contact", null))
                .insert2Contact(entity);
        // Opening the group from its page is what must mark the stored session read.
        new ContactGroupInterface(Robolectric.buildActivity(Activity.class).setup().get())
                .contactGroup(ContactGroupInterface.group_type, "g1", "读书会", "");
        List<com.jh.publiccomtactinterface.model.NewlyContactsDto> sessions = NewlyContactsHelperNew.getInstance()
                .query("logined_userid=?", new String[]{"grp-a"}, "group_self_build_message", null, null, null, null);
        // Still a single session for g1, so opening the group added no second one.
        assertEquals(1, sessions.size());
        assertTrue(sessions.get(0).isRead());
    }

    /**
     * Group API as other parts reach it: a group opens its chat screen, "create group" opens the group page on the create address for the user.
     * Opened without a scene, the chat is a square's: it shows the name and sends typed text (not empty text) to the square.
     */
    @Test
    public void groupManagerOpensAGroupChatAndTheCreatePage() throws Exception {
        centre("grp-a");
        com.jh.contactgroupcomponentinterface.IGroupManager manager = (com.jh.contactgroupcomponentinterface.IGroupManager)
                ImplerControl.getInstance().getImpl("contactGroup", "IGroupManager", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with no scene, the chat works as a square chat for g1.
        manager.startActivity(host, "g1", "读书会");
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("com.jh.publiccontact.activity.ContactDetailActivity", chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("squareid"));
        ContactDetailActivity screen = Robolectric.buildActivity(ContactDetailActivity.class, chat).setup().get();
        assertEquals("读书会", screen.getTitle().toString());
        // The packet goes out under the square xns, carrying a squareid header, rather than as a
        // group message.
        assertEquals("g1", text(sent(screen, "XNS_SQUARE_MSG").get("squareid")));
        manager.createGroupWebActivity(host);
        Intent create = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("com.jh.contactgroupcomponent.web.GroupWebActivity", create.getComponent().getClassName());
        // The assertion message is the address itself, so a failure shows what was opened. The
        // user id appears as the first query parameter.
        assertTrue(create.getStringExtra("url"), create.getStringExtra("url").contains("AppSquare/create?userId=grp-a&"));
    }

    /** Group chat screen: its remind item opens the remind settings; leaving them with messages-after-logout off quits the square through the message centre. */
    @Test
    public void remindSettingsOpenFromTheGroupChatAndLeavingQuits() throws Exception {
        centre("grp-a");
        // Opens the group chat directly with its square id, name and group scene.
        Intent open = new Intent(AppSystem.getInstance().getContext(), com.jh.publiccontact.activity.ContactDetailActivity.class)
                .putExtra("squareid", "g1").putExtra("squareName", "读书会").putExtra("scene_type", "group_self_build_message");
        com.jh.publiccontact.activity.ContactDetailActivity chat = Robolectric.buildActivity(
                com.jh.publiccontact.activity.ContactDetailActivity.class, open).setup().get();
        // A proxy menu item that answers getItemId with the remind id and null for any other call;
        // the chat only asks it for the id.
        com.actionbarsherlock.view.MenuItem remindItem = (com.actionbarsherlock.view.MenuItem) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.actionbarsherlock.view.MenuItem.class},
                (proxy, method, args) -> "getItemId".equals(method.getName()) ? com.pelmedor.commonlib.R.id.menu_remind : null);
        chat.onOptionsItemSelected(remindItem);
        Intent remind = Shadows.shadowOf(chat).getNextStartedActivity();
        // The remind screen receives the square id under the key squareId, which differs in case
        // from the chat's squareid.
        assertEquals("g1", remind.getStringExtra("squareId"));

        com.jh.contactgroupcomponent.web.RemindSettingActivity page = Robolectric.buildActivity(
                com.jh.contactgroupcomponent.web.RemindSettingActivity.class, remind).setup().get();
        ((android.widget.ToggleButton) page.findViewById(com.pelmedor.commonlib.R.id.receive_message_toggle)).setChecked(false);
        // Leaving the screen with the receive toggle off is what sends the quit.
        page.onBackPressed();
        // The quit is a QUIT_SQUARE packet on the app's connection, and the square id is read from
        // its header.
        java.util.function.Predicate<java.util.Map<String, byte[]>> quit = p -> "QUIT_SQUARE".equals(text(p.get("cmd")));
        assertTrue(Servers.waitFor(() -> centre.getReceivedPackets().stream().anyMatch(quit), 10000));
        assertEquals("g1", text(centre.getReceivedPackets().stream().filter(quit).findFirst().get().get("squareid")));
    }

    /** Remind settings: vibration turned off for a group is still off when its settings are opened again. */
    @Test
    public void remindSettingsKeepTheUsersChoice() throws Exception {
        login("grp-a");
        // The same intent is used for both screens below, so the second one reads whatever the
        // first saved for g1.
        Intent remind = new Intent(AppSystem.getInstance().getContext(), com.jh.contactgroupcomponent.web.RemindSettingActivity.class)
                .putExtra("squareId", "g1").putExtra("groupType", "group_self_build_message");
        Activity first = Robolectric.buildActivity(com.jh.contactgroupcomponent.web.RemindSettingActivity.class, remind).setup().get();
        ((android.widget.ToggleButton) first.findViewById(com.pelmedor.commonlib.R.id.vibrat_toggle)).setChecked(false);
        Activity again = Robolectric.buildActivity(com.jh.contactgroupcomponent.web.RemindSettingActivity.class, remind).setup().get();
        // The reopened screen shows vibration still off.
        assertFalse(((android.widget.ToggleButton) again.findViewById(com.pelmedor.commonlib.R.id.vibrat_toggle)).isChecked());
    }

    /** Share screen: each group-list share event, a second one too, adds a header listing the user's groups. */
    @Test
    public void everyShareHeaderListsTheGroups() throws Exception {
        login("grp-a");
        QueryUserGroupDTO group = new QueryUserGroupDTO();
        group.setId("g1");
        group.setName("读书会");
        // Status 2 matches the seeded squares, and the group is stored locally for the header to
        // list.
        group.setStatus(2);
        GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).insertGroupInfo(group);
        // The share events below carry the same message, "share-1", which ties them to this init.
        com.jh.contactfriendcomponentinterface.ContactVisitorContactInitEvent init = new com.jh.contactfriendcomponentinterface.ContactVisitorContactInitEvent();
        init.setMsg("share-1");
        EventControler.getDefault().post(init);
        // Run twice so a second share event is checked as well as the first.
        for (int i = 0; i < 2; i++) {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            android.widget.ListView list = new android.widget.ListView(screen);
            com.jh.contactgroupcomponentinterface.event.ContactShareGroupListEvent share = new com.jh.contactgroupcomponentinterface.event.ContactShareGroupListEvent();
            share.setMsg("share-1");
            share.setContext(screen);
            share.setmSortListView(list);
            EventControler.getDefault().post(share);
            // The adapter is set after the event, so a header the event added is included in the
            // wrapped adapter. The ArrayAdapter is empty, so position 0 is that header.
            list.setAdapter(new android.widget.ArrayAdapter<String>(screen, 0));
            android.widget.ListView groups = list.getAdapter().getView(0, null, list).findViewById(com.pelmedor.commonlib.R.id.group_list_view);
            // The header's inner list shows the one stored group.
            assertEquals(1, groups.getAdapter().getCount());
        }
    }

    /** Square chat: a message mentioning a member is shown with the mention clickable. */
    @Test
    public void squareMentionIsClickable() throws Exception {
        login("grp-a");
        Intent open = new Intent(AppSystem.getInstance().getContext(), ContactDetailActivity.class)
                .putExtra("squareid", "sq1").putExtra("squareName", "广场").putExtra("scene_type", "square_msg");
        ContactDetailView view = Views.find(Robolectric.buildActivity(ContactDetailActivity.class, open).setup().get()
                .getWindow().getDecorView(), ContactDetailView.class);
        com.jh.publiccomtactinterface.model.Mention ben = new com.jh.publiccomtactinterface.model.Mention();
        ben.setUserId("grp-b");
        ben.setUserName("Ben");
        // The mention covers characters 0 to 3 of "@Ben 你好".
        ben.setStart(0);
        ben.setEnd(3);
        com.jh.publiccomtactinterface.model.ExtraContent content = new com.jh.publiccomtactinterface.model.ExtraContent();
        content.setMentions(java.util.Collections.singletonList(ben));
        ChatMsgEntity said = new ChatMsgEntity();
        said.setMsgid("sq1-m");
        said.setType(1);
        said.setMessage("@Ben 你好");
        said.setContent(content);
        said.setSceneType("square_msg");
        said.setDate(new java.util.Date());
        view.mAdapter.notifyAddChatData(said);
        // The row is built with a null parent, which fills the message's spannable text.
        view.mAdapter.getView(view.mAdapter.getList().indexOf(said), null, null);
        // Exactly one clickable span overlaps the first four characters.
        assertEquals(1, said.getSpannableString().getSpans(0, 4, android.text.style.ClickableSpan.class).length);
    }

    /** A group message of the user, saved through the app's InsertData2Contact. */
    private static void save(String squareId, String sceneType, String text) {
        // Each saved message comes from grp-b in this app and is stored for grp-a. The msgid is
        // the square id plus "-m", for example "g1-m".
        ContactDTO from = new ContactDTO();
        from.setUserid("grp-b");
        from.setUserAppId(AppSystem.getInstance().getAppId());
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setUserid("grp-a");
        entity.setMsgid(squareId + "-m");
        entity.setMessage(text);
        entity.setContactDTO(from);
        entity.setSquareId(squareId);
        entity.setDate(new java.util.Date());
        entity.setSceneType(sceneType);
        ((InsertData2Contact) ImplerControl.getInstance().getImpl("contactPublicComponent", "InsertData2Contact", null))
                .insert2Contact(entity);
    }

    /**
     * Header values are UTF-8 bytes. A missing header gives null instead of throwing.
     */
    private static String text(byte[] value) {
        return value == null ? null : new String(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static Intent opened(Activity host, String squareId) throws Exception {
        GroupModel model = new GroupModel();
        // GroupService starts from a GroupModel with square id and name. The name is fixed here
        // whatever the id.
        model.SquareId = squareId;
        model.SquareName = "读书会";
        new GroupService().start(model, host);
        Intent[] next = new Intent[1];
        // Polls up to 10 s for the screen GroupService starts and returns its intent, which is
        // consumed from the host's shadow.
        assertTrue(Servers.waitFor(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null, 10000));
        return next[0];
    }
}
