package com.jh.commercia;

import static testsupport.Views.find;
import static testsupport.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.jh.app.CoreStart;
import com.jh.commercia.Interface.IOpenInterface;
import com.jh.commercia.activity.CommerciaActivity;
import com.jh.commercia.fragment.CommerciaFragment;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.event.LevelOneRepEvent;
import com.jh.templateinterface.event.LevelOneReqEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.Servers;

@RunWith(testsupport.AppTestRunner.class)
public class CommerciaArticleTest {

    /** An article opened through the commercia open interface shows the user's saved favourite; a tap removes it on the
     *  server; signed out, a tap only asks to log in. */
    @Test
    public void articleShowsAndTogglesTheUsersFavourite() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        // There are two favourites. news2 is never opened, so its row must survive the tap on
        // news1.
        CoreStart.addRow(store, "favorites", "{newsId:'news1',userId:'u1'}");
        CoreStart.addRow(store, "favorites", "{newsId:'news2',userId:'u1'}");
        // The implementation is looked up by component and interface name strings, so the cast is
        // the only type check.
        IOpenInterface open = (IOpenInterface) ImplerControl.getInstance().getImpl("CommerciaComponent", "IOpenInterface", null);
        Intent intent = open.getCommerciaActivityIntent(RuntimeEnvironment.getApplication(), "news1", "Column", "fromNote",
                "Title", "part1", "http://127.0.0.1:18080/news1.html", "http://127.0.0.1:18080/share/news1");
        assertEquals(CommerciaActivity.class.getName(), intent.getComponent().getClassName());
        Activity article = Robolectric.buildActivity(CommerciaActivity.class, intent).setup().get();
        View collect = article.findViewById(R.id.title_commercia_collect);
        // The selected state is filled in from the server asynchronously. Selected means news1 is
        // a favourite of u1.
        assertTrue(Servers.waitFor(collect::isSelected, 10000));

        collect.performClick();
        assertTrue(Servers.waitFor(() -> !collect.isSelected(), 5000));
        // Removal marks the row with Deleted instead of dropping it. Row 0 (news1) is marked and
        // row 1 (news2) is not.
        assertTrue(CoreStart.rows(store, "favorites").get(0).has("Deleted"));
        assertFalse(CoreStart.rows(store, "favorites").get(1).has("Deleted"));

        CoreStart.logout();
        collect.performClick();
        // The condition is never true, so this is a plain 500 ms wait for any request the tap
        // might send.
        Servers.waitFor(() -> false, 500);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // There are still two rows, because a tap while signed out neither adds nor removes a
        // favourite.
        assertEquals(2, CoreStart.rows(store, "favorites").size());
        assertFalse(collect.isSelected());
    }

    /** Job "call other components from commercia": a mall link in an article opens in the web view component
     *  (JHWebReflection), tagged with the reader and the app. */
    @Test
    public void mallLinkInAnArticleOpensInTheWebViewComponent() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        IOpenInterface open = (IOpenInterface) ImplerControl.getInstance().getImpl("CommerciaComponent", "IOpenInterface", null);
        Intent intent = open.getCommerciaActivityIntent(RuntimeEnvironment.getApplication(), "news1", "Column", "fromNote",
                "Title", "part1", "http://127.0.0.1:18080/news1.html", "http://127.0.0.1:18080/share/news1");
        Activity article = Robolectric.buildActivity(CommerciaActivity.class, intent).setup().get();
        WebView web = (WebView) find(article.getWindow().getDecorView(), WebView.class);
        // True means the article's client takes over the mall link instead of loading it in its
        // own web view.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/mall?linkmall=1"));
        Intent started = Shadows.shadowOf(article).getNextStartedActivity();
        assertEquals(com.jh.jhwebview.activity.JHWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The reader and the app id are appended to the original link as query parameters, after
        // linkmall=1.
        assertEquals("http://127.0.0.1:18080/mall?linkmall=1&type=tuwen&user=u1&SrcType=35&SrcTagId="
                + AppSystem.getInstance().getAppId(),
                ((JHWebViewData) started.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
    }


    /** Listens for the first-level columns the home page's load answers. */
    public static class Columns {
        final List<LevelOneRepEvent> answers = new ArrayList<>();

        public void onEvent(LevelOneRepEvent event) {
            answers.add(event);
        }
    }

    /** Job "browse business-news columns": a business column (order status 7) opened from the home template shows
     *  its parts as tabs and the first part's news from the server. */
    @Test
    public void businessColumnShowsItsPartsAndNews() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // A PaperId equal to the app id ties the column to this app, and OrderStatus 7 marks it a
        // business column.
        CoreStart.addRow(store, "columns", "{PaperId:'" + AppSystem.getInstance().getAppId()
                + "',PartId:'c7',PartName:'Business',OrderStatus:7,AuthorityGroup:''}");
        CoreStart.addRow(store, "parts", "{ParentId:'c7',PartId:'p1',PartName:'Shops',Order:1}");
        CoreStart.addRow(store, "parts", "{ParentId:'c7',PartId:'p2',PartName:'Deals',Order:2}");
        // Only part p1 has news, and it comes first because its Order is 1.
        CoreStart.addRow(store, "news", "{PartId:'p1',NewsId:'n1',Title:'Opening day'}");
        Columns columns = new Columns();
        EventControler.getDefault().register(columns);
        // Requests the home page's columns. The wait below makes sure they are loaded before the
        // fragment is asked for.
        EventControler.getDefault().post(new LevelOneReqEvent("", 0));
        assertTrue(Servers.waitFor(() -> !columns.answers.isEmpty(), 15000));
        JHMenuItem item = new JHMenuItem();
        item.setId("m_business");
        item.setBusiness("NewsColumn");
        item.setAuthority("");
        item.setExtended("{\"PartId\":\"c7\"}");
        ArrayList<JHMenuItem> menu = new ArrayList<>();
        menu.add(item);
        // Registers a business menu item whose Extended PartId points at column c7.
        MenuControllerImpl.getInstance(menu, true);

        SideiItemDto column = new SideiItemDto();
        column.setPartId("c7");
        column.setPartName("Business");
        column.setOrderStatus(7);
        // The fragment is chosen from the column, and order status 7 must yield the commercia
        // fragment.
        android.support.v4.app.Fragment fragment = com.template.ShowFragment.getInstance().getFragment(column, null);
        assertTrue(fragment instanceof CommerciaFragment);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(Servers.waitFor(() -> texts(host.getWindow().getDecorView(), new ArrayList<>()).contains("Opening day"), 15000));
        List<String> shown = texts(host.getWindow().getDecorView(), new ArrayList<>());
        // The visible texts are used as the failure message, so a missing tab shows what was on
        // screen.
        assertTrue(shown.toString(), shown.contains("Shops") && shown.contains("Deals"));
    }
}
