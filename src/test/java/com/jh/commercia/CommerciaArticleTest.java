package com.jh.commercia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jh.app.CoreStart;
import com.jh.commercia.Interface.IOpenInterface;
import com.jh.commercia.activity.CommerciaActivity;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        CoreStart.addRow(store, "favorites", "{newsId:'news1',userId:'u1'}");
        CoreStart.addRow(store, "favorites", "{newsId:'news2',userId:'u1'}");
        IOpenInterface open = (IOpenInterface) ImplerControl.getInstance().getImpl("CommerciaComponent", "IOpenInterface", null);
        Intent intent = open.getCommerciaActivityIntent(RuntimeEnvironment.getApplication(), "news1", "Column", "fromNote",
                "Title", "part1", "http://127.0.0.1:18080/news1.html", "http://127.0.0.1:18080/share/news1");
        assertEquals(CommerciaActivity.class.getName(), intent.getComponent().getClassName());
        Activity article = Robolectric.buildActivity(CommerciaActivity.class, intent).setup().get();
        View collect = article.findViewById(R.id.title_commercia_collect);
        assertTrue(Servers.waitFor(collect::isSelected, 10000));
        CoreStart.login("u1"); // the start's anonymous sign-in may land after the first login

        collect.performClick();
        assertTrue(Servers.waitFor(() -> !collect.isSelected(), 5000));
        assertTrue(CoreStart.rows(store, "favorites").get(0).has("Deleted"));
        assertFalse(CoreStart.rows(store, "favorites").get(1).has("Deleted"));

        CoreStart.logout();
        collect.performClick();
        Servers.waitFor(() -> false, 500);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CoreStart.rows(store, "favorites").size());
        assertFalse(collect.isSelected());
    }
}
