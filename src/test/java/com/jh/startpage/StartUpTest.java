package com.jh.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jh.admanagerinterface.dto.PlatformADDto;
import com.jh.app.CoreStart;
import com.jh.baiduadscomponent.BaiduADShow;
import com.jh.common.app.application.AppSystem;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.startpage.activity.InitAcitivity;
import com.jh.startpage.analytical.StartUpControllerImpl;
import com.jh.startpage.reflect.ADManagerRefectManager;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;
import testsupport.Views;

@RunWith(AppTestRunner.class)
public class StartUpTest {

    /** Job "run configured start-up actions": with no blocking action the app's main screen (format.xml) opens. */
    @Test
    public void startUpOpensTheMainScreenOfTheLayoutType() throws Exception {
        CoreStart.started();
        // A bare Activity host, so the only started activity recorded is the one execute opens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StartUpControllerImpl.getInstance().execute(host);
        // getNextStartedActivity also consumes the intent; if nothing was started, this line fails
        // with a NullPointerException rather than an assertion message.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job "show the start page with a splash ad": with no ad the ad view stays hidden, and skip opens the main screen. */
    @Test
    public void splashWithoutAnAdSkipsToTheMainScreen() throws Exception {
        CoreStart.started();
        InitAcitivity start = Robolectric.buildActivity(InitAcitivity.class).setup().get();
        // The ad view is the first child of advertiseview.
        assertEquals(View.GONE, ((ViewGroup) start.findViewById(R.id.advertiseview)).getChildAt(0).getVisibility());
        start.findViewById(R.id.btnSkip).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Skip must also finish the start page, not only open the main screen.
        assertTrue(start.isFinishing());
    }

    /** Coming back to the start page keeps the countdown at one step a second. */
    @Test
    public void countdownKeepsItsPaceAfterAPause() throws Exception {
        CoreStart.started();
        org.robolectric.android.controller.ActivityController<InitAcitivity> start =
                Robolectric.buildActivity(InitAcitivity.class).setup();
        // Pausing and resuming must neither restart nor double the countdown.
        start.pause().resume();
        // After 2.5 s of looper time nothing has opened, and by 3.5 s the main screen has. So the
        // countdown ends between the two: a doubled pace would fire early, a restart late.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(start.get()).getNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job "set the start-page background, theme and app icon": the server's icon of the app is kept for sharing. */
    @Test
    public void startPageKeepsTheAppIcon() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // The row's AppId matches the running app, so the start page picks up this icon.
        CoreStart.addRow(store, "apps", "{\"AppId\":\"" + AppSystem.getInstance().getAppId()
                + "\",\"Icon\":\"http://127.0.0.1:18080/files/icon.png\"}");
        InitAcitivity start = Robolectric.buildActivity(InitAcitivity.class).setup().get();
        SharedPreferences icon = start.getSharedPreferences("shareappicon", Context.MODE_PRIVATE);
        // Polls up to 10 s because the icon is saved after a background request.
        assertTrue(Servers.waitFor(() -> "http://127.0.0.1:18080/files/icon.png".equals(icon.getString("shareappicon", null)), 10000));
    }

    /** Job "fetch the ad-platform configuration": the start page keeps the splash position's platform with its ids, and shows its splash next time. */
    @Test
    public void startPageKeepsTheAdPlatforms() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // FlowAllocation gives ad position 0 to platform 1 at rate "100". SDKConfigDic gives
        // platform 1 app id "bd-app" and, for position 0, ad id "splash-7".
        store.add("adConfig", com.google.gson.JsonParser.parseString("{\"AppId\":\"" + AppSystem.getInstance().getAppId()
                + "\",\"FlowAllocation\":[{\"Key\":0,\"Value\":[{\"Key\":1,\"Value\":\"100\"}]}],"
                + "\"SDKConfigDic\":[{\"Key\":1,\"Value\":{\"AppId\":\"bd-app\",\"AdPosConfig\":[{\"Key\":0,\"Value\":\"splash-7\"}]}}]}")
                .getAsJsonObject());
        InitAcitivity start = Robolectric.buildActivity(InitAcitivity.class).setup().get();
        // Arguments are platform "1" and position "0". The wait also needs the app id set, not
        // only the entry present.
        assertTrue(Servers.waitFor(() -> ADManagerRefectManager.getSepecialConfig(start, "1", "0") != null
                && ADManagerRefectManager.getSepecialConfig(start, "1", "0").getAdappid() != null, 10000));
        PlatformADDto splash = ADManagerRefectManager.getSepecialConfig(start, "1", "0");
        assertEquals("splash-7", splash.getAdId());
        assertEquals("bd-app", splash.getAdappid());
        assertEquals("100", splash.getAdRate());
        assertEquals("1", ADManagerRefectManager.getADPlat(start, "0"));

        // the next start shows that platform's splash: the Baidu component gets the app id and the ad position
        InitAcitivity next = Robolectric.buildActivity(InitAcitivity.class).setup().get();
        BaiduADShow.Placeholder ad = Views.find(next.findViewById(R.id.init_layout), BaiduADShow.Placeholder.class);
        assertEquals("bd-app", ad.appId);
        assertEquals("splash-7", ad.adPositionId);
    }

    /** Job "reach the ad component from a screen": the start page shows the component's ad, counts it as seen once it slides in, and a click opens its page. */
    @Test
    public void splashShowsTheAdComponentsAd() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // The image file is served first, so the ad's ImageUrl can load.
        store.add("files", com.google.gson.JsonParser.parseString("{\"name\":\"splash.png\",\"content\":\"png\"}").getAsJsonObject());
        store.add("ads", com.google.gson.JsonParser.parseString("{\"ADId\":\"s1\",\"AppId\":\"" + AppSystem.getInstance().getAppId()
                + "\",\"ProductType\":0,\"ImageUrl\":\"http://127.0.0.1:18080/files/splash.png\",\"URL\":\"http://127.0.0.1:18080/promo?id=1\"}")
                .getAsJsonObject());
        InitAcitivity start = Robolectric.buildActivity(InitAcitivity.class).setup().get();
        View ad = ((ViewGroup) start.findViewById(R.id.advertiseview)).getChildAt(0);
        // The ad view turns visible only once its image has arrived.
        assertTrue(Servers.waitFor(() -> ad.getVisibility() == View.VISIBLE, 10000));
        View slider = start.findViewById(R.id.startpager_ll);
        // At most 40 steps of 200 ms (8 s of looper time). The loop stops as soon as the slide-in
        // animation has ended, since the view is counted as seen only after that.
        for (int i = 0; i < 40 && (slider.getAnimation() == null || !slider.getAnimation().hasEnded()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
        // A submission row for ad s1 is the impression being counted.
        assertTrue(Servers.waitFor(() -> store.find("adSubmissions", "ADId", "s1") != null, 10000));
        ad.performClick();
        // The click must open a web screen whose PASSDATA carries the ad's URL.
        Intent page = Shadows.shadowOf(start).getNextStartedActivity();
        JHWebViewData data = (JHWebViewData) page.getSerializableExtra(JHWebviewConstants.PASSDATA);
        assertEquals("http://127.0.0.1:18080/promo?id=1", data.getUrl());
    }
}
