package com.jh.news;

import static com.jh.news.NewsTestSupport.column;
import static com.jh.news.NewsTestSupport.news;
import static com.jh.news.NewsTestSupport.part;
import static com.jh.news.NewsTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jh.eventControler.EventControler;
import com.jh.news.imageandtest.activity.CustomWebviewFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_AtlasFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_CardFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_ListFragment;
import com.jh.news.forum.ui.ForumFragment;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.event.LevelOneRepEvent;
import com.jh.templateinterface.event.LevelOneReqEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.template.ShowFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.Servers;

/** Jobs: first-level columns for the home template, the fragment for a column, a list column, a custom web column. */
@RunWith(testsupport.AppTestRunner.class)
// the first-level load goes through the authority component, whose pending load an earlier test can leave
// waiting (static PlacerAuthority): the column request runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewsColumnsTest {

    /** Listens for the columns the news component answers. */
    public static class Columns {
        final List<LevelOneRepEvent> answers = new ArrayList<>();

        public void onEvent(LevelOneRepEvent event) {
            answers.add(event);
        }
    }

    private static List<String> names(LevelOneRepEvent event) {
        List<String> names = new ArrayList<>();
        for (SideiItemDto dto : event.getList()) {
            names.add(dto.getPartName() + "/" + dto.getComponentName());
        }
        return names;
    }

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
        Class<?>[] expected = {SlidiTemType_ListFragment.class, SlidiTemType_ListFragment.class,
                SlidiTemType_AtlasFragment.class, SlidiTemType_CardFragment.class, CustomWebviewFragment.class,
                ForumFragment.class, SlidiTemType_ListFragment.class};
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
        column(store, "c1", "要闻", 1, "");
        part(store, "c1", "p1", "本地", 1);
        part(store, "c1", "p2", "国际", 2);
        for (int i = 1; i <= 12; i++) {
            news(store, "p1", "n" + i, "本地新闻" + i);
        }
        column(store, "c2", "图集", 2, "");
        assertEquals("[要闻/news, 图集/news]", names(requestColumns().answers.get(0)).toString());
        JHMenuItem item = new JHMenuItem();
        item.setId("m_news");
        item.setBusiness("NewsColumn");
        item.setAuthority("");
        item.setExtended("{\"PartId\":\"c1\"}");
        ArrayList<JHMenuItem> menu = new ArrayList<>();
        menu.add(item);
        MenuControllerImpl.getInstance(menu, true);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SideiItemDto dto = new SideiItemDto();
        dto.setPartId("c1");
        dto.setPartName("要闻");
        dto.setOrderStatus(1);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShowFragment.getInstance().getFragment(dto, null)).commitNow();
        assertTrue(Servers.waitFor(() -> texts(host.getWindow().getDecorView(), new ArrayList<>())
                .contains("本地新闻1"), 15000));
        List<String> shown = texts(host.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("本地") && shown.contains("国际"));
        assertTrue(shown.toString(), !shown.contains("本地新闻11"));

        store.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
        FragmentActivity offline = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        offline.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShowFragment.getInstance().getFragment(dto, null)).commitNow();
        assertEquals(View.GONE, find(offline.getWindow().getDecorView(), WebView.class).getVisibility());
    }

    @Test
    public void subColumnsOfCardAndForumColumnsShowTheirNews() throws Exception {
        Store store = Servers.freshStore();
        NewsTestSupport.started();
        com.google.gson.JsonObject writer = new com.google.gson.JsonObject();
        writer.addProperty("UserId", "writer");
        writer.addProperty("UserName", "作者甲");
        NewsTestSupport.add(store, "authors", writer);
        List<SideiItemDto> cached = new ArrayList<>();
        ArrayList<JHMenuItem> menu = new ArrayList<>();
        int status = 3;
        for (String id : new String[] {"card", "forum"}) {
            part(store, id, id + "-p", id + "子栏目", 1);
            com.google.gson.JsonObject row = NewsTestSupport.newsRow(id + "-p", id + "-n1", id + "的新闻");
            row.addProperty("AuthorId", "writer");
            row.addProperty("Content", id + "的新闻");
            NewsTestSupport.add(store, "news", row);
            SideiItemDto dto = new SideiItemDto();
            dto.setPartId(id);
            dto.setPartName(id);
            dto.setOrderStatus(status);
            status += 2;
            cached.add(dto);
            JHMenuItem item = new JHMenuItem();
            item.setId("m_" + id);
            item.setBusiness("NewsColumn");
            item.setAuthority("");
            item.setExtended("{\"PartId\":\"" + id + "\"}");
            menu.add(item);
        }
        // what the first-level load leaves: the cached columns, and the template's menu naming them
        com.jh.news.imageandtest.db.OneLevelColumnHelper.getInstance().inserts(cached);
        RuntimeEnvironment.getApplication().getSharedPreferences("startinitactivity", 0).edit()
                .putBoolean("finish_firstParts", true).commit();
        MenuControllerImpl.getInstance(menu, true);
        for (SideiItemDto dto : cached) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ShowFragment.getInstance().getFragment(dto, null)).commitNow();
            String title = dto.getPartId() + "的新闻";
            assertTrue(title, Servers.waitFor(() -> texts(host.getWindow().getDecorView(), new ArrayList<>())
                    .contains(title), 15000));
        }
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
