package com.jh.jhwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.content.Intent;
import android.webkit.WebView;

import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IRefreshJHWeb;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class WebviewTest {

    private static final String PAGE = "http://127.0.0.1:18080/pages/a.html";

    @Before
    public void setUp() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
    }

    private JHWebViewActivity openPage() {
        return openPage(PAGE);
    }

    private JHWebViewActivity openPage(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IStartJHWebViewActivity start = (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl("jhweb", "IStartJHWebViewActivity", null);
        start.startJHWebViewActivity(host, new JHWebViewData(url, "Page A"), false);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(JHWebViewActivity.class, next).setup().get();
    }

    /** Job "open a URL in a full-screen web page": the page's web view loads the URL with the login's user and org. */
    @Test
    public void fullScreenPageLoadsTheUrl() {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        assertEquals(PAGE + "?userId=u1&sessionId=&changeOrg=00000000-0000-0000-0000-000000000002",
                Shadows.shadowOf(web).getLastLoadedUrl());
    }

    private static String b64(String text) throws Exception {
        return URLEncoder.encode(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)), "UTF-8");
    }

    /** Job "the JS business bridge": a jhoabrowser call runs its native method; an unknown one is refused. */
    @Test
    public void bridgeRunsKnownMethodsAndRefusesOthers() throws Exception {
        JHWebViewActivity page = openPage();
        WebView web = page.findViewById(R.id.webviewpo_webview);
        String business = "{\"businessType\":0,\"businessJson\":\"{\\\"ToastContent\\\":\\\"saved\\\",\\\"Length\\\":0}\"}";
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jhoabrowser://showToastFunction?b=" + b64(business) + "&t=" + b64("tag1")));
        assertTrue(Servers.waitFor(() -> "saved".equals(ShadowToast.getTextOfLatestToast()), 5000));

        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "jhoabrowser://noSuchFunction?b=" + b64(business) + "&t=" + b64("tag2"));
        assertTrue(Servers.waitFor(() -> page.getString(R.string.toast_unsupported)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Job "pay from a web page": leaving a payment page asks first, then closes it and opens the user's orders. */
    @Test
    public void leavingAPaymentPageOpensMyOrders() {
        JHWebViewActivity page = openPage("http://127.0.0.1:18080/Mobile/Payment?orderId=9");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认放弃支付", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        Intent orders = Shadows.shadowOf(page).getNextStartedActivity();
        JHWebViewData data = (JHWebViewData) orders.getSerializableExtra(JHWebviewConstants.PASSDATA);
        assertEquals("http://127.0.0.1:18080/Mobile/MyOrderList?user=u1", data.getUrl());
    }

    /** Job "receive OA notices": the notice broadcast opens its URL in a web page. */
    @Test
    public void oaNoticeBroadcastOpensItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        Intent notice = new Intent(app.getPackageName() + "com.jh.oaNotice.action");
        notice.putExtra("com.jh.oaNotice.new", "http://127.0.0.1:18080/oa/task/5");
        app.sendBroadcast(notice);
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
        String home = Shadows.shadowOf(web).getLastLoadedUrl();
        IRefreshJHWeb refresh = (IRefreshJHWeb) ImplerControl.getInstance().getImpl("jhweb", "IRefreshJHWeb", null);
        refresh.reFresh("http://127.0.0.1:18080/pages/b.html");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/pages/b.html", Shadows.shadowOf(web).getLastLoadedUrl());
        refresh.reFreshHomePage();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(home, Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
