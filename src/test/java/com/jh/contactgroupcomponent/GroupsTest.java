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
import com.jh.fragment.JHFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import server.Store;
import testsupport.Servers;

@RunWith(testsupport.AppTestRunner.class)
public class GroupsTest {

    private Store store;

    @Before
    public void start() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        // a new process: the group DB helper keeps the database of the last test's Application
        java.lang.reflect.Field helper = GroupInfoHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        CoreStart.addRow(store, "squares", "{\"id\":\"g1\",\"name\":\"读书会\",\"status\":2}");
        CoreStart.addRow(store, "squares", "{\"id\":\"g2\",\"name\":\"跑步群\",\"status\":2}");
        CoreStart.addRow(store, "squareUsers", "{\"squareId\":\"g1\",\"userId\":\"grp-a\",\"Identity\":\"2\"}");
        CoreStart.addRow(store, "squareUsers", "{\"squareId\":\"g2\",\"userId\":\"grp-b\",\"Identity\":\"2\"}");
    }

    /** Logs in once the start's own anonymous sign-in (which clears the login flag) has finished. */
    private static void login(String userId) throws Exception {
        CoreStart.login(userId);
        Servers.waitFor(() -> false, 2000);
        CoreStart.login(userId);
    }

    @After
    public void stop() {
        CoreStart.logout();
    }

    /** Group component start: after login the user's groups (and only his) are stored locally. */
    @Test
    public void loginLoadsTheUsersGroups() throws Exception {
        login("grp-a");
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        boolean loaded = Servers.waitFor(() -> !GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getPassGroupList().isEmpty(), 10000);
        assertTrue(loaded);
        List<QueryUserGroupDTO> groups = GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getPassGroupList();
        assertEquals(1, groups.size());
        assertEquals("读书会", groups.get(0).getName());
    }

    /** Menu item (GroupEventManager hands its squareId to GroupService): a member enters the group chat, anyone else gets the group's info page. */
    @Test
    public void menuItemOpensChatForMembersAndInfoForOthers() throws Exception {
        login("grp-a");
        Activity host = Robolectric.buildActivity(JHFragmentActivity.class).setup().get();
        assertEquals("com.jh.publiccontact.activity.ContactDetailActivity", opened(host, "g1"));
        assertEquals("com.jh.contactgroupcomponent.web.GroupWebActivity", opened(host, "g2"));
    }

    /** Quit: the server's Code "0" reports success and removes the member; a non-member gets its reason. */
    @Test
    public void quittingAGroupSucceedsOnlyForMembers() throws Exception {
        login("grp-a");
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
            assertTrue(Servers.waitFor(() -> result[slot] != null, 10000));
        }
        assertEquals("left g1", result[0]);
        assertEquals("refused 不在该群组中", result[1]);
        assertEquals("", CoreStart.rows(store, "squareUsers").get(0).get("userId").getAsString());
    }

    /** Approvals: approving a pending join request makes the applicant a member; the same request cannot be answered twice. */
    @Test
    public void approvingAJoinRequestAddsTheMember() throws Exception {
        login("grp-a");
        CoreStart.addRow(store, "squareEvents", "{\"eventId\":\"e1\",\"squareId\":\"g1\",\"userId\":\"grp-c\",\"state\":-1}");
        ApplyApproveRes[] answers = new ApplyApproveRes[2];
        for (int i = 0; i < 2; i++) {
            ApplyApproveReq req = new ApplyApproveReq();
            req.setSquareId("g1");
            req.setUserId("grp-a");
            req.setEventId("e1");
            req.setApproveType(1);
            ApplyApproveTask task = new ApplyApproveTask(req);
            int slot = i;
            task.setCallback(res -> answers[slot] = res);
            ConcurrenceExcutor.getInstance().appendTask(task);
            assertTrue(Servers.waitFor(() -> answers[slot] != null, 10000));
        }
        assertTrue(answers[0].isIsSuccess());
        assertFalse(answers[1].isIsSuccess());
        assertEquals(3, CoreStart.rows(store, "squareUsers").size());
        assertEquals("grp-c", CoreStart.rows(store, "squareUsers").get(2).get("userId").getAsString());
    }

    private static String opened(Activity host, String squareId) throws Exception {
        GroupModel model = new GroupModel();
        model.SquareId = squareId;
        model.SquareName = "群";
        new GroupService().start(model, host);
        Intent[] next = new Intent[1];
        assertTrue(Servers.waitFor(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null, 10000));
        return next[0].getComponent().getClassName();
    }
}
