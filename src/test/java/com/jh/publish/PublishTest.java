package com.jh.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.publish.activity.BandAgreementActivity;
import com.jh.publish.activity.PublishCardActivity;
import com.jh.publish.activity.PublishForumActivity;
import com.jh.publish.activity.PublishImageCollectionsActivity;
import com.jh.publish.activity.PublishListActivity;
import com.jh.publish.activity.SelectPicActivity;
import com.jh.publish.activity.TemplatePublishActivity;
import com.jh.publish.domain.CompressImageBean;
import com.jh.publish.view.PublishPicView;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class PublishTest {

    private static final String APP_ID = "00000000-0000-0000-0000-000000000001";

    private Store store;

    @Before
    public void setUp() throws Exception {
        // A fresh store per test, so find and list see only this test's records. The empty check
        // on publishedNews depends on it.
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        Context context = RuntimeEnvironment.getApplication();
        // Written with commit() so the value is stored before the first screen reads it.
        context.getSharedPreferences(SharedPreferencesUtil.IDENTITY, 0).edit().putInt("identity", 0).commit();
    }

    private static void agree(boolean agreed) {
        // The agreement flag is keyed by the logged-in user id, so "u1" must match the login in
        // setUp.
        RuntimeEnvironment.getApplication().getSharedPreferences("USERBANDAGREEMENT", 0).edit()
                .putBoolean("u1", agreed).commit();
    }

    private static Intent next(Activity host) throws InterruptedException {
        // One-element array so the polling lambda can hand back the intent it took.
        Intent[] next = new Intent[1];
        Servers.waitFor(() -> {
            next[0] = Shadows.shadowOf(host).getNextStartedActivity();
            // Each poll takes one started intent off the queue, so intents for classes ending in
            // "ActivityDialog" are dropped rather than returned. On timeout the last polled value
            // is returned, which may be null.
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
        // A template whose appId and partId match the call's app id and second part id turns the
        // next start into the publish-method dialog.
        store.add("publishTemplates", template);
        new StartPublishActivity().startPublishActivityNew(host, APP_ID, "p1", "p2", 0, "one", "two");
        // The dialog can appear after an asynchronous step, so the test waits for it.
        assertTrue(Servers.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublishMethodsDialog, 10000));
    }

    /** Choosing the template for a template address without jhParams opens the template screen with the section names. */
    @Test
    public void templateChoiceOpensTheTemplateScreen() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        agree(true);
        JsonObject template = new JsonObject();
        template.addProperty("appId", APP_ID);
        template.addProperty("partId", "p2");
        template.addProperty("TemplateListUrl", "http://127.0.0.1:18080/templates/list?partId=p2");
        store.add("publishTemplates", template);
        new StartPublishActivity().startPublishActivityNew(host, APP_ID, "p1", "p2", 0, "one", "two");
        assertTrue(Servers.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublishMethodsDialog, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.story_operate_template).performClick();
        Intent open = next(host);
        assertEquals(TemplatePublishActivity.class.getName(), open.getComponent().getClassName());
        // The template address already has a query, so the names are appended with "&": fName
        // comes from "one" and pName from "two".
        assertEquals("http://127.0.0.1:18080/templates/list?partId=p2&fName=one&pName=two",
                open.getStringExtra("templateListUrl"));
    }

    private PublishListActivity listScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishListActivity.class);
        intent.putExtra("lvOnePartId", "p1");
        intent.putExtra("lvTwoPartId", "p2");
        intent.putExtra("newsPartType", 0);
        intent.putExtra("appId", APP_ID);
        return Robolectric.buildActivity(PublishListActivity.class, intent).setup().get();
    }

    /** Job "publish a news item": title, text and the labels typed in the label pop-up go to the section, and the screen closes. */
    @Test
    public void publishedNewsReachesTheSection() throws Exception {
        PublishListActivity screen = listScreen();
        ((EditText) screen.findViewById(R.id.et_title)).setText("Hello");
        ((EditText) screen.findViewById(R.id.et_content)).setText("First post");
        screen.findViewById(R.id.label).performClick();
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_lable)).setText("晚报 本地");
        pop.findViewById(R.id.tv_ok).performClick();
        screen.findViewById(R.id.publish).performClick();
        assertTrue(Servers.waitFor(screen::isFinishing, 10000));
        JsonObject news = store.find("publishedNews", "Name", "Hello");
        assertNotNull(news);
        assertEquals("p2", news.get("NewsPartId").getAsString());
        assertEquals("First post", news.get("Html").getAsString());
        assertEquals("[\"晚报\",\"本地\"]", news.get("Tags").toString());
    }

    /**
     * Job "publish a news item" with audio: recorded on the screen's record panel, played back on its play panel,
     * saved, uploaded, and the item goes out as a story with the uploaded file and the played length.
     */
    @Test
    public void recordedAudioIsUploadedAndPublished() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block stats for the external storage path so it reports free space to the
        // recorder.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath(), 1000000, 1000000, 1000000);
        // the device's microphone, at the pace of a real one, and its decoder: the recording plays for 12 s
        testsupport.Audio.steadyMicrophone();
        // The player reports 12000 ms, and the tests expect the played length from this value, not
        // the 11.5 s recorded: 12000 ms gives "00:00:12" and Seconds 12.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        PublishListActivity screen = listScreen();
        ((EditText) screen.findViewById(R.id.et_title)).setText("Voice");
        screen.findViewById(R.id.radio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_new).performClick();
        screen.findViewById(R.id.recorder_pause).performClick();
        // Advances the main looper 11.5 s while recording, which is less than the 12 s the player
        // reports.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11500));
        screen.findViewById(R.id.recorder_stop).performClick();
        assertEquals("00:00:12", ((TextView) screen.findViewById(R.id.play_last_time)).getText().toString());
        screen.findViewById(R.id.play_save).performClick();
        CompressImageBean audio = (CompressImageBean) ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getItem(0);
        assertTrue(Servers.waitFor(() -> audio.getUploadStatus() == PublishPicView.UploadStatus.uploaded, 10000));
        screen.findViewById(R.id.publish).performClick();
        assertTrue(Servers.waitFor(screen::isFinishing, 10000));
        JsonObject story = store.find("publishedStories", "Name", "Voice");
        assertEquals(0, story.get("MediaType").getAsInt());
        assertEquals(12, story.get("Seconds").getAsInt());
        // The story's MediaUrl must be the Path of the first uploaded file. This relies on the
        // fresh store holding only this test's upload.
        assertEquals(store.list("uploadedFiles").get(0).get("Path").getAsString(), story.get("MediaUrl").getAsString());
    }

    /** Back on a screen with a draft asks first: the screen stays open until the user confirms. */
    @Test
    public void backWithADraftAsksBeforeLeaving() throws Exception {
        PublishListActivity screen = listScreen();
        ((EditText) screen.findViewById(R.id.et_title)).setText("Draft");
        // A full press, down then up, so the screen gets a complete back key whichever event it
        // acts on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!screen.isFinishing());
        // Confirming in the dialog is what finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Without a title nothing is sent; a refusing server keeps the screen open with its message. */
    @Test
    public void missingTitleOrRefusalKeepsTheScreen() throws Exception {
        PublishListActivity screen = listScreen();
        ((EditText) screen.findViewById(R.id.et_content)).setText("text only");
        screen.findViewById(R.id.publish).performClick();
        // The title check runs before any request, so the toast is read without waiting.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishListActivity.class);
        intent.putExtra("lvOnePartId", "p1");
        // An empty second-level part id makes the server refuse the publish.
        intent.putExtra("lvTwoPartId", "");
        intent.putExtra("newsPartType", 0);
        intent.putExtra("appId", APP_ID);
        PublishListActivity noSection = Robolectric.buildActivity(PublishListActivity.class, intent).setup().get();
        ((EditText) noSection.findViewById(R.id.et_title)).setText("Hello");
        ((EditText) noSection.findViewById(R.id.et_content)).setText("no section");
        noSection.findViewById(R.id.publish).performClick();
        // This toast comes back after the request, so the test waits for it.
        assertTrue(Servers.waitFor(() -> "缺少应用或栏目".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The screen stays open and nothing is stored.
        assertTrue(!noSection.isFinishing() && store.list("publishedNews").isEmpty());
    }

    /** Picks a picture through the screen's gallery (opened by the given click); waits until it is uploaded. */
    private void pickPicture(Activity screen, Runnable openGallery) throws Exception {
        openGallery.run();
        // Intercepts the picker launch instead of letting a real gallery run.
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectPicActivity.class.getName(), picker.getComponent().getClassName());
        // nanoTime keeps file names apart when a test picks more than once.
        File png = new File(screen.getFilesDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40x30 PNG, so the upload sends an actual image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CompressImageBean bean = new CompressImageBean();
        bean.setLocalPath(png.getPath());
        bean.setLocalPath_temp(png.getPath());
        // Starts in the pre state, so the screen itself has to carry the upload through to
        // uploaded.
        bean.setUploadStatus(PublishPicView.UploadStatus.pre);
        bean.setUploadType(PublishPicView.PublishAttachType.TYPE_PIC);
        ArrayList<CompressImageBean> beans = new ArrayList<>();
        beans.add(bean);
        // Delivers the bean as if the picker had returned it.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("beans", beans));
        assertTrue(Servers.waitFor(() -> bean.getUploadStatus() == PublishPicView.UploadStatus.uploaded, 10000));
    }

    private static Intent section(Class<?> screen, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("lvOnePartId", "p1");
        // The part id follows the type, for example type 3 gives "p3". This lets published items
        // be found per section.
        intent.putExtra("lvTwoPartId", "p" + type);
        intent.putExtra("newsPartType", type);
        intent.putExtra("appId", APP_ID);
        return intent;
    }

    /** Job "publish an image collection": a picked picture is uploaded and the collection reaches the section with it as cover. */
    @Test
    public void imageCollectionReachesTheSectionWithItsPicture() throws Exception {
        PublishImageCollectionsActivity screen = Robolectric.buildActivity(PublishImageCollectionsActivity.class,
                section(PublishImageCollectionsActivity.class, 2)).setup().get();
        ((EditText) screen.findViewById(R.id.et_title)).setText("Album");
        screen.findViewById(R.id.publish).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        pickPicture(screen, () -> screen.findViewById(R.id.photo_album).performClick());
        screen.findViewById(R.id.publish).performClick();
        assertTrue(Servers.waitFor(screen::isFinishing, 10000));
        JsonObject news = store.find("publishedNews", "Name", "Album");
        assertEquals(4, news.get("MediaType").getAsInt());
        assertEquals("p2", news.get("NewsPartId").getAsString());
        assertEquals(1, news.getAsJsonArray("PicList").size());
        assertEquals(1, news.getAsJsonArray("PicList").get(0).getAsJsonObject().get("Cover").getAsInt());
    }

    /** Jobs "publish a card" (with its title) and "publish a forum post" (no title): text and a picked picture reach each section. */
    @Test
    public void cardAndForumPostsReachTheirSections() throws Exception {
        Class<?>[] screens = {PublishCardActivity.class, PublishForumActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Card sections use type 3 and forum sections use type 5.
            int type = i == 0 ? 3 : 5;
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], section(screens[i], type))
                    .setup().get();
            // Only the card screen is given a title.
            if (type == 3) {
                ((EditText) screen.findViewById(R.id.et_title)).setText("Card");
            }
            ((EditText) screen.findViewById(R.id.et_content)).setText("Body " + type);
            pickPicture(screen, () -> {
                screen.findViewById(R.id.image).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_location).performClick();
            });
            screen.findViewById(R.id.publish).performClick();
            assertTrue(Servers.waitFor(screen::isFinishing, 10000));
            // Found by part id because the forum post has no title to search by.
            JsonObject news = store.find("publishedNews", "NewsPartId", "p" + type);
            assertNotNull(news);
            assertEquals("Body " + type, news.get("Html").getAsString());
            assertEquals(1, news.getAsJsonArray("PicList").size());
        }
        // The card keeps its title after publishing.
        assertEquals("Card", store.find("publishedNews", "NewsPartId", "p3").get("Name").getAsString());
    }

    /**
     * Job "publish through a web template": the template page loads in the JH web view, its edit page shows the
     * publish bar, publishing hands the post to the page's script, and the page's success link closes the screen.
     */
    @Test
    public void templatePageDoesThePublish() throws Exception {
        String page = "http://127.0.0.1:18080/HMApp/Publish/ContentEdit?partId=p0";
        Intent intent = section(TemplatePublishActivity.class, 0).putExtra("templateListUrl", page).putExtra("pName", "News");
        TemplatePublishActivity screen = Robolectric.buildActivity(TemplatePublishActivity.class, intent).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.webviewpo_webview);
        assertEquals(page, Shadows.shadowOf(web).getLastLoadedUrl());
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // The page load is completed by hand, since the shadow web view does not fetch the page.
        // The publish bar only shows after this call.
        client.onPageFinished(web, page);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.template_publishtemplate_title_white).getVisibility());

        // The publish button inside the white title bar.
        screen.findViewById(R.id.template_publishtemplate_title_white).findViewById(R.id.publish).performClick();
        assertTrue(Servers.waitFor(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl())
                .startsWith("javascript:AddMNewsData("), 10000));
        // Removes the javascript:AddMNewsData( ... ) wrapper and reads the "arg" object from the
        // JSON passed to the page's script.
        JsonObject arg = com.google.gson.JsonParser.parseString(Shadows.shadowOf(web).getLastLoadedUrl()
                .replaceFirst("^javascript:AddMNewsData\\((.*)\\)$", "$1")).getAsJsonObject().getAsJsonObject("arg");
        assertEquals("p0", arg.get("NewsPartId").getAsString());
        assertEquals("u1", arg.get("UserId").getAsString());
        // Handling the success link finishes the screen at once, so no wait follows.
        client.shouldOverrideUrlLoading(web, "jhoabrowser://NB_AddMNewsDataSuccess");
        assertTrue(screen.isFinishing());
    }
}
