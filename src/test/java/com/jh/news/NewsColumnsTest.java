/*
 * Robolectric tests of the news component's columns: the first-level answer to LevelOneReqEvent,
 * ShowFragment's choice of fragment by order status, list, card, forum, picture and custom web
 * columns, headline ads, pull-up paging, routing of menu clicks, and forum post actions. Tests
 * seed columns, parts and news into the server store and add fragments to plain FragmentActivity
 * hosts. They then poll the view tree with texts, find, listedNews or findText until the expected
 * text shows. Several tests call cachedColumns first instead of running the first-level load.
 * Offline cases clear the active network on the ConnectivityManager shadow, and the methods run in
 * name order.
 */
package com.jh.news;

import static testsupport.Views.find;
import static com.jh.news.NewsTestSupport.column;
import static com.jh.news.NewsTestSupport.news;
import static com.jh.news.NewsTestSupport.part;
import static testsupport.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.commercia.fragment.CommerciaFragment;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.jh.news.imageandtest.activity.CustomWebviewFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_AtlasFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_CardFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_ListFragment;
import com.jh.news.forum.ui.ForumFragment;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.activity.NewsReportActivity;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartListDBHelper;
import com.jh.news.v4.TurnViewPagerAdapter;
import com.jh.news.v4.ads.ADsArrangementManager;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.event.LevelOneRepEvent;
import com.jh.templateinterface.event.LevelOneReqEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.pelmedor.commonlib.R;
import com.template.ShowFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.Servers;

/** Jobs: first-level columns for the home template, the fragment for a column, list / card / forum / picture / custom web columns, side-menu routing. */
@RunWith(testsupport.AppTestRunner.class)
// the first-level load goes through the authority component, whose pending load an earlier test can leave
// waiting (static PlacerAuthority): the column request runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewsColumnsTest {

    /** Listens for the columns the news component answers. */
    public static class Columns {
        /**
         * Each answer in arrival order; requestColumns registers the listener with EventControler,
         * which delivers LevelOneRepEvent to onEvent.
         */
        final List<LevelOneRepEvent> answers = new ArrayList<>();

        public void onEvent(LevelOneRepEvent event) {
            answers.add(event);
        }
    }

    /**
     * Each column as partName/componentName, e.g. "要闻/news" for column c1.
     */
    private static List<String> names(LevelOneRepEvent event) {
        List<String> names = new ArrayList<>();
        for (SideiItemDto dto : event.getList()) {
            names.add(dto.getPartName() + "/" + dto.getComponentName());
        }
        return names;
    }

    /**
     * Registers a new listener, posts a request with an empty string and 0, and waits up to 15
     * seconds for the first answer; the assertion fails with "no columns answered" otherwise.
     */
    private static Columns requestColumns() throws Exception {
        Columns columns = new Columns();
        EventControler.getDefault().register(columns);
        EventControler.getDefault().post(new LevelOneReqEvent("", 0));
        assertTrue("no columns answered", Servers.waitFor(() -> !columns.answers.isEmpty(), 15000));
        return columns;
    }

    @Test
    public void showFragmentPicksTheFragmentByTheColumnsOrderStatus() throws Exception {
        NewsTestSupport.started();
        // Indexed by order status: 0, 1 and 6 give the list fragment, 2 the picture fragment, 3
        // the card fragment, 4 the custom web fragment, 5 the forum fragment and 7
        // CommerciaFragment.
        Class<?>[] expected = {SlidiTemType_ListFragment.class, SlidiTemType_ListFragment.class,
                SlidiTemType_AtlasFragment.class, SlidiTemType_CardFragment.class, CustomWebviewFragment.class,
                ForumFragment.class, SlidiTemType_ListFragment.class, CommerciaFragment.class};
        // Every status gets a new DTO with its own part id, and no column data is passed to
        // getFragment (null).
        for (int status = 0; status < expected.length; status++) {
            SideiItemDto dto = new SideiItemDto();
            dto.setPartId("c" + status);
            dto.setOrderStatus(status);
            assertEquals("status " + status, expected[status],
                    ShowFragment.getInstance().getFragment(dto, null).getClass());
        }
    }

    @Test
    public void columnsFromTheServerOpenAsAListColumnAndStayCachedOffline() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        // Column c1 has two parts with twelve news in p1, more than one page; column c2 has no
        // parts.
        column(store, "c1", "要闻", 1, "");
        part(store, "c1", "p1", "本地", 1);
        part(store, "c1", "p2", "国际", 2);
        for (int i = 1; i <= 12; i++) {
            news(store, "p1", "n" + i, "本地新闻" + i);
        }
        column(store, "c2", "图集", 2, "");
        // The answer lists both columns in the server's order.
        assertEquals("[要闻/news, 图集/news]", names(requestColumns().answers.get(0)).toString());
        JHMenuItem item = new JHMenuItem();
        item.setId("m_news");
        item.setBusiness("NewsColumn");
        item.setAuthority("");
        item.setExtended("{\"PartId\":\"c1\"}");
        ArrayList<JHMenuItem> menu = new ArrayList<>();
        menu.add(item);
        // Binds the menu item with business NewsColumn to column c1 before the fragment is shown.
        MenuControllerImpl.getInstance(menu, true);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SideiItemDto dto = new SideiItemDto();
        dto.setPartId("c1");
        dto.setPartName("要闻");
        dto.setOrderStatus(1);
        // commitNow adds the fragment synchronously, so its views exist when the wait starts.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShowFragment.getInstance().getFragment(dto, null)).commitNow();
        assertTrue(Servers.waitFor(() -> texts(host.getWindow().getDecorView(), new ArrayList<>())
                .contains("本地新闻1"), 15000));
        List<String> shown = texts(host.getWindow().getDecorView(), new ArrayList<>());
        // The part names appear on screen next to the news.
        assertTrue(shown.toString(), shown.contains("本地") && shown.contains("国际"));
        // The eleventh news is not on the first page, which holds fewer items than the twelve
        // stored.
        assertTrue(shown.toString(), !shown.contains("本地新闻11"));

        store.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the server emptied and no active network, the same two columns must still be
        // answered, along with the no-network toast.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("[要闻/news, 图集/news]", names(requestColumns().answers.get(0)).toString());
        assertTrue(ShadowToast.showedToast("当前网络连接不可用"));
    }

    @Test
    public void customWebColumnLoadsItsLinkAndShowsTheFailPanelOffline() throws Exception {
        NewsTestSupport.started();
        SideiItemDto dto = new SideiItemDto();
        dto.setPartId("c4");
        dto.setPartName("官网");
        dto.setOrderStatus(4);
        // Order status 4 with a link: the web column loads linkUrl into its WebView.
        dto.setLinkUrl("http://127.0.0.1:18080/files/site.html");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShowFragment.getInstance().getFragment(dto, null)).commitNow();
        WebView web = (WebView) find(host.getWindow().getDecorView(), WebView.class);
        assertEquals("http://127.0.0.1:18080/files/site.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // A second host built after the network is turned off; here the WebView is GONE instead of
        // loaded.
        FragmentActivity offline = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        offline.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShowFragment.getInstance().getFragment(dto, null)).commitNow();
        assertEquals(View.GONE, find(offline.getWindow().getDecorView(), WebView.class).getVisibility());
    }

    /** What the first-level load leaves: the cached columns, and the template's menu naming them. */
    private static void cachedColumns(SideiItemDto... columns) {
        // Each column gets a menu item with id "m_" plus its part id and Extended JSON naming the
        // part: sideItem("card", 3) gives id "m_card" and Extended {"PartId":"card"}. The columns
        // are also stored through OneLevelColumnHelper, finish_firstParts is set, and the menu is
        // installed.
        ArrayList<JHMenuItem> menu = new ArrayList<>();
        for (SideiItemDto dto : columns) {
            JHMenuItem item = new JHMenuItem();
            item.setId("m_" + dto.getPartId());
            item.setBusiness("NewsColumn");
            item.setAuthority("");
            item.setExtended("{\"PartId\":\"" + dto.getPartId() + "\"}");
            menu.add(item);
        }
        com.jh.news.imageandtest.db.OneLevelColumnHelper.getInstance().inserts(java.util.Arrays.asList(columns));
        RuntimeEnvironment.getApplication().getSharedPreferences("startinitactivity", 0).edit()
                .putBoolean("finish_firstParts", true).commit();
        MenuControllerImpl.getInstance(menu, true);
    }

    /**
     * A column whose name equals its id, with an empty authority group.
     */
    private static SideiItemDto sideItem(String partId, int orderStatus) {
        SideiItemDto dto = new SideiItemDto();
        dto.setPartId(partId);
        dto.setPartName(partId);
        dto.setOrderStatus(orderStatus);
        dto.setAuthorityGroup("");
        return dto;
    }

    /**
     * Adds fragment to a new host with commitNow, so its view is built before this returns.
     */
    private static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void subColumnsOfCardForumAndPictureColumnsShowTheirNews() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        com.google.gson.JsonObject earner = new com.google.gson.JsonObject();
        earner.addProperty("AppId", NewsTestSupport.appId());
        earner.addProperty("EarnerId", "e1");
        // An earner row for the app, which the card column's gold task should pick up.
        NewsTestSupport.add(store, "noUsedEarners", earner);
        com.google.gson.JsonObject writer = new com.google.gson.JsonObject();
        writer.addProperty("UserId", "writer");
        writer.addProperty("UserName", "作者甲");
        NewsTestSupport.add(store, "authors", writer);
        // Order statuses 3, 5 and 2 give the card, forum and picture fragments; each column gets
        // one sub-part "<id>-p" holding one news "<id>-n1" by the writer, with a photo.
        SideiItemDto[] columns = {sideItem("card", 3), sideItem("forum", 5), sideItem("atlas", 2)};
        for (SideiItemDto dto : columns) {
            String id = dto.getPartId();
            part(store, id, id + "-p", id + "子栏目", 1);
            com.google.gson.JsonObject row = NewsTestSupport.newsRow(id + "-p", id + "-n1", id + "的新闻");
            row.addProperty("AuthorId", "writer");
            row.addProperty("Content", id + "的新闻");
            row.addProperty("NewsPhoto", "http://127.0.0.1:18080/files/" + id + ".png");
            NewsTestSupport.add(store, "news", row);
        }
        cachedColumns(columns);
        FragmentActivity host = null;
        // host keeps the previous column's activity, so after the loop it holds the picture
        // column's.
        for (SideiItemDto dto : columns) {
            FragmentActivity shown = host(ShowFragment.getInstance().getFragment(dto, null));
            String title = dto.getPartId() + "的新闻";
            assertTrue(title, Servers.waitFor(() -> texts(shown.getWindow().getDecorView(), new ArrayList<>())
                    .contains(title), 15000));
            if (host == null) {
                // the card column, shown first, ran the gold component's task for the gold earned while nobody was signed in
                assertTrue(Servers.waitFor(() -> com.DependencyManage.GoldReflection.executeGetNoUserEarns(shown).contains("e1"), 15000));
            }
            host = shown;
        }
        // a picture cell opens the article through the read-limit check
        View cell = (View) findText(host.getWindow().getDecorView(), "atlas的新闻").getParent();
        cell.performClick();
        Intent read = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), read.getComponent().getClassName());
        // The article screen receives the news list under "allnews", with the clicked atlas news
        // first.
        assertEquals("atlas-n1", ((List<ReturnNewsDTO>) read.getSerializableExtra("allnews")).get(0).getNewsId());
    }

    /** An ad that the ad manager appends to a card column's headline pictures opens the ad's own link. */
    @Test
    public void cardHeadlineAdOpensItsLink() throws Exception {
        Servers.freshStore();
        NewsTestSupport.started();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdvertiseResponseDTO ad = new AdvertiseResponseDTO();
        ad.setADId("ad1");
        ad.setURL("http://127.0.0.1:18080/files/ad.html");
        List<HotSpotNewsDTO> hots = new ArrayList<>();
        // With one ad and an empty headline list, the ad manager appends the ad, so page 0 of the
        // adapter is the ad.
        ADsArrangementManager.getInstance().setHotNews(java.util.Collections.singletonList(ad), hots, null);
        ((View) new TurnViewPagerAdapter(host, hots).instantiateItem(new ViewPager(host), 0)).performClick();
        // The click starts a web page whose data under "PASSDATA" carries the ad's URL.
        JHWebViewData page = (JHWebViewData) Shadows.shadowOf(host).getNextStartedActivity().getSerializableExtra("PASSDATA");
        assertEquals("http://127.0.0.1:18080/files/ad.html", page.getUrl());
    }

    /** The titles of the news rows the column's lists hold. */
    private static List<String> listedNews(View view, List<String> out) {
        // Collects titles from every ListView that has an adapter, skipping items that are not
        // ReturnNewsDTO, then still recurses into its children. The walk is depth-first, so titles
        // follow view order.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof ReturnNewsDTO) {
                    out.add(((ReturnNewsDTO) list.getAdapter().getItem(i)).getTitle());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listedNews(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void listColumnLoadsTheNextPageOnPullUpUntilNoneIsLeftAndNotOffline() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        part(store, "more", "more-p", "快讯", 1);
        for (int i = 1; i <= 12; i++) {
            news(store, "more-p", "more" + i, "快讯" + i);
        }
        SideiItemDto dto = sideItem("more", 1);
        cachedColumns(dto);
        android.support.v4.app.Fragment fragment = ShowFragment.getInstance().getFragment(dto, null);
        View root = host(fragment).getWindow().getDecorView();
        assertTrue(Servers.waitFor(() -> listedNews(root, new ArrayList<>()).contains("快讯10"), 15000));
        assertTrue(!listedNews(root, new ArrayList<>()).contains("快讯11"));
        // the first page is followed by the column's refresh, which replaces its parts: pull up after it
        assertTrue(Servers.waitFor(() -> tasksDone(fragment), 15000));

        PullToRefreshView pull = (PullToRefreshView) find(root, PullToRefreshView.class);
        ((PullToRefreshView.OnFooterRefreshListener) fragment).onFooterRefresh(pull);
        assertTrue(Servers.waitFor(() -> listedNews(root, new ArrayList<>()).contains("快讯12"), 15000));
        assertEquals(12, listedNews(root, new ArrayList<>()).size());
        ((PullToRefreshView.OnFooterRefreshListener) fragment).onFooterRefresh(pull);
        // A further pull finds nothing left, shows the no-more toast and leaves the count at
        // twelve.
        assertTrue(Servers.waitFor(() -> ShadowToast.showedToast("没有更多了"), 15000));
        assertEquals(12, listedNews(root, new ArrayList<>()).size());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a pull shows the network-failure toast instead.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        ((PullToRefreshView.OnFooterRefreshListener) fragment).onFooterRefresh(pull);
        assertTrue(Servers.waitFor(() -> ShadowToast.showedToast("网络连接失败，请检查网络"), 15000));
    }

    /** True when the list column's own task queue has nothing waiting or running, and their results are delivered. */
    private static boolean tasksDone(Object fragment) {
        // Idles the main looper, then reads the list fragment's private concurrenceExcutor by
        // reflection. Holding that executor's monitor, it checks its "waiting" and "running"
        // collections, and returns false if either holds a task. If both are empty, it idles the
        // looper again so results already posted are delivered, then returns true. A reflection
        // failure becomes IllegalStateException.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        try {
            java.lang.reflect.Field field = com.jh.news.imageandtest.activity.SlidiTemType_ListFragment.class
                    .getDeclaredField("concurrenceExcutor");
            field.setAccessible(true);
            Object excutor = field.get(fragment);
            synchronized (excutor) {
                for (String queue : new String[] {"waiting", "running"}) {
                    java.lang.reflect.Field tasks = excutor.getClass().getDeclaredField(queue);
                    tasks.setAccessible(true);
                    if (!((java.util.Collection<?>) tasks.get(excutor)).isEmpty()) {
                        return false;
                    }
                }
            }
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JHMenuItem menuItem(String business, String extended) {
        JHMenuItem item = new JHMenuItem();
        // The id is derived from Extended's hashCode, so items with different Extended usually get
        // different ids.
        item.setId("m_" + extended.hashCode());
        item.setBusiness(business);
        item.setAuthority("");
        // The navigate note is the text a click on a column that is not cached shows as a toast.
        item.setNavigateNote("该栏目暂未开通");
        item.setExtended(extended);
        return item;
    }

    /**
     * Runs the template's click handling for item with home as context and FragmentActivity as the
     * class to open; returns the activity started from home, or null when none was.
     */
    private static Intent click(Activity home, JHMenuItem item) {
        ClickEvent event = new ClickEvent("", 0);
        event.setContext(home);
        event.setObject(item);
        event.setClas(FragmentActivity.class);
        new com.jh.placerTemplate.util.JHMenuItemClickImpl().executeClickEvent(event);
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuClicksOpenTheColumnOrItsLinkAfterTheAuthorityAndLoginChecks() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        // signed out (a login of an earlier test stays in this JVM's shared preferences helper)
        com.jh.common.login.SharedPreferencesUtil.getInstance().saveLoginTag(false);
        // r1 is plain; r2 has a link whose jhparams asks for login and the user id; r3 is limited
        // to group g1; r4 is not stored through OneLevelColumnHelper.
        SideiItemDto plain = sideItem("r1", 1);
        SideiItemDto web = sideItem("r2", 1);
        web.setLinkUrl("http://127.0.0.1:18080/files/apply.html?id=7&jhparams=needLogin,userId");
        SideiItemDto limited = sideItem("r3", 1);
        limited.setAuthorityGroup("[{\"GroupId\":\"g1\"}]");
        com.jh.news.imageandtest.db.OneLevelColumnHelper.getInstance().inserts(java.util.Arrays.asList(plain, web, limited));
        ArrayList<JHMenuItem> menu = new ArrayList<>();
        for (SideiItemDto dto : new SideiItemDto[] {plain, web, limited, sideItem("r4", 1)}) {
            // Each menu item has business "news" and carries the whole column as GSON-formatted
            // JSON in Extended.
            menu.add(menuItem("news", com.jh.util.GsonUtil.format(dto)));
        }
        MenuControllerImpl.getInstance(menu, true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        Intent opened = click(home, menu.get(0));
        assertEquals(FragmentActivity.class.getName(), opened.getComponent().getClassName());
        // The plain column opens in FragmentActivity with the column under the "fragment" extra.
        assertEquals("r1", ((SideiItemDto) opened.getSerializableExtra("fragment")).getPartId());
        // The group-limited column opens nothing and shows the no-permission toast.
        assertEquals(null, click(home, menu.get(2)));
        assertEquals("您无权限查看此栏目", ShadowToast.getTextOfLatestToast());
        // The column that is not cached opens nothing and shows the item's navigate note.
        assertEquals(null, click(home, menu.get(3)));
        assertEquals("该栏目暂未开通", ShadowToast.getTextOfLatestToast());
        // While signed out, the login-requiring link leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), click(home, menu.get(1)).getComponent().getClassName());
        NewsTestSupport.login("u1");
        JHWebViewData page = (JHWebViewData) click(home, menu.get(1)).getSerializableExtra("PASSDATA");
        // After login, jhparams is dropped and userId is appended:
        // "...?id=7&jhparams=needLogin,userId" becomes "...?id=7&userId=u1".
        assertEquals("http://127.0.0.1:18080/files/apply.html?id=7&userId=u1", page.getUrl());

        // a second-level column: its parent's sub-columns are fetched and kept, then the column opens
        part(store, "r1", "r1-a", "国内", 1);
        part(store, "r1", "r1-b", "国际", 2);
        JHMenuItem second = menuItem("NewsColumnTwo", "{\"PartId\":\"r1-b\",\"PartName\":\"国际\",\"ParentId\":\"r1\"}");
        // A second-level item naming parent r1; the launch happens only after the parent's
        // sub-columns are fetched, hence the wait.
        click(home, second);
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 15000));
        assertEquals("国际", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("title"));
        // Both server parts of r1 are now kept locally.
        assertEquals(2, PartListDBHelper.getInstance().getPartListDTO("r1", "").getPartList().size());
    }

    @Test
    public void forumPostMenuReportsAndCollectsThePostForTheLoggedInUser() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        part(store, "fm", "fm-p", "讨论", 1);
        com.google.gson.JsonObject writer = new com.google.gson.JsonObject();
        writer.addProperty("UserId", "writer");
        writer.addProperty("UserName", "作者甲");
        NewsTestSupport.add(store, "authors", writer);
        com.google.gson.JsonObject post = NewsTestSupport.newsRow("fm-p", "fm-n1", "论坛帖子");
        post.addProperty("AuthorId", "writer");
        post.addProperty("Content", "论坛帖子");
        NewsTestSupport.add(store, "news", post);
        SideiItemDto dto = sideItem("fm", 5);
        cachedColumns(dto);
        FragmentActivity forum = host(ShowFragment.getInstance().getFragment(dto, null));
        View root = forum.getWindow().getDecorView();
        assertTrue(Servers.waitFor(() -> texts(root, new ArrayList<>()).contains("论坛帖子"), 15000));

        // Opens the post's menu; the dialog it shows is taken as the latest dialog.
        root.findViewById(R.id.forum_item_pull_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.forum_pull_dialog_report).performClick();
        Intent next = Shadows.shadowOf(forum).getNextStartedActivity();
        assertEquals(NewsReportActivity.class.getName(), next.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(NewsReportActivity.class, next).setup().get();
        View form = report.getWindow().getDecorView();
        View send = findText(form, "举报");
        send.performClick();
        // Sending without a chosen reason shows the choose-a-reason toast and sends nothing.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioButton) findText(form, "广告")).setChecked(true);
        send.performClick();
        assertTrue(Servers.waitFor(() -> ShadowToast.showedToast("举报成功"), 15000));
        com.google.gson.JsonObject reported = NewsTestSupport.rows(store, "reports").get(0);
        assertEquals("fm-n1", reported.get("newsId").getAsString());
        // The report reaches the server with the post id and the chosen reason.
        assertEquals("广告", reported.get("reason").getAsString());

        root.findViewById(R.id.forum_item_pull_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.forum_pull_dialog_collection).performClick();
        assertTrue(Servers.waitFor(() -> {
            try {
                // rows can throw a checked exception, which this lambda rethrows as
                // AssertionError.
                return NewsTestSupport.rows(store, "favorites").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 15000));
        assertEquals("u1", NewsTestSupport.rows(store, "favorites").get(0).get("userId").getAsString());
    }

    @Test
    public void forumPostDeletedMeanwhileEndsTheWaitWithTheServersAnswer() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        NewsTestSupport.login("u1");
        part(store, "fd", "fd-p", "讨论", 1);
        com.google.gson.JsonObject post = NewsTestSupport.newsRow("fd-p", "fd-n1", "我的帖子");
        post.addProperty("AuthorId", "u1");
        post.addProperty("Content", "我的帖子");
        NewsTestSupport.add(store, "news", post);
        SideiItemDto dto = sideItem("fd", 5);
        cachedColumns(dto);
        FragmentActivity forum = host(ShowFragment.getInstance().getFragment(dto, null));
        View root = forum.getWindow().getDecorView();
        assertTrue(Servers.waitFor(() -> texts(root, new ArrayList<>()).contains("我的帖子"), 15000));
        // the post is deleted elsewhere (my publications) while the forum still lists it
        Object row = Store.class.getMethod("find", String.class, String.class, String.class).invoke(store, "news", "NewsId", "fd-n1");
        row.getClass().getMethod("addProperty", String.class, Boolean.class).invoke(row, "Deleted", true);

        root.findViewById(R.id.forum_item_pull_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.forum_pull_dialog_del).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Servers.waitFor(() -> ShadowToast.showedToast("该帖子不存在"), 15000));
        // After the server's answer, the latest dialog is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    private static TextView findText(View view, String text) {
        // Depth-first search for the first TextView, including buttons and radio buttons, whose
        // text equals text exactly. Unlike visibleButton it also searches hidden views, and it
        // returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A column neither cached for this account nor bound to a menu item: its click shows the no-authority text. */
    @Test
    public void unboundColumnOutsideTheAccountShowsNoAuthority() throws Exception {
        NewsTestSupport.started();
        // Installs an empty menu, so no item binds this column and it is never cached.
        MenuControllerImpl.getInstance(new ArrayList<JHMenuItem>(), true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClickEvent event = new ClickEvent("", 0);
        event.setContext(home);
        event.setObject(sideItem("elsewhere", 1));
        new com.template.SideiItemDtoClickImpl().executeClickEvent(event);
        // SideiItemDtoClickImpl shows the no_authority string as a toast.
        assertEquals(home.getString(R.string.no_authority), ShadowToast.getTextOfLatestToast());
    }

}
