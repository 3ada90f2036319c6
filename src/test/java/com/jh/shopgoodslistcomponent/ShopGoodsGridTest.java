/*
 * Robolectric tests drive the shop goods component through ImplerControl lookups. Most tests seed
 * a new Store with goods rows keyed by AppId, build a host activity, and take the component's grid
 * view or tab fragment. They then poll the adapter's goods list until the expected rows arrive,
 * and only then assert on names, clicks, sorting or visibility. The two filter tests seed nothing;
 * they capture the QueryActCommodityCDTO that ChooseConditionView passes to its callback. Private
 * helpers build the filter, fill and submit its popup, and use reflection to patch the activity
 * thread and package manager so the tab fragment can embed activities.
 */
package com.jh.shopgoodslistcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.shopgoodslistcomponent.adapter.ShopGoodsListAdapter;
import com.jh.shopgoodslistcomponent.ui.ChooseConditionView;
import com.jh.shopgoodslistcomponent.ui.model.QueryActCommodityCDTO;
import com.jh.shopgoodslistcomponentinterface.interfaces.INewGridView;
import com.jh.templateinterface.interfaces.IShowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import server.Store;
import testsupport.Servers;

/**
 * All six tests run under testsupport.AppTestRunner, and each calls CoreStart.started() before it
 * touches the component.
 */
@RunWith(testsupport.AppTestRunner.class)
public class ShopGoodsGridTest {

    /** The home shop grid shows the app's own goods and a tap opens the goods detail. */
    @Test
    public void shopGridShowsTheShopsGoodsAndOpensOne() throws Exception {
        // Each test starts from Servers.freshStore(), so the size checks below count only the rows
        // this test adds.
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.addRow(store, "goods", "{AppId:'" + AppSystem.getInstance().getAppId() + "',Id:'g1',Name:'Tea',Price:5,Stock:3}");
        // This row carries the app id 'other'. Waiting for exactly one row below shows the grid
        // keeps only rows whose AppId matches this app.
        CoreStart.addRow(store, "goods", "{AppId:'other',Id:'g2',Name:'Elsewhere',Price:6,Stock:3}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The third getImpl argument is null here, while the price-sort test names
        // "ShopGoodsGridView". getActivityView's result is cast to View before the grid is looked
        // up by id.
        View grid = (View) ((INewGridView) ImplerControl.getInstance().getImpl("ShopGoodsListcomponent", "INewGridView", null))
                .getActivityView(host, null);
        GridView goods = grid.findViewById(R.id.activity_listview);
        ShopGoodsListAdapter adapter = (ShopGoodsListAdapter) goods.getAdapter();
        // The goods arrive asynchronously, so the test polls for up to 10000 ms until the adapter
        // holds exactly one row before it reads any name.
        assertTrue(Servers.waitFor(() -> adapter.getGoodListResDTOs() != null && adapter.getGoodListResDTOs().size() == 1, 10000));
        assertEquals("Tea", adapter.getGoodListResDTOs().get(0).getName());
        // The item is clicked with a null view at position 0. The assertion only checks that some
        // activity was started from the host, not which one.
        goods.performItemClick(null, 0, 0);
        assertNotNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** Offline, the home shop grid shows the goods that the last load cached. */
    @Test
    public void shopGridShowsTheCachedGoodsOffline() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.addRow(store, "goods", "{AppId:'" + AppSystem.getInstance().getAppId() + "',Id:'g1',Name:'Tea',Price:5,Stock:3}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same INewGridView impl is asked twice, once online and once after the network is
        // removed. The second view can only show what the first load left behind.
        INewGridView grids = (INewGridView) ImplerControl.getInstance().getImpl("ShopGoodsListcomponent", "INewGridView", null);
        ShopGoodsListAdapter online = (ShopGoodsListAdapter) ((GridView) ((View) grids.getActivityView(host, null))
                .findViewById(R.id.activity_listview)).getAdapter();
        // The online load must finish first; otherwise nothing would be cached for the offline
        // view to show.
        assertTrue(Servers.waitFor(() -> online.getGoodListResDTOs() != null && online.getGoodListResDTOs().size() == 1, 10000));
        // Clearing the active network info makes ConnectivityManager report no connection for the
        // second getActivityView call.
        Shadows.shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GridView offline = ((View) grids.getActivityView(host, null)).findViewById(R.id.activity_listview);
        // Offline, the grid stays visible and its first row is the Tea row from the earlier load.
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals("Tea", ((ShopGoodsListAdapter) offline.getAdapter()).getGoodListResDTOs().get(0).getName());
    }

    /** The shop goods list sorts by price: the first tap asks ascending, the second descending. */
    @Test
    public void shopGoodsListSortsByPriceBothWays() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        String app = AppSystem.getInstance().getAppId();
        // The prices 5, 8 and 3 are added in an order that is neither ascending nor descending, so
        // each sort must change the first row. Ascending puts Pot (3) first; descending puts Cup
        // (8) first.
        CoreStart.addRow(store, "goods", "{AppId:'" + app + "',Id:'g1',Name:'Tea',Price:5,Stock:3}");
        CoreStart.addRow(store, "goods", "{AppId:'" + app + "',Id:'g2',Name:'Cup',Price:8,Stock:3}");
        CoreStart.addRow(store, "goods", "{AppId:'" + app + "',Id:'g3',Name:'Pot',Price:3,Stock:3}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = (View) ((INewGridView) ImplerControl.getInstance().getImpl("ShopGoodsListcomponent", "INewGridView",
                "ShopGoodsGridView")).getActivityView(host, null);
        ShopGoodsListAdapter adapter = (ShopGoodsListAdapter) ((GridView) view.findViewById(R.id.activity_listview)).getAdapter();
        // The sort clicks are only meaningful once all three rows have loaded; otherwise the
        // first-row check could pass on a partial list.
        assertTrue(Servers.waitFor(() -> adapter.getGoodListResDTOs() != null && adapter.getGoodListResDTOs().size() == 3, 10000));
        // The price sort control comes from com.pelmedor.commonlib.R, not the component's own R.
        View price = view.findViewById(com.pelmedor.commonlib.R.id.price_sort);
        price.performClick();
        // The ascending result must be seen before the second tap, because both answers are
        // checked on the same adapter.
        assertTrue(Servers.waitFor(() -> "Pot".equals(adapter.getGoodListResDTOs().get(0).getName()), 10000));
        price.performClick();
        assertTrue(Servers.waitFor(() -> "Cup".equals(adapter.getGoodListResDTOs().get(0).getName()), 10000));
    }

    /** Job "shop goods list as a main-screen tab": the tab embeds the app's own shop goods list, without its back button. */
    @Test
    public void shopTabEmbedsTheAppsGoodsList() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // Besides the other-app row below, this row has a Pic URL on the local test server, so the
        // tab's list binds an image address.
        CoreStart.addRow(store, "goods", "{AppId:'" + AppSystem.getInstance().getAppId() + "',Id:'g1',Name:'Tea',Pic:'http://127.0.0.1:18080/g1.png',Price:5,Stock:3}");
        CoreStart.addRow(store, "goods", "{AppId:'other',Id:'g2',Name:'Elsewhere',Price:6,Stock:3}");
        // The tab fragment comes from the IShowFragment impl and is keyed by the component name.
        Fragment tab = ((IShowFragment) ImplerControl.getInstance().getImpl("ShopGoodsListcomponent", "IShowFragment", null))
                .getFragment("ShopGoodsListcomponent");
        // Runs before the FragmentActivity is built and the fragment is committed, so the patched
        // system context and package manager are in place when the tab builds its view.
        letActivitiesEmbed();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so tab.getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab uses a different adapter class, com.jh.qgp.goods.adapter.ShopGoodsListAdapter.
        // It sits under commonlib's gridview id, not under activity_listview.
        com.jh.qgp.goods.adapter.ShopGoodsListAdapter goods = (com.jh.qgp.goods.adapter.ShopGoodsListAdapter)
                ((GridView) tab.getView().findViewById(com.pelmedor.commonlib.R.id.gridview)).getAdapter();
        assertTrue(Servers.waitFor(() -> goods.getGoodListResDTOs() != null && goods.getGoodListResDTOs().size() == 1, 10000));
        assertEquals("Tea", goods.getGoodListResDTOs().get(0).getName());
        // In the embedded list, the back button is expected to be GONE.
        assertEquals(View.GONE, tab.getView().findViewById(com.pelmedor.commonlib.R.id.include_nav_save_button_return).getVisibility());
    }

    /** The shop goods list's filter: a price range submitted, then removed and submitted again, sends no price bound. */
    @Test
    public void removedPriceRangeSendsNoBound() throws Exception {
        // These tests only read what the filter's callback receives, so no store rows are seeded.
        CoreStart.started();
        AtomicReference<QueryActCommodityCDTO> sent = new AtomicReference<>();
        ChooseConditionView filter = filter(sent);
        submit(filter, "5", "10");
        // The second submit, with both fields empty, replaces the captured query. Both bounds must
        // then read 0, which the assertions treat as "no bound"; the delta is 0.
        submit(filter, "", "");
        assertEquals(0, sent.get().getMinPrice(), 0);
        assertEquals(0, sent.get().getMaxPrice(), 0);
    }

    /** A lone "." typed as the lowest price (the decimal keyboard allows it) sends no lower bound. */
    @Test
    public void lonePointPriceSendsNoBound() throws Exception {
        CoreStart.started();
        AtomicReference<QueryActCommodityCDTO> sent = new AtomicReference<>();
        // A lone "." gives no lower bound, so min stays 0 while the max of 10 is kept.
        submit(filter(sent), ".", "10");
        assertEquals(0, sent.get().getMinPrice(), 0);
        assertEquals(10, sent.get().getMaxPrice(), 0);
    }

    /**
     * Builds a ChooseConditionView in SHOP mode on a new activity. It passes the activity's
     * content view and a new empty View. Each later submit overwrites the query held in sent, so
     * callers see only the latest one.
     */
    private static ChooseConditionView filter(AtomicReference<QueryActCommodityCDTO> sent) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseConditionView filter = new ChooseConditionView(host, host.findViewById(android.R.id.content), new View(host), ChooseConditionView.SHOP);
        // The callback ignores appId and loadApps and keeps only the query.
        filter.setCallback((appId, loadApps, query) -> sent.set(query));
        return filter;
    }

    /** Opens the filter, types the prices and submits. */
    private static void submit(ChooseConditionView filter, String min, String max) {
        // The return value is ignored; the call is needed so the popupWindow field holds a window
        // whose content view can be read next.
        filter.getPopupWindow();
        View popup = filter.popupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.choose_price_min)).setText(min);
        ((EditText) popup.findViewById(R.id.choose_price_max)).setText(max);
        // Submitting reads the two EditTexts, so both setText calls must come before the click.
        popup.findViewById(R.id.choose_submit).performClick();
    }

    /** What SDK 35's LocalActivityManager launch needs and Robolectric lacks: the activity thread's system context, and a
     *  package manager that answers which package is the SDK sandbox (none of this app's). */
    private static void letActivitiesEmbed() throws Exception {
        // currentActivityThread is static, hence invoke(null).
        Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        java.lang.reflect.Field system = thread.getClass().getDeclaredField("mSystemContext");
        system.setAccessible(true);
        // mSystemContext is pointed at the application's base context.
        system.set(thread, RuntimeEnvironment.getApplication().getBaseContext());
        Object pm = RuntimeEnvironment.getApplication().getPackageManager();
        java.lang.reflect.Field remote = pm.getClass().getDeclaredField("mPM");
        remote.setAccessible(true);
        // The original IPackageManager held in mPM is saved so the proxy can forward to it.
        Object real = remote.get(pm);
        Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
        // The proxy answers getSdkSandboxPackageName itself with a fixed package name. It forwards
        // every other method to the saved object through method.invoke(real, args).
        remote.set(pm, java.lang.reflect.Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] {ipm},
                (proxy, method, args) -> "getSdkSandboxPackageName".equals(method.getName()) ? "com.android.sdksandbox" : method.invoke(real, args)));
    }
}
