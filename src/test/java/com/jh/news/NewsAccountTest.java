/*
 * Robolectric tests of the news component's account features: start-up marks, the login broadcast
 * handled by LogoutReceiver, praises signed with the user's profile, favourites, deleting a forum
 * post, the my-comments screen and the static reflection bridges. Each test begins with
 * Servers.freshStore and NewsTestSupport.started, optionally logs in, and seeds server rows
 * through NewsTestSupport. Screens are driven as Robolectric activities, while background work
 * goes through run, which queues a BaseTask on ConcurrenceExcutor and waits for a callback to
 * append to a shared results list. Tests then read that list by position, counting one entry per
 * run.
 */
package com.jh.news;

import static com.jh.news.NewsTestSupport.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.news.com.receiver.LogoutReceiver;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.task.GetPraiseAndeStepTask;
import com.jh.news.favor.controller.AddFavoriteTask;
import com.jh.news.favor.controller.GetCollectTask;
import com.jh.news.favor.controller.InitFavoriteTask;
import com.jh.news.forum.callback.DelForumCallBack;
import com.jh.news.forum.task.DelForumTask;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.favor.controller.RemoveFavoriteTask;
import com.jh.news.news.activity.MyCommentAndFavouriteActivity_new;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.mycommentandfavourite.MyFavourite;
import com.jh.news.v4.newui.CustomShared;
import com.jh.publicshareinterface.model.Apptype;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.Servers;

/** Jobs: the news component's start, following login and logout, my comments and favourites, deleting my forum post. */
@RunWith(testsupport.AppTestRunner.class)
public class NewsAccountTest {

    @Test
    public void startMarksTheNewsAppAndStampsTheNewsDialogTime() throws Exception {
        // Taken before start-up, so the time stamped during start can be checked with >=.
        long before = System.currentTimeMillis();
        Servers.freshStore();
        NewsTestSupport.started();
        assertEquals(1, Apptype.getApptype());
        // Start-up stores the current time under toastnewsdialog in the news component's shared
        // settings.
        assertTrue(CustomShared.getIntance(AppSystem.getInstance().getContext()).getLong("toastnewsdialog") >= before);
    }

    @Test
    public void logoutBroadcastClearsTheUnsentDraft() throws Exception {
        Servers.freshStore();
        NewsTestSupport.started();
        Context context = AppSystem.getInstance().getContext();
        SharedPreferences draft = context.getSharedPreferences("publishcontent", Context.MODE_PRIVATE);
        // A draft owned by u1; commit writes it synchronously, so the receiver below sees it.
        draft.edit().putString("publishcontent", "未发完的稿子").putString("ownerid", "u1").commit();
        Intent logout = new Intent("com.jh.login.broadcast").putExtra("login_content", 2);
        // NewsApp registers this receiver for the login broadcast; earlier tests' Applications in this JVM leave
        // their receivers on the shared LocalBroadcastManager too, so the receiver is called as the broadcast does
        new LogoutReceiver(context).onReceive(context, logout);
        // Both values are set to "" rather than removed, since a removed key would return the null
        // default here.
        assertEquals("", draft.getString("publishcontent", null));
        assertEquals("", draft.getString("ownerid", null));
    }

    @Test
    public void loginBroadcastKeepsTheUsersProfileThatPraisesAreSignedWith() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        // News n1 in part p1, the item the praise task below refers to.
        news(store, "p1", "n1", "头条");
        BasicUserInfo profile = new BasicUserInfo();
        profile.setUserId("u1");
        profile.setName("张三");
        profile.setGender("女");
        // Saving the profile and notifying is what later feeds the name the praise is signed with.
        UserInfoController.getDefault().saveBaseAndNotify(profile);
        Context context = AppSystem.getInstance().getContext();
        // login_content 1 on the same action as the logout case; after it the news user carries
        // the profile's gender as sex "1".
        new LogoutReceiver(context).onReceive(context, new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        assertEquals("1", NewsApplication.getUser().getReturnUserDTO().getSex());

        List<Object> results = new ArrayList<>();
        // Praise task with type 1 on news n1; success and failure both append, so run ends either
        // way and the server's praises row decides the outcome.
        run(new GetPraiseAndeStepTask(1, "n1", new GetPraiseAndeStepTask.IGetPraiseAndStep() {
            @Override
            public void onSucces(String jsonStr) {
                results.add(jsonStr);
            }

            @Override
            public void onFaild(String errorMsg) {
                results.add(errorMsg);
            }
        }), results);
        // The first praises row on the server carries the profile's name as SenderName.
        assertEquals("张三", NewsTestSupport.rows(store, "praises").get(0).get("SenderName").getAsString());

        // a later change of the profile reaches the news component too
        profile.setName("张三丰");
        // No broadcast is sent this time; the notify alone updates the user name NewsApplication
        // holds.
        UserInfoController.getDefault().saveBaseAndNotify(profile);
        assertEquals("张三丰", NewsApplication.getUser().getReturnUserDTO().getUserName());
    }

    /**
     * Queues the task on the shared executor and waits up to 10 seconds for a callback to add an
     * entry past the size it had before; if none comes, the assertion fails after the timeout. It
     * returns the same list.
     */
    private static List<Object> run(BaseTask task, List<Object> results) throws Exception {
        int before = results.size();
        ConcurrenceExcutor.getInstance().addTask(task);
        assertTrue(Servers.waitFor(() -> results.size() > before, 10000));
        return results;
    }

    @Test
    public void favouritesAreKeptOnTheServerPerUserAndOnceEach() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        news(store, "p1", "n1", "收藏的新闻");
        news(store, "p1", "n2", "别的新闻");
        ReturnNewsDTO dto = new ReturnNewsDTO();
        dto.setNewsId("n1");
        List<Object> results = new ArrayList<>();
        IAddResult result = new IAddResult() {
            @Override
            public void success(Object object) {
                // A Boolean answer, as InitFavoriteTask gives, is kept as it is; any other success
                // is recorded as "ok".
                results.add(object instanceof Boolean ? object : "ok");
            }

            @Override
            public void fail(Object object) {
                // A failure carrying the DTO records the DTO's error text, and any other failure
                // object is recorded unchanged.
                results.add(object instanceof ReturnNewsDTO ? ((ReturnNewsDTO) object).getError() : object);
            }
        };
        Context context = AppSystem.getInstance().getContext();
        // The first add succeeds and marks the DTO as the current user's favourite.
        run(new AddFavoriteTask(context, dto, result, 0), results);
        assertEquals("ok", results.get(0));
        assertTrue(dto.isCurrentUserFavStatus());
        run(new AddFavoriteTask(context, dto, result, 0), results);
        // Adding the same news again fails with the server's already-collected message, so each
        // news is held once per user.
        assertEquals("已收藏", results.get(1));

        // The server's favourite list for u1 holds n1 only, looked up with its title.
        List<ReturnNewsDTO> mine = MyFavourite.queryMyFavourites();
        assertEquals(1, mine.size());
        assertEquals("收藏的新闻", mine.get(0).getTitle());

        run(new RemoveFavoriteTask(dto, result), results);
        assertEquals("ok", results.get(2));
        assertEquals(0, MyFavourite.queryMyFavourites().size());
        run(new RemoveFavoriteTask(dto, result), results);
        // A second removal fails with the server's not-collected message.
        assertEquals("未收藏", results.get(3));

        // a favourite this device keeps, which the server no longer holds, is no longer shown as one
        run(new AddFavoriteTask(context, dto, result, 0), results);
        store.clear();
        run(new GetCollectTask(context, dto, result), results);
        run(new InitFavoriteTask(context, dto, result), results);
        assertEquals(false, results.get(6));
    }

    @Test
    public void deletingMyForumPostDeletesItOnTheServerAndAMissingOneFails() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        // A post in the news table written by u1, the logged-in user.
        com.google.gson.JsonObject post = NewsTestSupport.newsRow("f1", "post1", "我的帖子");
        post.addProperty("AuthorId", "u1");
        NewsTestSupport.add(store, "news", post);
        List<Object> results = new ArrayList<>();
        DelForumCallBack callBack = new DelForumCallBack() {
            @Override
            public void success(String itemid) {
                results.add("deleted " + itemid);
            }

            @Override
            public void fail(String message) {
                results.add(message);
            }
        };
        Context context = AppSystem.getInstance().getContext();
        run(new DelForumTask(context, "post1", callBack), results);
        assertEquals("deleted post1", results.get(0));
        // The row is still present as the first news row but now has a Deleted property, so
        // deletion marks it rather than removing it.
        assertTrue(NewsTestSupport.rows(store, "news").get(0).has("Deleted"));
        run(new DelForumTask(context, "post1", callBack), results);
        // Deleting the same post again fails with the server's not-exist message.
        assertEquals("该帖子不存在", results.get(1));
    }

    @Test
    public void myCommentsFromTheNewsServicesListOnlyTheUsersCommentsWithTheirArticles() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        news(store, "p1", "n1", "头条");
        // Two comments on n1, one by u1 and one by u2; each comment's id is its own text.
        for (String[] comment : new String[][] {{"u1", "我的看法"}, {"u2", "别人的看法"}}) {
            com.google.gson.JsonObject row = new com.google.gson.JsonObject();
            row.addProperty("CommentId", comment[1]);
            row.addProperty("NewsId", "n1");
            row.addProperty("UserId", comment[0]);
            row.addProperty("Content", comment[1]);
            NewsTestSupport.add(store, "comments", row);
        }
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The news interface starts MyCommentActivity from home, and the captured intent is
        // replayed into a real activity.
        new com.jh.news.limit.impl.NewsInterfaceIml().gotoNewsComment(home);
        Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        android.app.Activity mine = org.robolectric.Robolectric.buildActivity(
                com.jh.news.news.activity.MyCommentActivity.class, next).setup().get();
        // Each listed entry shows the article title and the comment joined by a newline.
        assertTrue(Servers.waitFor(() -> testsupport.Views.texts(mine.getWindow().getDecorView(), new ArrayList<>())
                .contains("头条\n我的看法"), 10000));
        // u2's comment must appear nowhere on the screen.
        assertTrue(!testsupport.Views.texts(mine.getWindow().getDecorView(), new ArrayList<>()).toString().contains("别人的看法"));

        // the reply notice in the message centre opens the comments and favourites screen, both lists from the server
        com.google.gson.JsonObject favourite = new com.google.gson.JsonObject();
        favourite.addProperty("newsId", "n1");
        favourite.addProperty("userId", "u1");
        // A favourite of u1 on n1, so the favourites tab has an entry to show.
        NewsTestSupport.add(store, "favorites", favourite);
        NewsMessagesTest.push("{\"appType\":5,\"content\":\"你的评论有新回复\"}");
        // The init event and the closing destroy event use the same "mine" key as the click and
        // the message query.
        EventControler.getDefault().post(new MessageCenterInitEvent("mine", 0));
        BusinessMessageClickEvent click = new BusinessMessageClickEvent();
        click.setContext(home);
        click.setMsg("mine");
        // The click carries the business JSON of the stored reply message, found under the key
        // jhtwreplaycomment.
        click.setJson(NewsMessagesTest.message(NewsMessagesTest.query("mine").get("jhtwreplaycomment"), "你的评论有新回复")
                .getBusinessJson());
        // postEventPro must report the click as handled for the screen to open.
        assertTrue(EventControler.getDefault().postEventPro(click));
        android.app.Activity both = org.robolectric.Robolectric.buildActivity(MyCommentAndFavouriteActivity_new.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        android.view.View screen = both.getWindow().getDecorView();
        assertTrue(Servers.waitFor(() -> testsupport.Views.texts(screen, new ArrayList<>()).contains("头条\n我的看法"), 10000));
        // Switches to the favourites tab, whose list must then show n1's title.
        visibleButton(screen, "我的收藏").performClick();
        assertTrue(Servers.waitFor(() -> testsupport.Views.texts(screen, new ArrayList<>()).contains("头条"), 10000));
        EventControler.getDefault().post(new MessageCenterDestroyEvent("mine", 0));
    }

    /**
     * Depth-first search for a Button whose text equals text exactly. A view that is not VISIBLE
     * ends the search of its whole subtree, so a hidden button with the same text is never
     * returned. It returns null when nothing matches.
     */
    private static android.widget.Button visibleButton(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return (android.widget.Button) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.Button found = visibleButton(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Job "reflection bridges": the static bridges reach the account, personal-page and share components by name. */
    @Test
    public void bridgesOpenTheOtherComponentsPages() throws Exception {
        // Starts the news component without a fresh store; these bridges need no server data.
        NewsTestSupport.started();
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.DependencyManage.AccountManagerReflection.gotoAccountManager(page);
        assertEquals(com.jh.accountmanager.AccountManagerActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Only the user id is checked below; it arrives as the userid extra.
        com.DependencyManage.MyPersonalPagerReflction.gotoMyPager(page, "u7", "Ann", "", "", "app1");
        Intent pager = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.jh.mypersonalpager.MyPersonalPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals("u7", pager.getStringExtra("userid"));
        // The share bridge must return a view for the page.
        assertTrue(com.DependencyManage.ShareReflection.reflectShareView(page) != null);
    }
}
