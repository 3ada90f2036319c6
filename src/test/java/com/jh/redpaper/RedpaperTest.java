package com.jh.redpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.jh.redpaper.activity.RedpaperActivity;
import com.jh.redpaperinterface.constants.RedpaperConstants;
import com.jh.redpaperinterface.interfaces.IStartRedPaperHtml;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class RedpaperTest {

    @Before
    public void setUp() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        // The permission is granted before every test, so RedpaperActivity runs with phone-state
        // access already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Job "wallet and red-packet pages": a red-packet notice opens the remind-wallet page of the user and message. */
    @Test
    public void noticeOpensTheRemindWalletPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IStartRedPaperHtml impl = (IStartRedPaperHtml) ImplerControl.getInstance()
                .getImpl(RedpaperConstants.REDPAPERCOMPONENTNAME, "IStartRedPaperHtml", null);
        // "m7" must come back as msgId in the page URL, and the user id comes from the login as
        // "u1".
        Intent intent = impl.getStartRedPaperHtmlInstent(host, "m7", "notice");
        RedpaperActivity page = Robolectric.buildActivity(RedpaperActivity.class, intent).setup().get();
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webviewpo_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/Wallet/RemindWallet?userId=u1&appId="));
        assertTrue(url, url.contains("&msgId=m7&"));
        assertEquals("红包", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
