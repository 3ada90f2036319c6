/*
 * Robolectric tests of the square and activity components against a Store-backed test server. Each
 * test seeds rows into named tables (activities, squareActivities, activityJoiners, notices,
 * supports), then opens a view or activity or queues a web-service task on ConcurrenceExcutor. It
 * then polls with Servers.waitFor until an adapter count, a callback flag or a status slot
 * changes. Callbacks write into one-element arrays or lists because lambdas and anonymous classes
 * need effectively final holders. View helpers walk the tree for ListViews or a labelled TextView,
 * simulate a pull at the list's foot, and build dates in gson's form. Task helpers wrap the
 * request DTO setup for comments, praises and hottest queries.
 */
package com.jh.ssquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jh.activitycomponent.activity.ActivityMainActivity;
import com.jh.activitycomponent.impl.NewActivityView;
import com.jh.app.CoreStart;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.component.getImpl.ImplerControl;
import com.jh.ssquareinterfacecomponent.interfaces.ISquareAppInit;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ReturnInfoExt;
import com.jh.ssquare.activity.ActivityDetailActvity;
import com.jh.ssquare.activity.ActivityPartakeActivity;
import com.jh.ssquare.activity.SquarePublishActivity;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.CommentInfo;
import com.jh.ssquare.dto.CommentReqDTO;
import com.jh.ssquare.dto.DeleteCommentReqDTO;
import com.jh.ssquare.webservices.DeleteNoticeCommentTask;
import com.jh.ssquare.webservices.SubmitNoticeCommentTask;
import com.jh.ssquare.dto.ActivityDTO;
import com.jh.ssquare.dto.ActivityDetailHottestReqDTO;
import com.jh.ssquare.dto.ActivityDetailLatestListParms;
import com.jh.ssquare.dto.ActivityListReqDTO;
import com.jh.ssquare.dto.DeleteNoticeReqDTO;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.ssquare.dto.NoticePraiseDTO;
import com.jh.ssquare.dto.SupportInfo;
import com.jh.ssquare.dto.SupportReqDTO;
import com.jh.ssquare.callback.IActivityDetailHottest;
import com.jh.ssquare.callback.IGetActivityListCa;
import com.jh.ssquare.webservices.DeleteNoticeTask;
import com.jh.ssquare.webservices.GetActivityDetailHottest;
import com.jh.ssquare.webservices.GetActivityListTask;
import com.jh.ssquare.webservices.SubmitNoticePraiseTask;
import com.pelmedor.commonlib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.Store;
import testsupport.Servers;

/**
 * Every test but activityListWithoutUserFails calls CoreStart.started(). Those that need a user
 * log in as "u1".
 */
@RunWith(testsupport.AppTestRunner.class)
public class SquareActivitiesTest {

    /** Each test starts as a new session: the square fetches its lists again (ListRefreshManager outlives a test). */
    @After
    public void forgetFetchedLists() {
        // JUnit runs @After methods whether the test passed or failed, so the refresh state is
        // cleared even after a failure.
        com.jh.ssquare.common.ListRefreshManager.getInstance().clearRefreshStatus();
    }

    /** The home activity list shows the app's rows of a known show form in rank order, a square row opens its detail
     *  (SquareComponentApp), an ad row its web page, and a later empty answer keeps the cached rows. */
    @Test
    public void activityListShowsTheServersKnownRowsAndKeepsThemCached() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        String app = AppSystem.getInstance().getAppId();
        // The suffix closes each JSON row with a start one day ago and an end one day ahead, so
        // every row that uses it is running now.
        String open = ",startTime:" + date(-1) + ",endTime:" + date(1) + "}";
        CoreStart.addRow(store, "activities", "{appId:'" + app + "',id:'a2',actTheme:'Second',actType:0,showForm:0,rankNo:2" + open);
        CoreStart.addRow(store, "activities", "{appId:'" + app + "',id:'a1',actTheme:'First',actType:2,showForm:0,rankNo:1" + open);
        // A rankNo of 1.5 places the ad between a1 (1) and a2 (2). That makes it position 1, which
        // is clicked below.
        CoreStart.addRow(store, "activities", "{appId:'" + app + "',id:'ad',actTheme:'Ad',actType:4,showForm:0,rankNo:1.5,"
                + "redirectUrl:'http://127.0.0.1:18080/ad.html'" + open);
        // Excluded from the expected three rows, along with the other-app row below: this row has
        // showForm 7 and that one has appId 'other'.
        CoreStart.addRow(store, "activities", "{appId:'" + app + "',id:'a3',actTheme:'Unknown form',actType:0,showForm:7,rankNo:3" + open);
        CoreStart.addRow(store, "activities", "{appId:'other',id:'a4',actTheme:'Other app',actType:0,showForm:0,rankNo:0" + open);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = (View) new NewActivityView().getActivityView(host, "home");
        ListView list = view.findViewById(R.id.activity_listview);
        // Five rows are seeded but only three qualify. The list must also start with a1, the
        // lowest rankNo.
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 3, 10000));
        assertEquals("a1", ((com.jh.activitycomponentinterface.dto.ActivityViewDto) list.getAdapter().getItem(0)).getId());
        list.performItemClick(null, 0, 0);
        // waitFor on a condition that never holds is used as a 200 ms pause, so the click's work
        // can run before the started intent is read from the application shadow.
        Servers.waitFor(() -> false, 200);
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDetailActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("activityId"));
        // Position 1 is the ad row. Its intent is read straight after the click and must target
        // JHWebViewActivity.
        list.performItemClick(null, 1, 1);
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.jh.jhwebview.activity.JHWebViewActivity.class.getName(), web.getComponent().getClassName());

        // Clearing the store leaves the server with no rows, so the second view can only show the
        // three rows from the first load.
        store.clear();
        View again = (View) new NewActivityView().getActivityView(host, "home");
        ListView cached = again.findViewById(R.id.activity_listview);
        // A fixed 1500 ms pause rather than a poll: the expected count is 3, which the cached rows
        // could show at once, so a poll would stop before a later empty answer could arrive.
        Servers.waitFor(() -> false, 1500);
        assertEquals(3, cached.getAdapter().getCount());
        assertEquals(View.VISIBLE, cached.getVisibility());
    }

    /** Job "configure the square": the square binds the home list's interesting-form rows (IGetActDataBindCls); a running
     *  activity the user has not joined offers a join button that opens the join page, an ended one its joiner count. */
    @Test
    public void interestingActivityRowsOfferToJoinRunningActivities() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        String app = AppSystem.getInstance().getAppId();
        // jsonExt is a JSON string nested inside the row's JSON, hence the escaped quotes. Both
        // rows share actStatus 1, isJoin false and joinCount 3. The suffix also closes the row
        // object.
        String ext = ",jsonExt:'{\\\"actStatus\\\":1,\\\"isJoin\\\":false,\\\"joinCount\\\":3}'}";
        CoreStart.addRow(store, "activities", "{appId:'" + app + "',id:'a1',actTheme:'Run',actType:2,showForm:1,rankNo:1,"
                + "startTime:" + date(-1) + ",endTime:" + date(1) + ext);
        // The rows differ only in theme, rank and dates. a1 spans from a day ago to a day ahead;
        // a2 ended a day ago.
        CoreStart.addRow(store, "activities", "{appId:'" + app + "',id:'a2',actTheme:'Swim',actType:2,showForm:1,rankNo:2,"
                + "startTime:" + date(-3) + ",endTime:" + date(-1) + ext);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = ((View) new NewActivityView().getActivityView(host, "home")).findViewById(R.id.activity_listview);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        // getView is called directly on the adapter. Position 1 is a2 (rankNo 2), the ended
        // activity.
        View ended = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, ended.findViewById(R.id.bn_attend).getVisibility());
        // The ended row's count label must show the jsonExt joinCount of 3.
        assertEquals("3人参加", ((TextView) ended.findViewById(R.id.tv_activityscount)).getText().toString());
        // Position 0 is a1, the running activity, whose join button must be visible.
        View join = list.getAdapter().getView(0, null, list).findViewById(R.id.bn_attend);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        Intent partake = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPartakeActivity.class.getName(), partake.getComponent().getClassName());
        assertEquals("a1", partake.getStringExtra("activityId"));
    }

    /** Joining an activity publishes "#name#text" under the activity's topic, records the joiner and reopens the detail. */
    @Test
    public void joiningAnActivityPublishesThePostAndRecordsTheJoiner() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // The logged-in id is what the joiner row's UserId is checked against below.
        CoreStart.login("u1");
        CoreStart.addRow(store, "squareActivities", "{AppId:'" + AppSystem.getInstance().getAppId() + "',Id:'act1',ActTheme:'Run'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPartakeActivity.class)
                .putExtra("activityId", "act1").putExtra("activityName", "Run");
        Activity partake = Robolectric.buildActivity(ActivityPartakeActivity.class, intent).setup().get();
        ((EditText) testsupport.Views.find(partake.getWindow().getDecorView(), EditText.class)).setText("see you there");
        testsupport.Views.find(partake.getWindow().getDecorView(), Button.class).performClick();

        // Polls on the joiner row, then reads the notice without a wait of its own. The expected
        // content is the activity name between hash marks, followed by the typed text.
        assertTrue(Servers.waitFor(() -> !CoreStart.rows(store, "activityJoiners").isEmpty(), 10000));
        JsonObject notice = CoreStart.rows(store, "notices").get(0);
        assertEquals("#Run#see you there", notice.get("Content").getAsString());
        assertEquals("Run", notice.get("Topic").getAsString());
        assertEquals("u1", CoreStart.rows(store, "activityJoiners").get(0).get("UserId").getAsString());
        // After the post, the partake page must start the detail page and be finishing.
        Intent next = Shadows.shadowOf(partake).getNextStartedActivity();
        assertEquals(ActivityDetailActvity.class.getName(), next.getComponent().getClassName());
        assertTrue(partake.isFinishing());

    }

    /** The activities tab lists the app's square activities with the user's join state; a tap opens one, publish opens the editor. */
    @Test
    public void activitiesTabShowsJoinStateAndOpensAnActivity() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        String app = AppSystem.getInstance().getAppId();
        CoreStart.addRow(store, "squareActivities", "{AppId:'" + app + "',Id:'act1',ActTheme:'Run'}");
        CoreStart.addRow(store, "squareActivities", "{AppId:'" + app + "',Id:'act2',ActTheme:'Swim'}");
        CoreStart.addRow(store, "activityJoiners", "{ActId:'act1',UserId:'u1'}");
        // act1 has two joiners, one of them the logged-in u1, so act1 must read as joined with a
        // count of 2. act2 has no joiners.
        CoreStart.addRow(store, "activityJoiners", "{ActId:'act1',UserId:'u2'}");
        Activity main = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv);
        // The adapter can still be null while the first load runs, so the poll checks that before
        // counting.
        assertTrue(Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        ActivityDTO run = (ActivityDTO) list.getAdapter().getItem(0);
        assertTrue(run.isIsJoin());
        assertEquals(2, run.getJoinCount());
        assertFalse(((ActivityDTO) list.getAdapter().getItem(1)).isIsJoin());

        // Position 1 is checked to be act2 through the activityId extra.
        list.performItemClick(null, 1, 1);
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDetailActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals("act2", detail.getStringExtra("activityId"));
        // The publish button starts SquarePublishActivity for a result, so the intent is read from
        // getNextStartedActivityForResult.
        main.findViewById(R.id.huodongmain_btnSubmit).performClick();
        assertEquals(SquarePublishActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The activities tab loads the next older page on every pull at its foot, not only on the first. */
    @Test
    public void activitiesTabLoadsOlderPagesOnEveryFooterPull() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        String app = AppSystem.getInstance().getAppId();
        // Seeds 41 rows with StartTime 0 to 40 days back. Pages of 20 give 20 after the first
        // load, 40 after one pull and 41 after the second, which returns a single row.
        for (int i = 0; i < 41; i++) {
            CoreStart.addRow(store, "squareActivities", "{AppId:'" + app + "',Id:'act" + i + "',ActTheme:'A" + i + "',StartTime:" + date(-i) + "}");
        }
        Activity main = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv);
        assertTrue(Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20, 10000));
        pullUp(main.findViewById(R.id.refresh_view), list);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 40, 10000));
        pullUp(main.findViewById(R.id.refresh_view), list);
        // Reaching 41 needs the second pull to load again, which is the behaviour this test
        // guards.
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 41, 10000));
    }

    /** A failed first load of the activities tab (an answer it cannot read) shows the tap-to-retry empty view again. */
    @Test
    public void activitiesTabShowsTheEmptyViewAfterAFailedFirstLoad() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        // 'soon' is not a date, so the list answer cannot be read and the first load fails.
        CoreStart.addRow(store, "squareActivities", "{AppId:'" + AppSystem.getInstance().getAppId() + "',Id:'act1',StartTime:'soon'}");
        Activity main = Robolectric.buildActivity(ActivityMainActivity.class).setup().get();
        // The no-data layout and its icon must both be visible within 5000 ms.
        assertTrue(Servers.waitFor(() -> main.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.iv_no_data_icon).getVisibility() == View.VISIBLE, 5000));
    }

    /**
     * Scrolls the list to its last item and pauses 300 ms. It then sends DOWN, two MOVEs and UP to
     * the refresh view, 20 ms apart from one downTime at x = 100. The finger moves upward from the
     * view's vertical middle; for a height of 800 the y values are 400, 380, 140 and 140.
     */
    private static void pullUp(View refresh, ListView list) throws Exception {
        // Selecting the last item puts the list at its foot, where a pull up loads older rows.
        list.setSelection(list.getCount() - 1);
        Servers.waitFor(() -> false, 300);
        long t = SystemClock.uptimeMillis();
        int y = refresh.getHeight() / 2;
        int[] ys = {y, y - 20, y - 260, y - 260};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
    }

    /** The activity list is not asked for without a user id. */
    @Test
    public void activityListWithoutUserFails() throws Exception {
        // Neither CoreStart.started() nor a login is called, and the request DTO is left empty, so
        // no user id is sent.
        Servers.freshStore();
        String[] failed = new String[1];
        run(new GetActivityListTask(new ActivityListReqDTO(), new IGetActivityListCa() {
            public void onSuccess(List<ActivityDTO> dtos) { failed[0] = "answered"; }
            public void onFail(String errorMessage) { failed[0] = "failed"; }
        }));
        assertTrue(Servers.waitFor(() -> failed[0] != null, 5000));
        // "answered" would mean the list was fetched without a user id; only the onFail path is
        // accepted.
        assertEquals("failed", failed[0]);
    }

    /** A praise counts once per user and puts the notice first among the hottest; only the author may delete a notice. */
    @Test
    public void praiseOncePerUserOrdersHottestAndOnlyTheAuthorDeletes() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        CoreStart.addRow(store, "notices", "{NoticeId:'n1',UserId:'u2',Content:'#Run#old',Topic:'Run'}");
        CoreStart.addRow(store, "notices", "{NoticeId:'n2',UserId:'u2',Content:'#Run#new',Topic:'Run'}");
        // One status slot per praise call, with 0 meaning no answer yet.
        int[] status = {0, 0};
        NoticePraiseDTO[] praised = new NoticePraiseDTO[1];
        praise(status, 0, praised);
        assertTrue(Servers.waitFor(() -> status[0] != 0, 5000));
        // The second praise is sent only after the first has answered. It is the same user on the
        // same notice, so it must answer with status 3 and add no second supports row.
        praise(status, 1, praised);
        assertTrue(Servers.waitFor(() -> status[1] != 0, 5000));
        assertEquals(1, status[0]);
        assertEquals(3, status[1]);
        assertEquals(1, CoreStart.rows(store, "supports").size());

        // With one praise, n1 comes before the unpraised n2 among the hottest.
        List<NoticeContentDTO> hottest = hottest();
        assertEquals("n1", hottest.get(0).getNoticeId());
        assertEquals(1, hottest.get(0).getPraiseCount());

        ReturnInfoExt[] deleted = new ReturnInfoExt[1];
        boolean[] answered = {false};
        DeleteNoticeReqDTO req = new DeleteNoticeReqDTO();
        req.setIUSInfoId("n1");
        // u1 asks to delete n1, whose author is u2. The request must fail, and hottest must still
        // return both notices.
        run(new DeleteNoticeTask(RuntimeEnvironment.getApplication(), req, (dto, id) -> { deleted[0] = dto; answered[0] = true; }));
        assertTrue(Servers.waitFor(() -> answered[0], 5000));
        assertFalse(deleted[0].isIsSuccess());
        assertEquals(2, hottest().size());
    }

    /** The detail of an activity lists the posts under its name, newest first on one tab and most praised first on the other. */
    @Test
    public void activityDetailListsItsPostsNewestAndHottest() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        CoreStart.addRow(store, "notices", "{NoticeId:'n1',UserId:'u2',Content:'#Run#old',Topic:'Run'}");
        CoreStart.addRow(store, "notices", "{NoticeId:'n2',UserId:'u2',Content:'#Run#new',Topic:'Run'}");
        // n3 has topic Swim, so it must not appear. The support row below gives n1 one praise from
        // u3.
        CoreStart.addRow(store, "notices", "{NoticeId:'n3',UserId:'u2',Content:'#Swim#',Topic:'Swim'}");
        CoreStart.addRow(store, "supports", "{Id:'s1',IUSInfoId:'n1',UserId:'u3'}");
        // No notice refers to "act1"; the posts are matched through the activity name "Run".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActvity.class)
                .putExtra("activityId", "act1").putExtra("activityName", "Run");
        Activity detail = Robolectric.buildActivity(ActivityDetailActvity.class, intent).setup().get();
        List<ListView> lists = new ArrayList<>();
        // The two ListViews may not all be in place on the first poll, so they are collected again
        // from the decor view on every poll.
        assertTrue(Servers.waitFor(() -> {
            lists.clear();
            collect(detail.getWindow().getDecorView(), lists);
            // Each list must show both Run posts; rows() discounts header and footer views.
            return lists.size() == 2 && rows(lists.get(0)) == 2 && rows(lists.get(1)) == 2;
        }, 10000));
        // In depth-first order, the first list is newest first, so n2 (added last) leads. The
        // second list is most praised first, so n1 leads.
        assertEquals("n2", ((NoticeContentDTO) lists.get(0).getAdapter().getItem(0)).getNoticeId());
        assertEquals("n1", ((NoticeContentDTO) lists.get(1).getAdapter().getItem(0)).getNoticeId());
    }

    /** Publishing offers the app's hot topics, the chosen one tags the post, and the post is stored under it with the
     *  user the start page gave the square (ISquareAppInit). */
    @Test
    public void publishTagsThePostWithAChosenHotTopic() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        String app = AppSystem.getInstance().getAppId();
        // Run appears in two notices and Swim in one; the topic dialog is expected to list Run
        // first.
        CoreStart.addRow(store, "notices", "{NoticeId:'n1',AppId:'" + app + "',UserId:'u2',Content:'#Swim#',Topic:'Swim'}");
        CoreStart.addRow(store, "notices", "{NoticeId:'n2',AppId:'" + app + "',UserId:'u2',Content:'#Run#',Topic:'Run'}");
        CoreStart.addRow(store, "notices", "{NoticeId:'n3',AppId:'" + app + "',UserId:'u3',Content:'#Run#',Topic:'Run'}");
        ((ISquareAppInit) ImplerControl.getInstance().getImpl("SquareComponent", "ISquareAppInit", null))
                .setUserInfo("u1", "Ann", "http://127.0.0.1:18080/ann.png");
        // setUserInfo above gives the square the user "Ann", which the stored post's UserName is
        // checked against.
        Activity publish = Robolectric.buildActivity(SquarePublishActivity.class).setup().get();
        View root = publish.getWindow().getDecorView();
        find(root, TextView.class, "#插入话题#").performClick();
        assertTrue(Servers.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        ShadowAlertDialog topics = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Run", topics.getItems()[0].toString());
        // Picking item 0 tags the post with Run. The text is then appended, not set, so the tag
        // stays in front of it.
        topics.clickOnItem(0);
        ((EditText) testsupport.Views.find(root, EditText.class)).append("10k today");
        testsupport.Views.find(root, Button.class).performClick();
        assertTrue(Servers.waitFor(publish::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(publish).getResultCode());
        // The three seeded notices occupy indexes 0 to 2, so the new post is the fourth row.
        JsonObject posted = CoreStart.rows(store, "notices").get(3);
        assertEquals("#Run#10k today", posted.get("Content").getAsString());
        assertEquals("Run", posted.get("Topic").getAsString());
        assertEquals("Ann", posted.get("UserName").getAsString());
    }

    /** A photo that cannot be read ends the publish as failed, so the user may publish again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedPhotoLetsTheUserPublishAgain() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        Activity publish = Robolectric.buildActivity(SquarePublishActivity.class).setup().get();
        File picture = new File(publish.getCacheDir(), "note.jpg");
        // The file has a .jpg name but holds plain text, so decoding it as a picture fails.
        Files.write(picture.toPath(), "not a picture".getBytes());
        View root = publish.getWindow().getDecorView();
        find(root, TextView.class, "添加图片").performClick();
        // The add-picture tap starts an activity for a result; the result is fed back with the bad
        // file's Uri.
        Shadows.shadowOf(publish).receiveResult(Shadows.shadowOf(publish).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Button send = testsupport.Views.find(root, Button.class);
        send.performClick();
        // The first send must end with a toast.
        assertTrue(Servers.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000));
        Servers.waitFor(() -> false, 300);
        // After a short pause, the toast count is reset so that only a toast from the second send
        // counts. A second toast shows the send ran again rather than staying blocked.
        ShadowToast.reset();
        send.performClick();
        assertTrue(Servers.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000));
    }

    /** A comment is stored against a live notice only; only its author may delete it. */
    @Test
    public void commentsGoToLiveNoticesAndOnlyTheirAuthorDeletesThem() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        CoreStart.addRow(store, "notices", "{NoticeId:'n1',UserId:'u2',Content:'hello',Topic:''}");
        CoreStart.addRow(store, "notices", "{NoticeId:'gone',UserId:'u2',Content:'bye',Topic:'',Deleted:true}");
        // n1 is live, so the comment is stored. "gone" has Deleted:true, so commenting on it must
        // fail.
        CircleReturnInfoDTO added = comment("n1");
        assertTrue(added.isIsSuccess());
        assertFalse(comment("gone").isIsSuccess());

        int[] status = {0, 0};
        CircleReturnInfoDTO[] answers = new CircleReturnInfoDTO[2];
        // u2, who wrote the notice but not the comment, must be refused. u1, the comment's author,
        // must succeed.
        deleteComment(added.getData().getId(), "u2", status, answers, 0);
        assertTrue(Servers.waitFor(() -> status[0] != 0, 5000));
        assertFalse(answers[0].isIsSuccess());
        deleteComment(added.getData().getId(), "u1", status, answers, 1);
        assertTrue(Servers.waitFor(() -> status[1] != 0, 5000));
        assertTrue(answers[1].isIsSuccess());
        // Deletion marks the comment row with a Deleted field, so the row is still there at index
        // 0.
        assertTrue(CoreStart.rows(store, "comments").get(0).has("Deleted"));
    }

    /**
     * Sends u1's comment "nice" on the given notice and waits up to 5000 ms for the callback. It
     * returns the answer DTO the callback received.
     */
    private CircleReturnInfoDTO comment(String noticeId) throws InterruptedException {
        CommentInfo info = new CommentInfo();
        info.setIUSInfoId(noticeId);
        info.setUserId("u1");
        info.setContent("nice");
        CommentReqDTO req = new CommentReqDTO();
        req.setDto(info);
        CircleReturnInfoDTO[] answer = new CircleReturnInfoDTO[1];
        boolean[] done = {false};
        run(new SubmitNoticeCommentTask(RuntimeEnvironment.getApplication(), req, (s, dto) -> { answer[0] = dto; done[0] = true; }));
        assertTrue(Servers.waitFor(() -> done[0], 5000));
        return answer[0];
    }

    /**
     * Queues a delete of the comment as the given user and returns without waiting. The caller
     * polls status[index], which stays 0 until the callback stores the answer in answers[index].
     */
    private void deleteComment(String id, String userId, int[] status, CircleReturnInfoDTO[] answers, int index) {
        DeleteCommentReqDTO req = new DeleteCommentReqDTO();
        req.setCometId(id);
        req.setUserId(userId);
        run(new DeleteNoticeCommentTask(RuntimeEnvironment.getApplication(), req, (s, dto) -> { answers[index] = dto; status[index] = s; }));
    }

    private static int rows(ListView list) {
        // Example: an adapter count of 4 with one header and one footer gives 2 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Walks the tree depth-first in child order and does not look inside a ListView's own
     * children.
     */
    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /**
     * Returns the first depth-first view of the given type whose text equals text, or null. The
     * type must be TextView or a subclass, since a match is cast to TextView.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A date days from now as the app's gson writes it. */
    private static String date(int days) {
        // 86400000 is the number of milliseconds in a day. The L suffix makes the multiplication
        // long, so large day counts do not overflow int; for example, -1 gives now minus one day.
        // The JSON text is pasted unquoted into the row strings.
        return new Gson().toJson(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /**
     * Always praises n1 as u1, so repeated calls are the same user praising the same notice.
     */
    private void praise(int[] status, int index, NoticePraiseDTO[] praised) {
        SupportInfo info = new SupportInfo();
        info.setIUSInfoId("n1");
        info.setUserId("u1");
        SupportReqDTO req = new SupportReqDTO();
        req.setDto(info);
        run(new SubmitNoticePraiseTask(RuntimeEnvironment.getApplication(), req, (s, praise) -> { status[index] = s; praised[0] = praise; }));
    }

    /**
     * Queries the hottest Run notices for u1 with a page size of 10 and waits for an answer. On
     * failure it returns an empty list, since onFail only sets the done flag.
     */
    private List<NoticeContentDTO> hottest() throws InterruptedException {
        ActivityDetailLatestListParms parms = new ActivityDetailLatestListParms();
        parms.setLoginUserId("u1");
        parms.setTopic("Run");
        parms.setPageCount(10);
        ActivityDetailHottestReqDTO req = new ActivityDetailHottestReqDTO();
        req.setParms(parms);
        List<NoticeContentDTO> found = new ArrayList<>();
        boolean[] done = {false};
        run(new GetActivityDetailHottest(req, new IActivityDetailHottest() {
            public void onSuccess(List<NoticeContentDTO> dtos) { found.addAll(dtos); done[0] = true; }
            public void onFail(String errorMessage) { done[0] = true; }
        }));
        assertTrue(Servers.waitFor(() -> done[0], 5000));
        return found;
    }

    private static void run(BaseTask task) {
        // Only queues the task and returns at once; each caller must poll for the callback's
        // effect.
        ConcurrenceExcutor.getInstance().appendTask(task);
    }

}
