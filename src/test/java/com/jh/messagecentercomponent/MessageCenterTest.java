/*
 * Robolectric tests of the message centre: each test seeds server message groups, delivers a
 * member message through WebMessageHandler or a group-update packet through Configuration, then
 * checks the centre's list, the group screen and the web page it opens, or the groups kept in the
 * local database. setUp must run first: it gives every test a fresh store, a started core, a login
 * of its own user and emptied MCGlobalVariable state. openCenter builds the view the way the shell
 * does, while contents and storedGroups read back what the view and the database hold. Assertions
 * poll with Servers.waitFor for up to 20 seconds rather than checking once.
 */
package com.jh.messagecentercomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.Configuration;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.mcshellComponentInterface.interfaces.IMCShellOpenInterface;
import com.jh.messagecentercomponent.activity.GroupMessageActivity;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.event.UsersAreInvalidataEvent;
import com.jh.socketc.jni_socket_api;
import com.jh.webmessagecomponent.message.WebMessageHandler;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class MessageCenterTest {

    /**
     * The current test's server data; setUp replaces it, so rows added by earlier tests are not
     * seen.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u-center"); // a user of its own: member messages of other tests' users stay out
        // the message centre's process-wide state, as a new process starts with it
        MCGlobalVariable.setSettingsFileResult(false);
        MCGlobalVariable.setMakeUpState(0);
        // msgCodeList and map are static, so entries left by earlier tests in this JVM would
        // otherwise still be present.
        MCGlobalVariable.msgCodeList.clear();
        MCGlobalVariable.map.clear();
    }

    /**
     * Builds one JHMessage whose content is a JSON object with VIPContent and Url, sends it alone
     * in a packet of product type "12", and hands it to WebMessageHandler as an incoming push.
     * Values are spliced in unescaped, so content and url must hold no quote or backslash.
     */
    private static void memberMessage(String id, String content, String url) throws Exception {
        JHMessage message = new JHMessage();
        message.setId(id);
        message.setContent("{\"VIPContent\":\"" + content + "\",\"Url\":\"" + url + "\"}");
        MessagePacket packet = new MessagePacket();
        packet.setProductType("12");
        packet.setMessages(Collections.singletonList(message));
        new WebMessageHandler().handleMessage(packet);
    }

    /**
     * Jobs "show the message center" and "read one group's messages": the server's groups gather the member
     * messages into one row; the row opens the group, whose message opens its web page.
     */
    @Test
    public void groupsShowTheirMessagesAndOpenThem() throws Exception {
        // A group that is not a home page (IsHomePage 0) with the single code members_message, the
        // group the member message below should be gathered into.
        CoreStart.addRow(store, "messageGroups", "{\"AppId\":\"" + AppSystem.getInstance().getAppId()
                + "\",\"SessionId\":\"g-vip\",\"SessionName\":\"Members\",\"IsHomePage\":0,"
                + "\"MsgDtoList\":[{\"MsgCode\":\"members_message\",\"MsgName\":\"Members\"}]}");
        memberMessage("vip-1", "Gold level reached", "http://127.0.0.1:18080/vip/1");

        // A plain activity to host the centre's view; activities started from it are recorded on
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView groups = openCenter(host);
        // Exactly one row is expected: the member message joins the g-vip group's row and adds no
        // row of its own.
        assertTrue(Servers.waitFor(() -> groups.getAdapter().getCount() == 1, 20000));
        BusinessGroupMessageDTO row = (BusinessGroupMessageDTO) groups.getAdapter().getItem(0);
        assertEquals("Members", row.getMessageName());
        assertEquals("Gold level reached", row.getMessageContent());

        // The click passes a null view at position 0; the centre starts GroupMessageActivity from
        // host, and that intent is read back below.
        groups.performItemClick(null, 0, 0);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GroupMessageActivity.class.getName(), open.getComponent().getClassName());
        // Replaying the captured intent gives the group screen the same extras the centre put in
        // it.
        GroupMessageActivity group = Robolectric.buildActivity(GroupMessageActivity.class, open).setup().get();
        ListView messages = group.findViewById(R.id.group_message_view_lv);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("Gold level reached", ((BusinessMessageDTO) messages.getAdapter().getItem(0)).getMessageContent());

        messages.performItemClick(null, 0, 0);
        // The web page is started through the application rather than the group activity, so its
        // launch is read from the application's shadow.
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The Url field of the pushed message's JSON becomes the page URL passed under PASSDATA.
        assertEquals("http://127.0.0.1:18080/vip/1",
                ((JHWebViewData) page.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
    }

    /** Job "show the message center": a user becoming invalid leaves the home group's rows that are not chats with him. */
    @Test
    public void invalidUserLeavesOtherRows() throws Exception {
        // This time the group is a home page (IsHomePage 1), so its rows are the ones the
        // invalid-user event could remove.
        CoreStart.addRow(store, "messageGroups", "{\"AppId\":\"" + AppSystem.getInstance().getAppId()
                + "\",\"SessionId\":\"g-home\",\"SessionName\":\"Home\",\"IsHomePage\":1,"
                + "\"MsgDtoList\":[{\"MsgCode\":\"members_message\",\"MsgName\":\"Members\"}]}");
        memberMessage("vip-2", "Silver level reached", "http://127.0.0.1:18080/vip/2");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView groups = openCenter(host);
        assertTrue(Servers.waitFor(() -> contents(groups).contains("Silver level reached"), 20000));
        // The row count before the event, compared after it.
        int rows = groups.getAdapter().getCount();

        UsersAreInvalidataEvent invalid = new UsersAreInvalidataEvent();
        // Only "u-gone" is named, a user who has no chat rows here, so no row should be removed.
        invalid.setNot_enables(Collections.singletonList("u-gone"));
        EventControler.getDefault().post(invalid);
        // Idling the main looper runs whatever the event posted there before the count is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, groups.getAdapter().getCount());
        assertTrue(contents(groups).contains("Silver level reached"));
    }

    /** The message center's view, as the shell opens it on host; its list of rows. */
    private static ListView openCenter(Activity host) {
        // Looks the implementation up by component name and interface name, with a null third
        // argument, and casts it to the shell interface.
        IMCShellOpenInterface shell = (IMCShellOpenInterface) ImplerControl.getInstance()
                .getImpl("MessageCenterComponent", "IMCShellOpenInterface", null);
        View center = shell.getView(host);
        // Attaches the view to host's window, as the shell would show it.
        host.setContentView(center);
        return center.findViewById(R.id.message_center_view_lv);
    }

    /** The message contents of the center's rows. */
    private static List<String> contents(ListView groups) {
        List<String> contents = new ArrayList<>();
        // Re-reads the adapter on each pass; every item must be a BusinessGroupMessageDTO, or the
        // cast throws.
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            contents.add(((BusinessGroupMessageDTO) groups.getAdapter().getItem(i)).getMessageContent());
        }
        return contents;
    }

    /**
     * Joins the session names of the groups in the local database, each followed by ';', in the
     * order queryBusinessGroup returns them: one group "Old" gives "Old;", none gives "".
     */
    private static String storedGroups() {
        StringBuilder names = new StringBuilder();
        List<BusinessGroupDTO> groups = BusinessGroupDBHelper.getInstance(AppSystem.getInstance().getContext()).queryBusinessGroup();
        for (BusinessGroupDTO group : groups) {
            names.append(group.getSessionName()).append(';');
        }
        return names.toString();
    }

    /** A WCP push of product type 0 / second type 1 (group update), as the socket hands it to configure.xml's processors. */
    private static void groupUpdatePush() {
        // The packet is a native handle from jni_socket_api, passed on as a long.
        long packet = jni_socket_api.CreatePacket();
        Configuration.getInstance(AppSystem.getInstance().getContext()).handleMessage(null, null,
                AppSystem.getInstance().getAppId(), "WCP", packet, "0", "XNS_CLIENT_MSG", "PUBLIC_MSG", "0", "1");
    }

    /** Job "keep message groups up to date on a push": each group-update push replaces the stored groups with the server's. */
    @Test
    public void groupUpdatePushReloadsTheGroups() throws Exception {
        String appId = AppSystem.getInstance().getAppId();
        CoreStart.addRow(store, "messageGroups", "{\"AppId\":\"" + appId + "\",\"SessionId\":\"g-old\",\"SessionName\":\"Old\","
                + "\"IsHomePage\":0,\"MsgDtoList\":[{\"MsgCode\":\"old_message\",\"MsgName\":\"Old\"}]}");
        groupUpdatePush();
        // The first push stores the server's only group, so the local list becomes exactly "Old;".
        assertTrue(Servers.waitFor(() -> "Old;".equals(storedGroups()), 20000));

        // Empties the server so the next push can only find the News group.
        store.clear();
        CoreStart.addRow(store, "messageGroups", "{\"AppId\":\"" + appId + "\",\"SessionId\":\"g-new\",\"SessionName\":\"News\","
                + "\"IsHomePage\":0,\"MsgDtoList\":[{\"MsgCode\":\"news_message\",\"MsgName\":\"News\"}]}");
        groupUpdatePush();
        // Exactly "News;" shows that the second push replaced the stored groups rather than adding
        // to them.
        assertTrue(Servers.waitFor(() -> "News;".equals(storedGroups()), 20000));
    }
}
