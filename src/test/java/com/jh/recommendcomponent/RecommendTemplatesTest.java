/*
 * Robolectric tests drive the recommend and template components end to end through their component
 * interfaces, looked up by name from ImplerControl, against a fresh fake server store that each
 * test seeds with rows first. Each test calls Servers.freshStore and CoreStart.started before
 * anything else, then builds host activities and asks a factory for a view, fragment or adapter.
 * Results arrive asynchronously, so assertions poll with Servers.waitFor and a millisecond
 * timeout. Clicks are checked through the next intent recorded by the host's Robolectric shadow,
 * and the helpers at the end read the grid's item names and the cache's observer count.
 */
package com.jh.recommendcomponent;

import static testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jh.app.CoreStart;
import com.jh.cache.CacheController;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.common.fragment.CommonTemplateFragment;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.RecyclerViewV;
import com.jh.shopgoodslistcomponent.adapter.ShopGoodsListAdapter;
import com.jh.shopgoodslistcomponentinterface.interfaces.INewGridView;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.Store;
import testsupport.Servers;

@RunWith(testsupport.AppTestRunner.class)
public class RecommendTemplatesTest {

    /** The recommend strip shows the goods the server lists for the app's promo app, one cell each; a tap opens the goods. */
    @Test
    public void recommendStripShowsThePromoAppsGoods() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        CoreStart.addRow(store, "promoApps", "{AppId:'" + AppSystem.getInstance().getAppId() + "',PromoAppId:'promo1'}");
        // Only the promo1 rows can show: the promo mapping above ties this app to promo1, and the
        // promo2 row below belongs to another app. BizJsonStr holds a JSON object as an escaped
        // string, so each \\\" in Java becomes \" in the row text.
        CoreStart.addRow(store, "sideslip", "{AppId:'promo1',BizType:1,BizJsonStr:'{\\\"ComdtyId\\\":\\\"g1\\\",\\\"ComdtyPic\\\":\\\"http://127.0.0.1:18080/g1.png\\\",\\\"ComdtyName\\\":\\\"Tea\\\",\\\"Price\\\":\\\"5\\\"}'}");
        CoreStart.addRow(store, "sideslip", "{AppId:'promo1',BizType:1,BizJsonStr:'{\\\"ComdtyId\\\":\\\"g2\\\",\\\"ComdtyPic\\\":\\\"http://127.0.0.1:18080/g2.png\\\",\\\"ComdtyName\\\":\\\"Cup\\\",\\\"Price\\\":\\\"8\\\"}'}");
        CoreStart.addRow(store, "sideslip", "{AppId:'promo2',Title:'Not ours',BizType:1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        INewRecommendView factory = (INewRecommendView) ImplerControl.getInstance()
                .getImpl("Recommendcomponent", "INewRecommendView", null);
        View strip = (View) factory.getRecommendView(host, "Recommend");
        host.setContentView(strip);
        RecyclerView list = (RecyclerView) find(strip, RecyclerView.class);
        // Two cells are expected because only the two promo1 sideslip rows match; the row for
        // promo2 must be left out.
        assertTrue(Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000));
        // Waits up to two seconds for the first cell to be laid out, so that the click below has a
        // view holder to reach.
        Servers.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap on a cell must start an activity from the host; only the existence of that intent
        // is checked.
        assertNotNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** A screen made again (e.g. on rotation) gets a strip of its own, not the one that holds the gone screen. */
    @Test
    public void recreatedScreenGetsItsOwnRecommendStrip() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        INewRecommendView factory = (INewRecommendView) ImplerControl.getInstance()
                .getImpl("Recommendcomponent", "INewRecommendView", null);
        org.robolectric.android.controller.ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.get().setContentView((View) factory.getRecommendView(first.get(), "Recommend"));
        // The first host is fully destroyed before the factory is asked again, which mimics a
        // screen being torn down and rebuilt.
        first.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        View strip = (View) factory.getRecommendView(again, "Recommend");
        // The new strip must be built on the new activity's context, not on the destroyed one.
        assertEquals(again, strip.getContext());
        again.setContentView(strip);
    }

    /** The related list pages the item-recommendation server's goods twenty at a time; loading more appends the rest. */
    @Test
    public void relatedListPagesTheRelatedGoods() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // Twenty-five rows make one full first page of twenty plus a second, partial page of five.
        for (int i = 0; i < 25; i++) {
            CoreStart.addRow(store, "relatedGoods", "{AppId:'" + AppSystem.getInstance().getAppId() + "',itemid:'g" + i
                    + "',name:'Goods " + i + "',price:'" + i + ".00'}");
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        INewRelatedView factory = (INewRelatedView) ImplerControl.getInstance().getImpl("Recommendcomponent", "INewRelatedView", null);
        RecyclerViewV related = (RecyclerViewV) factory.getRelatedView(host, "GuessULike");
        android.widget.LinearLayout root = new android.widget.LinearLayout(host);
        root.addView(related);
        host.setContentView(root);
        RecyclerView list = (RecyclerView) find(related, RecyclerView.class);
        assertTrue(Servers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20, 10000));
        // UP_LOAD asks for the next page; with 25 rows and pages of 20 it appends the last 5,
        // giving 25 items in total.
        related.getData(ActionTypeEnum.UP_LOAD);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getItemCount() == 25, 10000));
    }



    /** Each business page reads its template from pagetemplate.xml; only list pages get a fragment, only search an adapter. */
    @Test
    public void templatesFollowPagetemplateXml() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        // Template ids come from pagetemplate.xml: "template" maps to 2 and "shopgoodslist" to 1.
        assertEquals("2", TemplateParseXmlUtils.getInstance().getTmeplateByBussiness("template"));
        assertEquals("1", TemplateParseXmlUtils.getInstance().getTmeplateByBussiness("shopgoodslist"));
        IGetTemplateView templates = (IGetTemplateView) ImplerControl.getInstance().getImpl("Templates", "IGetTemplateView", null);
        // Only the list page with template 1 yields a fragment; search with the same id, or
        // shopgoodslist with id 0, yields null.
        assertTrue(templates.getTemplateView("shopgoodslist", "1") instanceof CommonTemplateFragment);
        assertNull(templates.getTemplateView("searchgoodslist", "1"));
        assertNull(templates.getTemplateView("shopgoodslist", "0"));
        // Search pages get an adapter instead, here for template 2, with a null third argument.
        assertNotNull(templates.getTemplateAdapter("searchgoodslist", "2", null));
    }

    /** Job "goods-list page chosen by template": a shop's page and a category's page get the template's grid fragment,
     *  which lists the goods from the caller and re-asks them by price from its order-by bar, up then down. */
    @Test
    public void shopPageTemplateListsTheGoodsAndSortsByPrice() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // Tea costs 5 and Pot costs 3, so an ascending price sort puts Pot first and a descending
        // sort puts Tea first.
        CoreStart.addRow(store, "goods", "{AppId:'shop1',Id:'g1',Name:'Tea',Pic:'http://127.0.0.1:18080/g1.png',Price:5,Stock:3,CategoryId:'c1'}");
        CoreStart.addRow(store, "goods", "{AppId:'shop1',Id:'g2',Name:'Pot',Pic:'http://127.0.0.1:18080/g2.png',Price:3,Stock:3,CategoryId:'c1'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((IGoodsShowInterface) ImplerControl.getInstance().getImpl("qgpgoodscomponent", "IGoodsShowInterface", null)).gotoShopGoodsListActivity(host, new ShopGoodsListTransInfo("shop1", "Tea house", null));
        // The shop list activity is built from the intent that gotoShopGoodsListActivity started
        // from the host.
        sortsByPriceBothWays(Robolectric.buildActivity(ShopGoodsListActivityNew.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get());
        // The same check then runs on the category list for c1, which holds both goods.
        com.jh.qgp.goodssort.util.GoodsSortInterface.startCategoryGoodsListActivity(host, "Tea", "c1");
        sortsByPriceBothWays(Robolectric.buildActivity(com.jh.qgp.goodssort.factory.CategoryGoodsListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get());
    }

    /**
     * Checks that a list activity nests a CommonTemplateFragment inside its page fragment, then
     * taps the price sort twice: the first tap must bring Pot (price 3) to the top, the second Tea
     * (price 5).
     */
    private static void sortsByPriceBothWays(FragmentActivity list) throws Exception {
        Fragment page = list.getSupportFragmentManager().findFragmentById(com.pelmedor.commonlib.R.id.fragment_container);
        Fragment template = page.getChildFragmentManager().findFragmentById(com.pelmedor.commonlib.R.id.template_container);
        assertTrue(template instanceof CommonTemplateFragment);
        GridView grid = template.getView().findViewById(com.pelmedor.commonlib.R.id.gridview);
        // A non-null item at position 1 means both goods have loaded before any sort is tried.
        assertTrue(Servers.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItem(1) != null, 10000));
        template.getView().findViewById(com.pelmedor.commonlib.R.id.price_sort).performClick();
        assertTrue(Servers.waitFor(() -> "Pot".equals(name(grid.getAdapter().getItem(0))), 10000));
        template.getView().findViewById(com.pelmedor.commonlib.R.id.price_sort).performClick();
        assertTrue(Servers.waitFor(() -> "Tea".equals(name(grid.getAdapter().getItem(0))), 10000));
    }

    /**
     * Shop pages hold CommodityListDTO items; any other item is cast to CategoryGoodsResDTO, so an
     * item of a third type throws ClassCastException.
     */
    private static String name(Object goods) {
        return goods instanceof com.jh.qgp.goods.dto.shop.CommodityListDTO ? ((com.jh.qgp.goods.dto.shop.CommodityListDTO) goods).getName()
                : ((com.jh.qgp.goodssort.dto.CategoryGoodsResDTO) goods).getName();
    }

    /** Job "component start-up hooks": the template component, started with the app, lets go of the page-template
     *  cache's observer when the app ends. */
    @Test
    public void templateComponentDetachesItsCacheObserverWhenTheAppEnds() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        // Looking up a template first makes the component attach its observer to the pagetemplate
        // cache, so the count below includes it.
        TemplateParseXmlUtils.getInstance().getTmeplateByBussiness("shopgoodslist");
        int attached = templateObservers();
        // Ending the application triggers the component's shutdown hook; idling the main looper
        // runs any work it posted.
        RuntimeEnvironment.getApplication().onTerminate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Exactly one observer must be removed, the template component's own.
        assertEquals(attached - 1, templateObservers());
        // Robolectric ends the app once more after the test; the web view component's receiver is let go again then
        com.jh.jhwebview.interfaces.OAMessageInfoManger.getInstance().registerReceiver(RuntimeEnvironment.getApplication());
    }

    /**
     * Counts the observers registered under the "pagetemplate" key by reading CacheController's
     * private objectObserver map through reflection; if no list is stored under that key, the call
     * fails with a NullPointerException.
     */
    private static int templateObservers() throws Exception {
        Field field = CacheController.class.getDeclaredField("objectObserver");
        field.setAccessible(true);
        return ((List<?>) ((Map<?, ?>) field.get(CacheController.getDefaultController())).get("pagetemplate")).size();
    }

}
