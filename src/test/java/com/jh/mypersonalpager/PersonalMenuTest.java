package com.jh.mypersonalpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.mypersonalpager.activity.FavouriteTabActivity;
import com.jh.mypersonalpager.pagerslideview.PagerSlideView;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.gold.StoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.Store;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class PersonalMenuTest {

    /**
     * Answers the first extra of type JHWebViewData under any key, or null when there is none.
     */
    private static JHWebViewData page(Intent intent) {
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof JHWebViewData) {
                return (JHWebViewData) value;
            }
        }
        return null;
    }

    /** The user's own personal page, as a new process builds its menu (the menu binder is process-wide). */
    private static MyPersonalPagerActivity myPage() throws Exception {
        MenuBinder.release();
        Intent mine = new Intent(AppSystem.getInstance().getContext(), MyPersonalPagerActivity.class).putExtra("userid", "u1");
        return Robolectric.buildActivity(MyPersonalPagerActivity.class, mine).setup().get();
    }

    /** Taps the page's menu row of that name; answers the screen it opens. */
    private static Intent tap(Activity page, String entry) {
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the entry, ignoring case. The
        // first match is tapped, and no match throws.
        page.getWindow().getDecorView().findViewsWithText(rows, entry, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // The started screen is read from the application's shadow.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Job "personal-page menu actions": "my orders" opens the user's order page, and asks a logged-out user to log in. */
    @Test
    public void myOrdersOpensTheOrderPageOrAsksLogin() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        MyPersonalPagerActivity page = myPage();
        // The orders entry with the user logged in must open a web page, not the login screen.
        JHWebViewData data = page(tap(page, "我的订单"));
        assertNotNull(data);
        // Only the start (user and userId) and the end (esAppId) are pinned. Whatever comes
        // between them is left free.
        assertTrue(data.getUrl(), data.getUrl().startsWith("http://127.0.0.1:" + server.StandInServer.port() + "/Mobile/MyOrderList?user=u1&userId=u1"));
        assertTrue(data.getUrl().endsWith("&esAppId=" + AppSystem.getInstance().getAppId()));

        // Clearing the login tag is enough to count as logged out: the same page, tapped again,
        // must ask for the login.
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        assertEquals(LoginActivity.class.getName(), tap(page, "我的订单").getComponent().getClassName());
    }

    /** Job "personal page with QR code": without a QR code the service's refusal is shown; with one a tap shows it. */
    @Test
    public void qrCodeIsRefusedOrShown() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        StoreRows.put(store, "users", "{UserId:'u1',Name:'Una'}");
        Intent mine = new Intent(AppSystem.getInstance().getContext(), MyPersonalPagerActivity.class).putExtra("userid", "u1");
        ActivityController<MyPersonalPagerActivity> controller = Robolectric.buildActivity(MyPersonalPagerActivity.class, mine).setup();
        MyPersonalPagerActivity page = controller.get();
        // the user's profile is fetched on the first start; the QR code is asked for once it is known
        assertTrue(Servers.waitFor(() -> UserInfoController.getDefault().getBasicFromCacheAndSp() != null, 20000));
        // Restarting runs the start-side code again, now that the profile is known, which is when
        // the QR code is asked for.
        controller.pause().stop().restart().start().resume();
        // The answer arrives asynchronously, so the click is repeated on each poll until the
        // refusal toast shows.
        assertTrue(Servers.waitFor(() -> {
            page.findViewById(R.id.my_qr_code).performClick();
            return "no QR code for this user".equals(ShadowToast.getTextOfLatestToast());
        }, 20000));

        // The stored user gains a QR code url, and another restart fetches it, so the tap now
        // shows a dialog.
        store.find("users", "UserId", "u1").addProperty("QRCodeUrl", "http://127.0.0.1:" + server.StandInServer.port() + "/qr/u1.png");
        controller.pause().stop().restart().start().resume();
        assertTrue(Servers.waitFor(() -> {
            page.findViewById(R.id.my_qr_code).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing();
        }, 20000));
    }

    /** Job "personal page": another user's page keeps showing that user's name once the viewer's own profile is known. */
    @Test
    public void anotherUsersPageShowsThatUser() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        StoreRows.put(store, "users", "{UserId:'u1',Name:'Una'}");
        Intent other = new Intent(AppSystem.getInstance().getContext(), MyPersonalPagerActivity.class)
                .putExtra("userid", "u2").putExtra("username", "Vic");
        ActivityController<MyPersonalPagerActivity> controller = Robolectric.buildActivity(MyPersonalPagerActivity.class, other).setup();
        assertTrue(Servers.waitFor(() -> UserInfoController.getDefault().getBasicFromCacheAndSp() != null, 20000));
        // The restart comes after the viewer's own profile ("Una") is known. The name must still
        // be the viewed user's "Vic".
        controller.pause().stop().restart().start().resume();
        assertEquals("Vic", ((android.widget.TextView) controller.get().findViewById(R.id.my_name)).getText().toString());
    }

    /** Job "show my favourites": the page's entry opens tabs from the news and goods-mine components (no stories component here). */
    @Test
    public void favouritesHaveATabPerComponent() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        Intent open = tap(myPage(), "我的收藏");
        FavouriteTabActivity favourites = Robolectric.buildActivity(FavouriteTabActivity.class, open).setup().get();
        android.support.v4.view.PagerAdapter tabs = ((PagerSlideView) favourites.findViewById(R.id.viewPager)).getPager().getAdapter();
        // Three tabs in this order: news, goods, shop.
        assertEquals(3, tabs.getCount());
        assertEquals(favourites.getString(R.string.news_favourite_title), tabs.getPageTitle(0));
        assertEquals(favourites.getString(R.string.goods_favourite_title), tabs.getPageTitle(1));
        assertEquals(favourites.getString(R.string.shop_favourite_title), tabs.getPageTitle(2));
    }
}
