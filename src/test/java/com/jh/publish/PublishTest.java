package com.jh.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.publish.activity.BandAgreementActivity;
import com.jh.publish.activity.PublishListActivity;
import com.jh.publish.interfaces.StartPublishActivity;
import com.jh.publish.view.PublishMethodsDialog;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class PublishTest {

    private static final String APP_ID = "00000000-0000-0000-0000-000000000001";

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SharedPreferencesUtil.IDENTITY, 0).edit().putInt("identity", 0).commit();
    }

    private static void agree(boolean agreed) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USERBANDAGREEMENT", 0).edit()
                .putBoolean("u1", agreed).commit();
    }

    private static Intent next(Activity host) throws InterruptedException {
        Intent[] next = new Intent[1];
        Servers.waitFor(() -> {
            next[0] = Shadows.shadowOf(host).getNextStartedActivity();
            return next[0] != null && !next[0].getComponent().getClassName().endsWith("ActivityDialog");
        }, 10000);
        return next[0];
    }

    /** Job "start publishing in a section": agreement first, then the template choice or the list screen. */
    @Test
    public void startPublishingFollowsAgreementAndTemplate() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        agree(false);
        new StartPublishActivity().startPublishActivityNew(host, APP_ID, "p1", "p2", 0, "one", "two");
        assertEquals(BandAgreementActivity.class.getName(), next(host).getComponent().getClassName());

        agree(true);
        new StartPublishActivity().startPublishActivityNew(host, APP_ID, "p1", "p2", 0, "one", "two");
        assertEquals(PublishListActivity.class.getName(), next(host).getComponent().getClassName());

        JsonObject template = new JsonObject();
        template.addProperty("appId", APP_ID);
        template.addProperty("partId", "p2");
        template.addProperty("TemplateListUrl", "http://127.0.0.1:18080/templates/list");
        store.add("publishTemplates", template);
        new StartPublishActivity().startPublishActivityNew(host, APP_ID, "p1", "p2", 0, "one", "two");
        assertTrue(Servers.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublishMethodsDialog, 10000));
    }

    private PublishListActivity listScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishListActivity.class);
        intent.putExtra("lvOnePartId", "p1");
        intent.putExtra("lvTwoPartId", "p2");
        intent.putExtra("newsPartType", 0);
        intent.putExtra("appId", APP_ID);
        return Robolectric.buildActivity(PublishListActivity.class, intent).setup().get();
    }

    /** Job "publish a news item": title and text go to the section, and the screen closes. */
    @Test
    public void publishedNewsReachesTheSection() throws Exception {
        PublishListActivity screen = listScreen();
        ((EditText) screen.findViewById(R.id.et_title)).setText("Hello");
        ((EditText) screen.findViewById(R.id.et_content)).setText("First post");
        screen.findViewById(R.id.publish).performClick();
        assertTrue(Servers.waitFor(screen::isFinishing, 10000));
        JsonObject news = store.find("publishedNews", "Name", "Hello");
        assertNotNull(news);
        assertEquals("p2", news.get("NewsPartId").getAsString());
        assertEquals("First post", news.get("Html").getAsString());
    }

    /** Without a title nothing is sent; a refusing server keeps the screen open with its message. */
    @Test
    public void missingTitleOrRefusalKeepsTheScreen() throws Exception {
        PublishListActivity screen = listScreen();
        ((EditText) screen.findViewById(R.id.et_content)).setText("text only");
        screen.findViewById(R.id.publish).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishListActivity.class);
        intent.putExtra("lvOnePartId", "p1");
        intent.putExtra("lvTwoPartId", "");
        intent.putExtra("newsPartType", 0);
        intent.putExtra("appId", APP_ID);
        PublishListActivity noSection = Robolectric.buildActivity(PublishListActivity.class, intent).setup().get();
        ((EditText) noSection.findViewById(R.id.et_title)).setText("Hello");
        ((EditText) noSection.findViewById(R.id.et_content)).setText("no section");
        noSection.findViewById(R.id.publish).performClick();
        assertTrue(Servers.waitFor(() -> "缺少应用或栏目".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!noSection.isFinishing() && store.list("publishedNews").isEmpty());
    }
}
