package com.jh.jhwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.app.CoreStart;
import com.jh.bbstory.recorder.media.Recorder;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.fileexploreinterface.FileInfo;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.jhwebview.location.LocationForWebDTO;
import com.jh.jhwebview.utils.WebviewSharepreferencesUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IRefreshJHWeb;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.R;

import net.calrorex.fileexplorer.manager.ConfirmFilesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Audio;
import testsupport.Servers;

/**
 * setUp gives every test a new store and a logged-in user u1, and the expected URLs rely on that
 * login.
 */
@RunWith(AppTestRunner.class)
public class WebviewTest {

    /**
     * Default page address; openPage() loads it, and the URL assertions are built on it, for
     * example PAGE followed by the login query parameters.
     */
    private static final String PAGE = "http://127.0.0.1:18080/pages/a.html";

    @Before
    public void setUp() throws Exception {
        // Store first, then core start, then login as u1; the userId=u1 and user=u1 in expected
        // URLs come from this login.
        Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
    }

    private JHWebViewActivity openPage() {
        return openPage(PAGE);
    }

    /**
     * Starts the page the way another component would: a bare host activity asks the registry's
     * "jhweb" IStartJHWebViewActivity to start it, and the intent that start records is replayed
     * into a fully set-up JHWebViewActivity, so the page gets exactly the extras the starter
     * wrote.
     */
    private JHWebViewActivity openPage(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IStartJHWebViewActivity start = (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl("jhweb", "IStartJHWebViewActivity", null);
        start.startJHWebViewActivity(host, new JHWebViewData(url, "Page A"), false);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        // Fails here if the starter launched nothing from the host.
        assertNotNull(next);
        return Robolectric.buildActivity(JHWebViewActivity.class, next).setup().get();
    }

    /** Job "open a URL in a full-screen web page": the page's web view loads the URL with the login's user and org. */
    @Test
    public void fullScreenPageLoadsTheUrl() {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // The parameters are checked as one exact string, so a change in their order or spelling
        // fails this test.
        assertEquals(PAGE + "?userId=u1&sessionId=&changeOrg=00000000-0000-0000-0000-000000000002",
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Encodes a value for the b and t query parameters: UTF-8 bytes, then Base64, then URL
     * encoding so '+', '/' and '=' survive in the query; "tag1" becomes "dGFnMQ==" and is sent as
     * "dGFnMQ%3D%3D".
     */
    private static String b64(String text) throws Exception {
        return URLEncoder.encode(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)), "UTF-8");
    }

    /** Job "the JS business bridge": a jhoabrowser call runs its native method; an unknown one is refused. */
    @Test
    public void bridgeRunsKnownMethodsAndRefusesOthers() throws Exception {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // businessJson is a JSON string nested inside the outer object, so its quotes are escaped
        // twice, once for the inner JSON and once for Java.
        String business = "{\"businessType\":0,\"businessJson\":\"{\\\"ToastContent\\\":\\\"saved\\\",\\\"Length\\\":0}\"}";
        // A true result from shouldOverrideUrlLoading means the client handled the jhoabrowser URL
        // itself instead of letting the WebView navigate to it.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jhoabrowser://showToastFunction?b=" + b64(business) + "&t=" + b64("tag1")));
        // The toast appears asynchronously, so the check polls for up to 5000 ms rather than
        // reading it once.
        assertTrue(Servers.waitFor(() -> "saved".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Same payload under a method name the bridge lacks; only the unsupported toast is
        // checked, not the return value.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jhoabrowser://noSuchFunction?b=" + b64(business) + "&t=" + b64("tag2"));
        assertTrue(Servers.waitFor(() -> page.getString(R.string.toast_unsupported)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Same job: a page view taken out of its screen and put back still gets the answers of its calls. */
    @Test
    public void reattachedPageStillGetsAnswers() throws Exception {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        View view = page.findViewById(R.id.jhwebview_jhwebview);
        android.view.ViewGroup parent = (android.view.ViewGroup) view.getParent();
        // Removing and re-adding the jhwebview container detaches and reattaches the WebView in
        // the same parent.
        parent.removeView(view);
        parent.addView(view);
        // Type 99 is the request the OA login test also expects to get code 30002, so receiving
        // that reply shows answers still arrive after reattaching.
        call(web, "oaLoginFunction", 99, null, "r1");
        assertEquals(30002, answer(web, "setOALoginInfo", "r1").get("code").getAsInt());
    }

    /** Job "pay from a web page": leaving a payment page asks first, then closes it and opens the user's orders. */
    @Test
    public void leavingAPaymentPageOpensMyOrders() {
        // A URL with the /Mobile/Payment path; pressing back on it must raise a confirmation
        // dialog instead of closing at once.
        JHWebViewActivity page = openPage("http://127.0.0.1:18080/Mobile/Payment?orderId=9");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认放弃支付", Shadows.shadowOf(ask).getMessage().toString());
        // Confirming, then idling the main looper, lets the close and the next start run before
        // they are checked.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        Intent orders = Shadows.shadowOf(page).getNextStartedActivity();
        JHWebViewData data = (JHWebViewData) orders.getSerializableExtra(JHWebviewConstants.PASSDATA);
        // The orders URL carries the user u1 logged in by setUp.
        assertEquals("http://127.0.0.1:18080/Mobile/MyOrderList?user=u1", data.getUrl());
    }

    /** Job "receive OA notices": a pushed task notice is notified with the app's name and its title; tapping it opens its URL in a web page. */
    @Test
    public void oaNoticeBroadcastOpensItsPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        msgcenter.MessageCenterServer centre = new msgcenter.MessageCenterServer();
        com.jh.common.messagecenter.protocal.SocketApi socket = com.jh.common.messagecenter.protocal.SocketApi.newInstance(app);
        // The port that start(0) returns is given to the socket, so the client connects to this
        // local message centre.
        socket.setMessageCenterPort(centre.start(0));
        socket.initSocket(com.jh.common.app.application.AppSystem.getInstance().getAppId(), "u1");
        android.app.NotificationManager bar = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finally block closes the socket, drops its instance and stops the server even when a
        // wait times out, so no connection outlives the test.
        try {
            assertTrue(Servers.waitFor(() -> centre.isLoggedIn("u1"), 10000));
            java.util.Map<String, String> headers = Servers.headers("xns", "XNS_CLIENT_MSG",
                    "cmd", "PUBLIC_MSG",
                    "msgtype", "OA",
                    "msgid", "oa1");
            // Pushed to u1 as an OA public message; the body's title and url are what the
            // notification and the tap show later.
            centre.pushMessage("u1", headers, "{\"msgType\":\"task\",\"title\":\"周报\",\"url\":\"http://127.0.0.1:18080/oa/task/5\"}");
            // Exactly one notification must be posted, and the get(0) below relies on it.
            assertTrue(Servers.waitFor(() -> Shadows.shadowOf(bar).size() == 1, 10000));
        } finally {
            socket.closeSocket();
            com.jh.common.messagecenter.protocal.SocketApi.removeInstance(socket);
            centre.stop();
        }
        android.app.Notification posted = Shadows.shadowOf(bar).getAllNotifications().get(0);
        // Inflating the notification's RemoteViews without a parent lets the test read its title
        // and content text views.
        View shown = posted.contentView.apply(app, null);
        assertEquals("News", ((TextView) shown.findViewById(R.id.message_oa_title)).getText().toString());
        // The content text is the pushed title after a fixed prefix.
        assertEquals("任务:周报", ((TextView) shown.findViewById(R.id.message_oa_content)).getText().toString());
        // Sending the content intent acts as the tap; the test reads the started activity from the
        // application, not from any activity.
        posted.contentIntent.send();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/oa/task/5",
                ((JHWebViewData) next.getSerializableExtra(JHWebviewConstants.PASSDATA)).getUrl());
    }

    /** Job "control open web pages from native code": a refresh loads the given URL, a home refresh the page's own. */
    @Test
    public void nativeRefreshLoadsTheAskedPage() {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // Kept for comparison after reFreshHomePage; it already includes the appended login
        // parameters.
        String home = Shadows.shadowOf(web).getLastLoadedUrl();
        // Taken from the registry like the starter, not from the page, so it acts on the open page
        // from outside.
        IRefreshJHWeb refresh = (IRefreshJHWeb) ImplerControl.getInstance().getImpl("jhweb", "IRefreshJHWeb", null);
        refresh.reFresh("http://127.0.0.1:18080/pages/b.html");
        // Each refresh reaches the WebView only once the main looper runs, so the looper is idled
        // before each check.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/pages/b.html", Shadows.shadowOf(web).getLastLoadedUrl());
        refresh.reFreshHomePage();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(home, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** Sends a jhoabrowser call {businessType, businessJson} from the page. */
    private static void call(WebView web, String method, int type, String json, String tag) throws Exception {
        // Builds {businessType, businessJson} with Gson, so a null json is written as JSON null,
        // not the string "null"; the method becomes the jhoabrowser host and the tag becomes the t
        // parameter that answer matches on.
        JsonObject business = new JsonObject();
        business.addProperty("businessType", type);
        business.addProperty("businessJson", json);
        // The return value is ignored; callers check the reply or a side effect instead.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jhoabrowser://" + method + "?b=" + b64(business.toString()) + "&t=" + b64(tag));
    }

    /** The answer the page's JS function got for the tag, once it is the page's last load. */
    private static JsonObject answer(WebView web, String function, String tag) throws Exception {
        // Replies arrive as loads of "javascript:function(json,tag)" with the tag unquoted; for
        // function f and tag t2, a last load of "javascript:f({\"code\":10000},t2)" matches, and
        // the text between "javascript:f(" and ",t2)" is parsed.
        String prefix = "javascript:" + function + "(";
        String suffix = "," + tag + ")";
        // Polls for up to 10000 ms because replies come from background work; an earlier reply or
        // an unrelated load fails the check until the matching reply is the last load.
        boolean answered = Servers.waitFor(() -> {
            String last = Shadows.shadowOf(web).getLastLoadedUrl();
            return last != null && last.startsWith(prefix) && last.endsWith(suffix);
        }, 10000);
        // On timeout, the assertion message shows the URL that was actually loaded last.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), answered);
        String last = Shadows.shadowOf(web).getLastLoadedUrl();
        // Cuts the prefix and suffix off the same URL that passed the wait and parses the middle
        // as a JSON object.
        return JsonParser.parseString(last.substring(prefix.length(), last.length() - suffix.length())).getAsJsonObject();
    }

    /** Job "login, OA account and session actions": the page stores the OA address and reads it back; an unknown type is refused. */
    @Test
    public void oaLoginKeepsTheOaAddress() throws Exception {
        WebView web = openPage().findViewById(R.id.webviewpo_webview);
        // Type 1 stores the OA address and type 2 reads it back; only the read tag t2 is awaited,
        // so the reply to the store itself is not checked.
        call(web, "oaLoginFunction", 1, "http://127.0.0.1:18080/oa/login", "t1");
        call(web, "oaLoginFunction", 2, null, "t2");
        JsonObject read = answer(web, "setOALoginInfo", "t2");
        assertEquals(10000, read.get("code").getAsInt());
        assertEquals("http://127.0.0.1:18080/oa/login", read.get("businessJson").getAsString());

        // An unlisted type, 99, gets code 30002 through the same reply function.
        call(web, "oaLoginFunction", 99, null, "t3");
        assertEquals(30002, answer(web, "setOALoginInfo", "t3").get("code").getAsInt());
    }

    /** Same job: the page gets the logged-in user; logged out, the page's request opens the login screen. */
    @Test
    public void pageGetsTheLoginUserOrAsksForLogin() throws Exception {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // Here u1 is a reply tag, not the user id; the reply nests JSON twice: businessJson is a
        // string holding objInfo, which is itself a string holding the user.
        call(web, "userLoginFunction", 2, null, "u1");
        JsonObject info = JsonParser.parseString(answer(web, "setUserLoginInfo", "u1").get("businessJson").getAsString())
                .getAsJsonObject();
        JsonObject user = JsonParser.parseString(info.get("objInfo").getAsString()).getAsJsonObject();
        assertEquals("u1", user.get("userId").getAsString());

        // Once the login tag is cleared, the same request opens LoginActivity instead of
        // answering, so it is awaited as a started activity, not as a JS reply.
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        call(web, "userLoginFunction", 2, null, "u2");
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null, 10000));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Same job: a page of the app's address gets the user and session from getUserIdAndSessionId; a page of
     *  another site it is sent on to gets nothing. */
    @Test
    public void onlyTheAppsPagesGetTheUserAndSession() {
        WebView web = openPage().findViewById(R.id.webviewpo_webview);
        // The object the WebView exposes to JS under the name getUserIdAndSessionId; calling it
        // directly shows what page script would get.
        JHWebViewFragment.GetUserIdAndSessionId bridge = (JHWebViewFragment.GetUserIdAndSessionId)
                Shadows.shadowOf(web).getJavascriptInterface("getUserIdAndSessionId");
        // The bridge's answer follows the address of the last onPageStarted: PAGE yields "u1,"
        // followed by the session, and another host yields nothing.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
        assertTrue(bridge.getUserIdAndSessionId().startsWith("u1,"));
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://news.example.org/a.html", null);
        assertEquals("", bridge.getUserIdAndSessionId());
    }

    /** Job "give a page the device location": with no fix from the device the request times out; a fresh saved fix answers at once. */
    @Test
    public void locationTimesOutOrAnswersFromTheSavedFix() throws Exception {
        WebView web = openPage().findViewById(R.id.webviewpo_webview);
        // No fix has been saved yet; with timeoutTime 500 and locationOutDate -2, the request must
        // end with code 70101.
        call(web, "locationFuction", 1, "{\"timeoutTime\":500,\"locationOutDate\":-2}", "l1");
        assertEquals(70101, answer(web, "setLocationInfo", "l1").get("code").getAsInt());

        // Saving a fix first lets the next request, with locationOutDate -1, get code 10000 and
        // the saved latitude.
        LocationForWebDTO fix = new LocationForWebDTO();
        fix.setLatitude("39.9");
        fix.setLongitude("116.4");
        WebviewSharepreferencesUtil.getInstace().saveLocationInfo(fix);
        call(web, "locationFuction", 1, "{\"locationOutDate\":-1}", "l2");
        JsonObject found = answer(web, "setLocationInfo", "l2");
        assertEquals(10000, found.get("code").getAsInt());
        assertEquals("39.9", JsonParser.parseString(found.get("businessJson").getAsString()).getAsJsonObject()
                .get("latitude").getAsString());
    }

    /** Job "share a page": the page's distribution link goes to the clipboard; a call without a link copies nothing. */
    @Test
    public void distributionLinkIsCopied() throws Exception {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        call(web, "copyDistributeUrl", 1, "{\"url\":\"http://127.0.0.1:18080/d/7\"}", "c1");
        assertTrue(Servers.waitFor(() -> "已复制".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/d/7", clipboard.getText().toString());

        // With no url key, the failure toast shows and the clipboard still holds the earlier link,
        // so nothing was written.
        call(web, "copyDistributeUrl", 1, "{}", "c2");
        assertTrue(Servers.waitFor(() -> "复制失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("http://127.0.0.1:18080/d/7", clipboard.getText().toString());
    }

    /** Job "pick photos for a page and upload them": a picked picture is compressed, uploaded, and its address given to the page. */
    @Test
    public void pickedPictureIsUploadedForThePage() throws Exception {
        // The Store handle whose uploadedFiles rows are counted at the end.
        Store store = Servers.freshStore();
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // Type 1 opens a chooser dialog with exactly one item; clicking it starts a chooser intent
        // for result.
        call(web, "selectImgFuction", 1, "{}", "p1");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, choose.getListView().getAdapter().getCount());
        Shadows.shadowOf(choose).clickOnItem(0);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        // A real 64x48 JPEG at quality 90, so the compress step has an image to read.
        File picture = new File(page.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK with the file URI hands the picture over; the reply under p1 lists
        // it.
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        JsonObject answer = answer(web, "setLocalImgInfo", "p1");
        assertEquals(10000, answer.get("code").getAsInt());
        JsonObject image = JsonParser.parseString(answer.get("businessJson").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(picture.getPath(), image.get("localUrl").getAsString());
        List<JsonObject> uploaded = CoreStart.rows(store, "uploadedFiles");
        assertEquals(1, uploaded.size());
        // webUrl must end with the Path of the single stored upload; on failure the message shows
        // webUrl.
        assertTrue(image.get("webUrl").getAsString(), image.get("webUrl").getAsString().endsWith(uploaded.get(0).get("Path").getAsString()));
    }

    /** Same job: the camera gets a content address to write the photo to; the photo is uploaded for the page. */
    @Test
    public void takenPhotoIsUploadedForThePage() throws Exception {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // Type 0 instead of 1 leads to the camera: item 0 starts a capture intent whose
        // EXTRA_OUTPUT is a content URI.
        call(web, "selectImgFuction", 0, "{}", "p2");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent capture = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera writes the file the address names in the image cache
        File photo = new File(com.jh.common.app.application.AppSystem.getInstance().getAppDirPath() + "IMAGE", output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is passed, since the photo is already at the address the capture intent
        // named.
        Shadows.shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(10000, answer(web, "setLocalImgInfo", "p2").get("code").getAsInt());
    }

    /** Job "start the web component": a logout broadcast reaches the component's login callback and closes open pages. */
    @Test
    public void logoutClosesOpenPages() {
        JHWebViewActivity page = openPage();
        // A local broadcast with login_content 2; after idling, the open page must be finishing.
        Intent logout = new Intent("com.jh.login.broadcast").putExtra("login_content", 2);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(logout);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** Job "embed a web page": a template's menu item gives a main-tab fragment that loads the item's URL without a back button. */
    @Test
    public void menuItemFragmentEmbedsThePage() {
        IShowFragment show = (IShowFragment) ImplerControl.getInstance().getImpl("jhweb", "IShowFragment", null);
        // The argument is the menu item's JSON followed by "__tab1"; the fragment takes its URL
        // and name from the JSON part.
        Fragment tab = show.getFragment("{\"URL\":\"" + PAGE + "\",\"name\":\"Tab A\"}__tab1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // executePendingTransactions runs the commit now, so the view exists and has loaded by the
        // time it is read.
        host.getSupportFragmentManager().executePendingTransactions();
        String url = Shadows.shadowOf((WebView) tab.getView().findViewById(R.id.webviewpo_webview)).getLastLoadedUrl();
        // startsWith is used because the login parameters follow PAGE.
        assertTrue(url, url.startsWith(PAGE + "?userId=u1"));
        assertEquals("Tab A", ((TextView) tab.getView().findViewById(R.id.jhwebtitle)).getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.jhwebreturnbt).getVisibility());
    }

    /** Same job: a menu item whose URL holds "__" still gives the page at that URL. */
    @Test
    public void menuItemUrlWithDoubleUnderscoreIsLoaded() {
        IShowFragment show = (IShowFragment) ImplerControl.getInstance().getImpl("jhweb", "IShowFragment", null);
        // "__" occurs both inside the URL and before the tab tag, and the page must still load
        // my__page.html, so the argument cannot be split at the first "__".
        Fragment tab = show.getFragment("{\"URL\":\"http://127.0.0.1:18080/pages/my__page.html\",\"name\":\"Tab B\"}__tab2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        String url = Shadows.shadowOf((WebView) tab.getView().findViewById(R.id.webviewpo_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/pages/my__page.html?userId=u1"));
    }

    /**
     * Job "record or choose audio or video": a recording (a playable mp3, once encoded) and a chosen recording
     * are uploaded and their addresses given to the page; without the video component the page hears 30001.
     */
    @Test
    public void recordedAndChosenAudioAreUploadedForThePage() throws Exception {
        Store store = Servers.freshStore();
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // the recorder's fixed paths are the device's /sdcard; the stories' recorder wants room for 100 MB
        assertTrue(new File("/sdcard").isDirectory() || new File("/sdcard").mkdirs());
        // Deleting the old wav makes the later length check measure only this recording.
        File wav = new File(Recorder.NewAudioName);
        wav.delete();
        // StatFs for external storage reports 1000000 total, free and available blocks, so the
        // recorder's free-space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        Audio.steadyMicrophone();
        // Type 1 opens the recorder dialog with minLength 1000 and maxLength 30000; tag 4 is used
        // to match the reply.
        call(web, "audioFunction", 1, "{\"minLength\":1000,\"maxLength\":30000}", "4");
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(R.id.wvar_pre_start).performClick();
        ImageView volume = recorder.findViewById(R.id.wvar_recording_left);
        assertTrue(Servers.waitFor(() -> volume.getDrawable() != null, 10000)); // the microphone's volume shows
        // Advances the main looper by two seconds while recording, so the recording has a length
        // before stop is pressed.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        recorder.findViewById(R.id.wvar_recording_stop).performClick();
        // listFiles()[0] assumes the record directory holds only this recording.
        File recorded = new File(Environment.getExternalStorageDirectory(), "com.jh.mvp/record").listFiles()[0];
        // once encoded, the mp3 is whole frames as long as the recording (LAME adds a header frame and its delay)
        assertTrue(Servers.waitFor(() -> Audio.wavSeconds(wav) > 0
                && Math.abs(Audio.mp3Seconds(recorded) - Audio.wavSeconds(wav)) < 0.1, 10000));
        // Play-upload sends the recording; the reply's businessJson holds fileInfo with the local
        // path and the network URL.
        recorder.findViewById(R.id.wvar_play_upload).performClick();
        JsonObject record = JsonParser.parseString(answer(web, "setAudioInfo", "4").get("businessJson").getAsString())
                .getAsJsonObject().getAsJsonObject("fileInfo");
        assertEquals(recorded.getPath(), record.get("fileLocalPath").getAsString());
        assertTrue(record.get("fileNetUrl").getAsString().endsWith(CoreStart.rows(store, "uploadedFiles").get(0).get("Path").getAsString()));

        // Type 2 starts a picker for result instead of recording; its result carries the filepath
        // and a fileSecond of 12 as extras.
        call(web, "audioFunction", 2, null, "5");
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null, 10000));
        Intent pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        File audio = new File(page.getCacheDir(), "note.mp3");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            // 512 zero bytes are enough, because only the name and the upload are checked.
            out.write(new byte[512]);
        }
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("filepath", audio.getPath()).putExtra("fileSecond", 12L));
        JsonObject answer = answer(web, "setAudioInfo", "5");
        assertEquals(10000, answer.get("code").getAsInt());
        JsonObject file = JsonParser.parseString(answer.get("businessJson").getAsString()).getAsJsonObject()
                .getAsJsonArray("fileInfos").get(0).getAsJsonObject();
        assertEquals("note.mp3", file.get("fileName").getAsString());
        List<JsonObject> uploaded = CoreStart.rows(store, "uploadedFiles");
        // The chosen file is the second upload, so its row is at index 1.
        assertEquals(2, uploaded.size());
        assertTrue(file.get("fileNetUrl").getAsString().endsWith(uploaded.get(1).get("Path").getAsString()));

        // videoFunction must answer 30001 and leave the page open.
        call(web, "videoFunction", 1, "{}", "6");
        assertEquals(30001, answer(web, "setVideoInfo", "6").get("code").getAsInt());
        assertFalse(page.isFinishing());
    }

    /** Job "upload local files": every file confirmed in the file browser is uploaded, and the page gets all their addresses. */
    @Test
    public void confirmedFilesAreAllUploaded() throws Exception {
        Store store = Servers.freshStore();
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        // BrowseModule and CheckModule are passed as strings; the call starts the file browser,
        // which is awaited as a started activity.
        call(web, "uploadFile", 1, "{\"BrowseModule\":\"0\",\"CheckModule\":\"1\"}", "7");
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null, 10000));
        List<FileInfo> picked = new java.util.ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            File file = new File(page.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            FileInfo info = new FileInfo();
            info.filePath = file.getPath();
            info.fileName = name;
            info.fileSize = file.length();
            picked.add(info);
        }
        // Confirming the two files through ConfirmFilesManager triggers the uploads and the reply
        // under tag 7.
        ConfirmFilesManager.getInstance().confirmFiles(picked);
        com.google.gson.JsonArray files = JsonParser.parseString(answer(web, "uploadFilesInfo", "7")
                .get("businessJson").getAsString()).getAsJsonArray();
        assertEquals(2, files.size());
        assertEquals(2, CoreStart.rows(store, "uploadedFiles").size());
        // Entries follow the confirmed order: the second one is b.txt and carries a webUrl.
        assertTrue(files.get(1).getAsJsonObject().get("localUrl").getAsString().endsWith("b.txt"));
        assertTrue(files.get(1).getAsJsonObject().has("webUrl"));
    }

    /** Job "small page helpers": the date picker opens at the page's time and OK gives the page the chosen moment. */
    @Test
    public void datePickerAnswersThePage() throws Exception {
        WebView web = openPage().findViewById(R.id.webviewpo_webview);
        // preTime is the moment the picker opens at, and the same value must come back as time.
        call(web, "showDatePickfunction", 1, "{\"preTime\":1700000040000}", "9");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Walks the dialog's views to the content's first child, then to its last child, and
        // clicks that child's second child as the OK button.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick();
        JsonObject answer = answer(web, "pickResult", "9");
        assertEquals(10000, answer.get("code").getAsInt());
        // No date is changed, so the answer's time equals preTime exactly.
        assertEquals(1700000040000L, JsonParser.parseString(answer.get("businessJson").getAsString()).getAsJsonObject()
                .get("time").getAsLong());
    }
}
