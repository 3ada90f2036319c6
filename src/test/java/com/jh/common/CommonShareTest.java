package com.jh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.common.activity.ShareToOthersActivity;
import com.jh.common.activity.ShareToQQActivity;
import com.jh.common.impl.GetShareShortUrl;
import com.jh.common.share.Control.ShareAppIdController;
import com.jh.common.share.ShareEditActivity;
import com.jh.common.share.ShareToWeixin;
import com.jh.publicshareinterface.callback.GetShareShortUrlBack;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: share (short URL, share record, WeChat), the share component and QQ, receiving shared content, share editing with a camera picture. */
@RunWith(AppTestRunner.class)
public class CommonShareTest extends CommonTestBase {

    @Test
    public void shareGetsAShortUrlAndTheShareIsRecorded() throws Exception {
        loggedIn("alice@example.com", "secret1", "user-alice");
        List<String> results = new CopyOnWriteArrayList<>();
        GetShareShortUrl shortUrl = new GetShareShortUrl();
        shortUrl.setShareShortUrlBack(new GetShareShortUrlBack() {
            @Override
            public void getShortUrlSuccess(String url) {
                results.add(url);
            }

            @Override
            public void getShortUrlFail() {
                results.add("fail");
            }
        });
        // The long URL is the key the short URL is stored under in shortUrls.
        shortUrl.getShareShortUrl("http://127.0.0.1:18080/news/42", 1, "title", "read this");

        // The callback and the share record can arrive in either order, so the wait is for both.
        assertTrue(Servers.waitFor(() -> !results.isEmpty() && store.find("shares", "userId", "user-alice") != null, 10000));
        assertEquals(store.find("shortUrls", "LongUrl", "http://127.0.0.1:18080/news/42").get("ShortUrl").getAsString(), results.get(0));
        JsonObject share = store.find("shares", "userId", "user-alice");
        assertEquals(results.get(0), share.get("shortUrl").getAsString());
        assertEquals("read this", share.get("content").getAsString());
    }

    @Test
    public void shortUrlWithoutALoggedInUserReportsAFailure() {
        // Nobody is logged in.
        List<String> results = new CopyOnWriteArrayList<>();
        GetShareShortUrl shortUrl = new GetShareShortUrl();
        shortUrl.setShareShortUrlBack(new GetShareShortUrlBack() {
            @Override
            public void getShortUrlSuccess(String url) {
                results.add(url);
            }

            @Override
            public void getShortUrlFail() {
                results.add("fail");
            }
        });
        shortUrl.getShareShortUrl("http://127.0.0.1:18080/news/42", 1, "title", "read this");
        // The failure is reported synchronously and exactly once: a single "fail", with no
        // waiting.
        assertEquals(Collections.singletonList("fail"), results);
    }

    @Test
    public void weChatRefusingTheShareShowsAFailure() {
        ShareToWeixin.getInstance(app, "wx-app").doShareToWeiXin("com.tencent.mm.ui.tools.ShareToTimeLineUI",
                "http://127.0.0.1:18080/news/42", "title", "read this", null);
        // The toast is read straight away, so the failure is shown synchronously.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareComponentFetchesTheIdsAndAQqBroadcastOpensTheQqShare() throws Exception {
        // The share ids are keyed to this app's id.
        JsonObject ids = new JsonObject();
        ids.addProperty("AppId", appId());
        ids.addProperty("qqAppId", "qq-123");
        ids.addProperty("wxAppId", "wx-456");
        store.add("shareAppIds", ids);
        new ShareApp().initApp((Application) app, null);
        // The ids are fetched asynchronously by initApp, so this polls until the QQ id is stored.
        assertTrue(Servers.waitFor(() -> "qq-123".equals(ShareAppIdController.getShareAppId(app, "qqAppId")), 10000));
        assertEquals("wx-456", ShareAppIdController.getShareAppId(app, "wxAppId"));

        Bundle info = new Bundle();
        info.putString("title", "title");
        info.putString("summary", "read this");
        // setPackage limits the broadcast to this app's own receivers, the one ShareApp
        // registered.
        app.sendBroadcast(new Intent(ShareApp.Share_ToQQ_Action).setPackage(app.getPackageName()).putExtra(ShareApp.Share_ToQQ_Info, info));
        // A fixed 200 ms pause lets the receiver run before the started activity is read.
        Servers.waitFor(() -> false, 200);
        Intent opened = Shadows.shadowOf((Application) app).getNextStartedActivity();
        assertEquals(ShareToQQActivity.class.getName(), opened.getComponent().getClassName());

        // Opening the QQ screen with the intent the receiver produced ends in the failure toast
        // polled below.
        Robolectric.buildActivity(ShareToQQActivity.class, opened).setup();
        assertTrue(Servers.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void qqShareWithoutQqIdGoesThroughTheSystemChooser() {
        // No qqAppId has been stored in this test.
        Bundle info = new Bundle();
        info.putString("title", "title");
        info.putString("summary", "read this");
        ShareToQQActivity activity = Robolectric.buildActivity(ShareToQQActivity.class,
                new Intent(app, ShareToQQActivity.class).putExtra("shareinfo", info)).setup().get();
        // Without a QQ id, the share goes to the system chooser, aimed at the QQ package.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertEquals("read this", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharedTextOpensTheSharePageForTheUserAndOtherIntentsAreRefused() throws Exception {
        loggedIn("alice@example.com", "secret1", "user-alice");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
        ShareToOthersActivity activity = Robolectric.buildActivity(ShareToOthersActivity.class, send).setup().get();
        WebView web = findWebView(activity.getWindow().getDecorView());
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        // The loaded URL is passed as the assertion message, so a failure shows what was actually
        // loaded.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18080/proxy/index?"));
        assertTrue(loaded, loaded.contains("userId=user-alice"));

        ShareToOthersActivity refused = Robolectric.buildActivity(ShareToOthersActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertTrue(refused.isFinishing());
        assertEquals(app.getString(R.string.share_toothers_no_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedShareIsSentToRenrenWithTheCameraPictureAndEmptyTextIsRefused() throws Exception {
        Intent edit = new Intent(app, ShareEditActivity.class).putExtra("shareTitle", "title")
                .putExtra("shareContent", "read this").putExtra("shareWebPageUrl", "http://127.0.0.1:18080/news/42");
        ShareEditActivity activity = Robolectric.buildActivity(ShareEditActivity.class, edit).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.share_content_et);
        assertEquals("read this", text.getText().toString());
        activity.findViewById(R.id.share_img_add_camera).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to the file named in EXTRA_OUTPUT. Here the test writes a real 64x48
        // JPEG at quality 90 to that path.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data, so the activity has to use the path it chose itself.
        Shadows.shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_image_delete).getVisibility());
        text.setText("my own words");
        activity.findViewById(R.id.share_send_btn).performClick();
        assertTrue(activity.isFinishing());
        // The application started a chooser. Its EXTRA_INTENT is the send, with the edited text, a
        // space, then the page URL.
        Intent send = Shadows.shadowOf((Application) app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.renren.mobile.android", send.getPackage());
        assertEquals("my own words http://127.0.0.1:18080/news/42", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The same intent is reused: only the emptied text differs.
        ShareEditActivity empty = Robolectric.buildActivity(ShareEditActivity.class, edit).setup().get();
        ((EditText) empty.findViewById(R.id.share_content_et)).setText("");
        empty.findViewById(R.id.share_send_btn).performClick();
        assertEquals("请先填写分享的内容", ShadowToast.getTextOfLatestToast());
        // On empty text the screen stays open.
        assertFalse(empty.isFinishing());
    }

    /**
     * This is a depth-first search of the view tree. It returns the first WebView found, or null
     * if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
