/*
 * Robolectric tests that drive the goods component's user jobs end to end against a fake server
 * store. Each test seeds rows with put, opens a screen or calls a controller or manager, then
 * polls the store or the screen with Servers.waitFor until the expected effect shows up, since
 * loads and posts finish asynchronously. setUp resets the shared state each test depends on:
 * logged-out tag, cleared context, and the component manager's cached detail model and controller.
 * It also seeds goods g1 and g2. The helpers put, rows and find cross between two class loaders'
 * gson copies, and field reads private members so tests can reach models and controllers.
 */
package com.jh.qgp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.activity.AdvertiseGoodsListActivity;
import com.jh.qgp.goods.activity.GoodsCommentActivity;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.core.QGPGoodsComponentManager;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;
import com.jh.qgp.goods.service.AlarmNotifyService;
import com.jh.qgp.goods.task.GetWebDataTask;
import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.view.CrowdfundingDialog;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goods.activity.ShopGoodsListActivity;
import com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew;
import com.jh.qgp.goods.model.ShopGoodsListModel;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

/**
 * Runs under AppTestRunner, whose sandbox loads its own gson classes apart from the ones the store
 * uses, which is why put and rows go through reflection and JSON text.
 */
@RunWith(AppTestRunner.class)
public class QgpGoodsJobsTest {

    /**
     * Replaced in every setUp, and every assertion about a server side effect (collections, cart,
     * appointments, browsed) reads its tables.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        com.jh.app.CoreStart.started();
        // A store taken per test, so counts such as rows(...).size() == 1 are not disturbed by
        // rows written in earlier tests.
        store = Servers.freshStore();
        // With the context cleared and the login tag saved as false, each test starts logged out;
        // tests that need a user call login("u1") themselves.
        ContextDTO.clearContext();
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        // Drops any detail model and controller kept by the component manager from an earlier
        // test, so each opened detail page builds its own.
        QGPGoodsComponentManager.getInstance().setGoodsDetailsModel(null);
        QGPGoodsComponentManager.getInstance().setGoodsDetailController(null);
        // g1 has Stock 3, which the cart test relies on: adding 2 and then 2 more would make 4,
        // beyond the stock. The JSON uses single quotes and bare keys, which gson's JsonParser
        // reads leniently.
        put(store, "goods", "{Id:'g1',Name:'Green tea',AppId:'shop1',Price:'12.5',DiscountPrice:-1,Intensity:'8',Stock:3,State:0,CategoryId:'c1'}");
        // g2 has Stock 0 and ActId act2, and is the only seeded goods of that activity, so both
        // the activity-id detail and the web-data task expect it alone.
        put(store, "goods", "{Id:'g2',Name:'Black tea',AppId:'shop1',Price:'8',Stock:0,State:0,ActId:'act2'}");
    }

    /** Adds a row to the shared store (its gson classes are the test JVM's, not the sandbox's). */
    static void put(Store store, String table, String json) throws Exception {
        // The loader that defined Store also resolves the gson classes Store.add was compiled
        // against; a JsonObject from this sandbox's gson would not match that parameter type.
        ClassLoader system = Store.class.getClassLoader();
        // parseString is static, so it is invoked with a null receiver; the result is the other
        // loader's JsonElement.
        Object row = system.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        // getAsJsonObject is looked up on the row's runtime class, because that class comes from
        // the other loader.
        row = row.getClass().getMethod("getAsJsonObject").invoke(row);
        // add(String, JsonObject) is resolved with the other loader's JsonObject class, so the
        // reflective call matches the real method.
        Store.class.getMethod("add", String.class, system.loadClass("com.google.gson.JsonObject")).invoke(store, table, row);
    }

    /** The table's rows, copied into this sandbox's gson. */
    static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> copies = new ArrayList<>();
        // Each stored row is rebuilt from its JSON text with this sandbox's gson, so the results
        // are detached copies: changing them never changes the store.
        for (Object row : (List<?>) store.list(table)) {
            copies.add(JsonParser.parseString(row.toString()).getAsJsonObject());
        }
        return copies;
    }

    /**
     * Returns the first row whose field, read as a string, equals value, skipping rows without
     * that field, or null when none match; e.g. find(store, "presell", "Id", "p1") gives the
     * seeded reservation row.
     */
    static JsonObject find(Store store, String table, String field, String value) {
        for (JsonObject row : rows(store, table)) {
            if (row.has(field) && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** A time as the app's gson reads it. */
    static String date(long millis) {
        // Gson writes a Date as a quoted JSON string, so the result can be spliced straight into
        // put's JSON text, as the seckill test does for its promotion times.
        return new com.google.gson.Gson().toJson(new java.util.Date(millis));
    }

    /** Logs in once the anonymous sign-in that setUp's cleared context brings about is done and its broadcast delivered (it marks the user logged out). */
    static void login(String userId) throws Exception {
        com.jh.app.CoreStart.login(userId);
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks from the runtime class up to Object, so fields declared in superclasses are found
        // as well; the first class declaring the name wins, so a subclass field hides a same-named
        // one above it.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached only after every class in the chain lacks the field.
        throw new NoSuchFieldException(name);
    }

    /** Rows of the list's own adapter (without header / footer views). */
    static int count(AdapterView<?> list) {
        // A null list and a list with no adapter both give -1, so wait conditions such as
        // count(list) == 2 stay false until an adapter is set.
        android.widget.Adapter adapter = list == null ? null : list.getAdapter();
        // A ListView with header or footer views wraps its adapter, and the wrapper's count
        // includes them: one header plus two reviews reports 3 there, but 2 on the wrapped
        // adapter.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? -1 : adapter.getCount();
    }

    /**
     * Depth-first, pre-order search: the view itself is returned if it is an AdapterView, before
     * any of its children are searched, otherwise the first match among children in index order;
     * null when the tree holds none.
     */
    static AdapterView<?> firstList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private GoodsDetailActivity openDetail(GoodsTransInfo info) throws Exception {
        // Builds the intent with the same helper the app uses, so the extras match what
        // GoodsDetailActivity reads; setup() takes the activity through create, start and resume.
        Intent intent = GoodsShowInterfaceImpl.getGoodsDetailIntent(RuntimeEnvironment.getApplication(), info);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    /**
     * Either id may be null; the activity-id test passes a null commodity id with actId act2.
     */
    private static GoodsTransInfo goods(String commodityId, String actId) {
        GoodsTransInfo info = new GoodsTransInfo();
        info.setCommodityId(commodityId);
        info.setActId(actId);
        return info;
    }

    /** Job "start the goods component": the alarm receiver listens for com.jh.qgp.notify on the application. */
    @Test
    public void appStartRegistersTheReminderReceiver() {
        // Scans every receiver registered on the application; the receiver's class is matched by
        // simple name together with the filter's action, and |= keeps found true once any wrapper
        // matches.
        boolean found = false;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            found |= wrapper.getIntentFilter().hasAction("com.jh.qgp.notify")
                    && wrapper.getBroadcastReceiver().getClass().getSimpleName().equals("NotifyAlarmReceiver");
        }
        assertTrue(found);
    }

    /** Job "open a goods detail from a pushed message": the tapped BTP001 notification opens the detail of its goods. */
    @Test
    public void tappedGoodsNotificationOpensTheDetail() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers; the extra carries the pushed
        // message as JSON, with code BTP001 and goods id g1.
        Intent tap = new Intent("com.jh.qgp.recevier.notificationreceiver").setPackage(app.getPackageName())
                .putExtra("qgp_btpmessagedto", "{\"Code\":\"BTP001\",\"Id\":\"g1\",\"ActId\":\"a9\",\"Content\":\"new\"}");
        app.sendBroadcast(tap);
        AtomicReference<Intent> next = new AtomicReference<>();
        assertTrue(Servers.waitFor(() -> next.compareAndSet(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                || next.get() != null, 5000));
        assertEquals(GoodsDetailActivity.class.getName(), next.get().getComponent().getClassName());
        // The default 0 makes a missing fromType extra fail this check.
        assertEquals(1, next.get().getIntExtra("fromType", 0));
        GoodsTransInfo info = (GoodsTransInfo) next.get().getSerializableExtra(GoodsShowInterfaceImpl.COMMODITY_INFO);
        assertEquals("g1", info.getCommodityId());
        // The commodity app id is expected to be the running app's id rather than any value from
        // the message.
        assertEquals(AppSystem.getInstance().getAppId(), info.getCommodityAppId());
    }

    /** A pushed message of another code (an order message) opens no goods detail. */
    @Test
    public void tappedOrderNotificationOpensNoDetail() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.jh.qgp.recevier.notificationreceiver").setPackage(app.getPackageName())
                .putExtra("qgp_btpmessagedto", "{\"Code\":\"BTP003\",\"Id\":\"o1\"}"));
        // The condition never holds, so this is a pause of about 300 ms that lets the receiver run
        // before checking that no detail page was started.
        Servers.waitFor(() -> false, 300);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !GoodsDetailActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** Job "goods navigation service": the registered implementation starts the seckill detail for a result and the screen reads its goods back. */
    @Test
    public void navigationServiceStartsSeckillDetailForResult() throws Exception {
        // Fetched by component and interface name from ImplerControl, so the test also shows that
        // the implementation was registered under those names.
        IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().getImpl("qgpgoodscomponent", "IGoodsShowInterface", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        show.gotoGoodsDetailActivitySecondKill(host, goods("g1", null));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        // 1011 is the request code the seckill detail is started with.
        assertEquals(1011, started.requestCode);
        // The activity is built but not created, since only its intent is needed; reading the
        // goods back through getIntentCommodityInfo proves that writer and reader agree on the
        // extra.
        Activity opened = Robolectric.buildActivity(Activity.class, started.intent).get();
        assertEquals("g1", GoodsShowInterfaceImpl.getIntentCommodityInfo(opened).getCommodityId());
    }

    /** Job "view a goods detail": the page shows the server's goods; favouriting adds the user's favourite and the reload shows it. */
    @Test
    public void detailShowsGoodsAndFavouriteIsKept() throws Exception {
        // Logged in, so the favourite click sends a request instead of asking for login with
        // request 1005 as in favouriteLoggedOutAsksLogin.
        login("u1");
        GoodsDetailActivity detail = openDetail(goods("g1", null));
        TextView name = detail.findViewById(R.id.goods_name_tv);
        // The name is filled in only after the asynchronous load, so the test waits for it before
        // clicking.
        assertTrue(Servers.waitFor(() -> "Green tea".equals(name.getText().toString()), 10000));
        detail.findViewById(R.id.goods_collect_ll).performClick();
        assertTrue(Servers.waitFor(() -> rows(store, "collections").size() == 1, 10000));
        // A goods favourite is keyed by the goods id, unlike the shop favourite later, which is
        // keyed by the shop's AppId.
        assertEquals("g1", rows(store, "collections").get(0).get("ColKey").getAsString());
        // A second detail page for the same goods; its model must report the favourite after
        // loading, so the server's stored favourite is read back.
        GoodsDetailsModel model = (GoodsDetailsModel) field(openDetail(goods("g1", null)), "mModel");
        assertTrue(Servers.waitFor(() -> model.getGoodsDetailInfo() != null, 10000));
        assertTrue(model.isHasCollect());
    }

    /** A detail opened by activity id loads the goods of that activity; an unknown goods shows the server's message. */
    @Test
    public void detailByActivityIdAndUnknownGoods() throws Exception {
        // Only the activity id is given; act2 matches g2, so its name appearing shows the lookup
        // went by activity.
        GoodsDetailActivity byAct = openDetail(goods(null, "act2"));
        TextView name = byAct.findViewById(R.id.goods_name_tv);
        assertTrue(Servers.waitFor(() -> "Black tea".equals(name.getText().toString()), 10000));
        GoodsDetailsModel missing = (GoodsDetailsModel) field(openDetail(goods("nope", null)), "mModel");
        // A fixed 1.5 s pause, so the model gets time to load anything before its detail info is
        // checked to still be null.
        Servers.waitFor(() -> false, 1500);
        assertNull(missing.getGoodsDetailInfo());
    }

    /** Logged out, the favourite button asks for login (request 1005) and sends nothing. */
    @Test
    public void favouriteLoggedOutAsksLogin() throws Exception {
        // No login here, so setUp's logged-out tag is still in force.
        GoodsDetailActivity detail = openDetail(goods("g1", null));
        assertTrue(Servers.waitFor(() -> "Green tea".equals(((TextView) detail.findViewById(R.id.goods_name_tv)).getText().toString()), 10000));
        detail.findViewById(R.id.goods_collect_ll).performClick();
        assertEquals(1005, Shadows.shadowOf(detail).getNextStartedActivityForResult().requestCode);
        assertTrue(rows(store, "collections").isEmpty());
    }

    /** Job "add to cart / buy now": the chosen count goes into the user's cart, beyond the stock it is refused; the checked goods open the order page. */
    @Test
    public void addToCartWithinStockAndCheckBeforeBuying() throws Exception {
        login("u1");
        GoodsDetailActivity detail = openDetail(goods("g1", null));
        GoodsDetailsModel model = (GoodsDetailsModel) field(detail, "mModel");
        GoodsDetailsController controller = (GoodsDetailsController) field(detail, "mController");
        assertTrue(Servers.waitFor(() -> model.getGoodsDetailInfo() != null, 10000));
        // Two units are chosen; the resulting cart row must carry CommodityNumber 2.
        controller.setCurrentGoodsNum(2);
        controller.addShoppingCart();
        assertTrue(Servers.waitFor(() -> rows(store, "cart").size() == 1, 10000));
        assertEquals(2, rows(store, "cart").get(0).get("CommodityNumber").getAsInt());
        // A second add of 2 would bring the total to 4 against g1's stock of 3, so the row must
        // stay at 2 after the pause.
        controller.addShoppingCart();
        Servers.waitFor(() -> false, 1500);
        assertEquals(2, rows(store, "cart").get(0).get("CommodityNumber").getAsInt());
        // checkGoodsInfo leads to the order page; the URL must carry g1's AppId shop1 and the
        // logged-in user u1.
        controller.checkGoodsInfo();
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 10000));
        com.jh.webviewinterface.dto.JHWebViewData order = (com.jh.webviewinterface.dto.JHWebViewData) Shadows.shadowOf(detail)
                .getNextStartedActivity().getSerializableExtra(com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants.PASSDATA);
        assertTrue(order.getUrl().contains("Mobile/CreateOrder?appId=shop1&userId=u1"));
    }

    /** Job "buy flash-sale goods on the detail page": seckill goods get the seckill view, whose reminder toggle sets then cancels the start reminder. */
    @Test
    public void seckillDetailTogglesStartReminder() throws Exception {
        login("u1");
        // A one-minute lead time: with the start one hour away, the reminder moment is 59 minutes
        // ahead, so setting it succeeds rather than timing out.
        CoreApi.getInstance().setNotifyTime(60 * 1000L);
        long start = System.currentTimeMillis() + 3600000;
        // OutPromotionId k5 is the key the reminder is stored under; CurrentTime is sent too,
        // alongside the promotion start and end times.
        put(store, "goods", "{Id:'g5',Name:'Flash tea',AppId:'shop1',Price:'3',Stock:9,State:0,OutPromotionId:'k5',PromotionTypeNew:1,PromotionStartTime:"
                + date(start) + ",PromotionEndTime:" + date(start + 3600000) + ",CurrentTime:" + date(System.currentTimeMillis()) + "}");
        // The secondskill extra with value 2 is added to the normal detail intent, and the test
        // expects the seckill view to be chosen.
        Intent intent = GoodsShowInterfaceImpl.getGoodsDetailIntent(RuntimeEnvironment.getApplication(), goods("g5", null)).putExtra("secondskill", 2);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        GoodsDetailsModel model = (GoodsDetailsModel) field(detail, "mModel");
        GoodsDetailsController controller = (GoodsDetailsController) field(detail, "mController");
        assertTrue(Servers.waitFor(() -> model.getGoodsDetailInfo() != null, 10000));
        assertTrue(field(detail, "view") instanceof com.jh.qgp.goods.view.SecondKillActiveGoodsView);
        // settingNotify toggles: the first call stores the reminder for k5 and the second removes
        // it, each returning its own result code.
        assertEquals(SettingNotifyManager.SETTING_SUCCESS, controller.settingNotify());
        assertTrue(SettingNotifyDao.getInstance().hasSetNotify("k5"));
        assertEquals(SettingNotifyManager.SETTING_CANCEL_SUCCESS, controller.settingNotify());
        assertFalse(SettingNotifyDao.getInstance().hasSetNotify("k5"));
    }

    /**
     * Job "reserve goods": an appointment goods' detail shows its reserve button, whose tap checks the user has no
     * reservation and asks for the verify-code dialog; a wrong code saves nothing, the shown code saves the reservation.
     */
    @Test
    public void reserveWithTheShownVerifyCode() throws Exception {
        login("u1");
        // The presell row p1 links to g3 through comdtyId, and its stored VerifyCode 4321 is the
        // value waitForNewCode waits to change.
        put(store, "presell", "{Id:'p1',comdtyId:'g3',VerifyCode:'4321'}");
        // PromotionTypeNew 2 with OutPromotionId p1 and PromotionState 1 makes g3 an appointment
        // goods, whose buy button is expected to show the reserve label.
        put(store, "goods", "{Id:'g3',Name:'Pre tea',AppId:'shop1',Price:'5',Stock:9,State:0,OutPromotionId:'p1',"
                + "PromotionTypeNew:2,PromotionState:1}");
        GoodsDetailActivity detail = openDetail(goods("g3", null));
        GoodsDetailsController controller = (GoodsDetailsController) field(detail, "mController");
        TextView reserve = detail.findViewById(R.id.goods_buy_tv);
        assertTrue(Servers.waitFor(() -> "立即预约".equals(reserve.getText().toString()), 10000));
        reserve.performClick();
        // Robolectric's showDialog(id, args) creates no dialog through onCreateDialog(id, args); the request is the mark
        assertTrue(Servers.waitFor(() -> Integer.valueOf(GoodsDetailActivity.APPOINTMENT_DIALOG_ID)
                .equals(Shadows.shadowOf(detail).getLastShownDialogId()), 10000));
        // Asks for a new verify code; the new value appears in the store's presell row.
        controller.refreshVerifyCode();
        String code = waitForNewCode();
        // The sent code always differs from the real one: 1111 when the real code is 0000, and
        // 0000 otherwise.
        controller.saveAppointGoods("0000".equals(code) ? "1111" : "0000");
        Servers.waitFor(() -> false, 1500);
        assertTrue(rows(store, "appointments").isEmpty());
        // The code read back from the store matches, so exactly one appointment row for u1 must
        // appear.
        controller.saveAppointGoods(code);
        assertTrue(Servers.waitFor(() -> rows(store, "appointments").size() == 1, 10000));
        assertEquals("u1", rows(store, "appointments").get(0).get("UserId").getAsString());
    }

    /**
     * Waits until p1's code in the store is no longer the seeded 4321, then returns it; the test
     * uses that value as the code the user would enter.
     */
    private String waitForNewCode() throws Exception {
        assertTrue(Servers.waitFor(() -> !"4321".equals(find(store, "presell", "Id", "p1").get("VerifyCode").getAsString()), 10000));
        return find(store, "presell", "Id", "p1").get("VerifyCode").getAsString();
    }

    /** Job "buy flash-sale goods": goods of one session that start at the same moment each get their start event. */
    @Test
    public void flashSaleGoodsStartingTogetherEachSwitch() throws Exception {
        // Both items start 300 ms after the server time and return the same moment, which is the
        // case under test.
        long start = CoreApi.getInstance().getServerTime() + 300;
        List<com.jh.qgp.callback.INotifyTime<Object>> goods = new ArrayList<>();
        goods.add(() -> start);
        goods.add(() -> start);
        // The listener is registered before setNotifyData, so no start event can be missed.
        StartListener listener = new StartListener();
        CoreApi.getInstance().getEventControler().register(listener);
        try {
            new com.jh.qgp.goods.secondskill.manager.SecondsKillNotifyManager<com.jh.qgp.callback.INotifyTime<Object>>().setNotifyData(goods);
            assertTrue(Servers.waitFor(() -> listener.started.size() == 2, 5000));
            // List equality holds only if the events carried the very same items in list order,
            // because lambdas compare by identity.
            assertEquals(goods, listener.started);
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the listener attached
            // for later tests.
            CoreApi.getInstance().getEventControler().unregister(listener);
        }
    }

    /**
     * Collects each SecondsKillNotifyEvent's current item in arrival order; started is read by the
     * polling lambda in the flash-sale test.
     */
    public static class StartListener {
        final List<Object> started = new ArrayList<>();

        public void onEventMainThread(com.jh.qgp.goods.event.SecondsKillNotifyEvent<?> event) {
            started.add(event.getCurrentNotify());
        }
    }

    /** Job "remind when a flash sale starts": stored with its alarm at start minus lead time; an alarm clears only due reminders. */
    @Test
    public void reminderAlarmAtLeadTimeThenShown() throws Exception {
        // A five-minute lead time; the alarm is expected at start minus 300000 ms.
        CoreApi.getInstance().setNotifyTime(5 * 60 * 1000L);
        SettingNotifyDTO dto = new SettingNotifyDTO();
        dto.setFlashSaleId("k1");
        dto.setComdtyId("g1");
        dto.setComdtyName("Green tea");
        // Worked example: with now = T, start = T + 301500, so the alarm falls at T + 1500, 1.5 s
        // from now.
        long start = System.currentTimeMillis() + 5 * 60 * 1000L + 1500;
        dto.setFlashSaleStarttime(start);
        assertEquals(SettingNotifyManager.SETTING_SUCCESS, SettingNotifyManager.getInstance().setSettingNotify(dto));
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertEquals(start - 5 * 60 * 1000L, alarms.getNextScheduledAlarm().triggerAtTime);
        // A broadcast sent before the alarm moment must leave the reminder stored, because it is
        // not yet due.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SettingNotifyManager.NOTIFY_ACTION));
        Servers.waitFor(() -> false, 300);
        assertTrue(SettingNotifyDao.getInstance().hasSetNotify("k1"));
        // Waits until 200 ms past the alarm moment, so that the next broadcast finds the reminder
        // due and clears it.
        Servers.waitFor(() -> System.currentTimeMillis() > start - 5 * 60 * 1000L + 200, 5000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SettingNotifyManager.NOTIFY_ACTION));
        assertTrue(Servers.waitFor(() -> !SettingNotifyDao.getInstance().hasSetNotify("k1"), 5000));
    }

    /** A reminder whose moment has passed is refused and not stored. */
    @Test
    public void reminderTooLateIsRefused() {
        CoreApi.getInstance().setNotifyTime(5 * 60 * 1000L);
        SettingNotifyDTO dto = new SettingNotifyDTO();
        dto.setFlashSaleId("k2");
        // Start in one minute with a five-minute lead puts the reminder moment four minutes in the
        // past, so SETTING_TIMEOUT is expected and nothing is stored.
        dto.setFlashSaleStarttime(System.currentTimeMillis() + 60 * 1000L);
        assertEquals(SettingNotifyManager.SETTING_TIMEOUT, SettingNotifyManager.getInstance().setSettingNotify(dto));
        assertFalse(SettingNotifyDao.getInstance().hasSetNotify("k2"));
    }

    /** On the polling path, once no reminder is left the service stops itself (and so lets its wake lock go). */
    @Test
    public void pollingServiceStopsWhenNoReminderIsLeft() throws Exception {
        // Empties the reminder table first, so the service finds none left and stops itself.
        SettingNotifyDao.getInstance().deleteAll();
        // Passes start flags 0 and start id 1 to the created service.
        AlarmNotifyService service = Robolectric.buildService(AlarmNotifyService.class).create().startCommand(0, 1).get();
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(service).isStoppedBySelf(), 5000));
    }

    /** Job "read all comments": the comment page lists the goods' own reviews. */
    @Test
    public void commentPageListsTheGoodsReviews() throws Exception {
        put(store, "reviews", "{CommodityId:'g1',ReviewId:'r1',Name:'ann',Details:'good'}");
        put(store, "reviews", "{CommodityId:'g1',ReviewId:'r2',Name:'bob',Details:'fine'}");
        // r3 belongs to g2, so the expected count of 2 shows the page lists only g1's reviews.
        put(store, "reviews", "{CommodityId:'g2',ReviewId:'r3',Name:'cid',Details:'other'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsShowInterfaceImpl.getInstance().gotoGoodsCommentsActivity(host, "g1");
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        GoodsCommentActivity comments = Robolectric.buildActivity(GoodsCommentActivity.class, next).setup().get();
        AdapterView<?> list = comments.findViewById(R.id.goods_comments_listview);
        // count unwraps any header adapter, so only the two reviews are counted.
        assertTrue(Servers.waitFor(() -> count(list) == 2, 10000));
    }

    /** Job "browse the goods of an advertisement": the grid holds the advertised goods that exist. */
    @Test
    public void advertisementGridHoldsItsGoods() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Three ids are passed but "gone" has no row, so the grid must hold only g2 and g1.
        GoodsShowInterfaceImpl.getInstance().gotoAdsGoodsListActivity(host, new AdsGoodsListTransInfo("g2,g1,gone", "ad1", "Teas"));
        Activity ads = Robolectric.buildActivity(AdvertiseGoodsListActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The grid is found by searching the decor view for the first AdapterView rather than by
        // view id.
        AdapterView<?> grid = firstList(ads.getWindow().getDecorView());
        assertNotNull(grid);
        assertTrue(Servers.waitFor(() -> count(grid) == 2, 10000));
    }

    /** A crowdfunding goods' dialog shows the web view that loads its page. */
    @Test
    public void crowdfundingDialogShowsItsPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CrowdfundingDialog dialog = new CrowdfundingDialog(host, "shop1");
        dialog.show();
        // The web view's root is the dialog window's decor view only if the dialog itself shows
        // the web view.
        assertEquals(dialog.getWindow().getDecorView(), ((View) field(dialog, "mWebview")).getRootView());
    }

    /** Job "browse a shop's goods (skinnable)": the page pages the shop's own goods and favouriting the shop keeps it. */
    @Test
    public void shopPageListsShopGoodsAndFavouritesTheShop() throws Exception {
        login("u1");
        // g9 belongs to shop9, so shop1's page must show only g1 and g2.
        put(store, "goods", "{Id:'g9',Name:'Shoes',AppId:'shop9',Price:'50',Stock:1,State:0}");
        put(store, "shops", "{AppId:'shop1',AppName:'Tea house'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(host, new ShopGoodsListTransInfo("shop1", "Tea house", null));
        FragmentActivity shop = Robolectric.buildActivity(ShopGoodsListActivityNew.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment page = shop.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ShopGoodsListModelNew model = (ShopGoodsListModelNew) field(page, "shopGoodsListModel");
        assertTrue(Servers.waitFor(() -> model.getGoodListResDTOs() != null && model.getGoodListResDTOs().size() == 2, 10000));
        page.getView().findViewById(R.id.include_nav_save_button_collect).performClick();
        assertTrue(Servers.waitFor(() -> rows(store, "collections").size() == 1, 10000));
        // ColType 2 and ColKey shop1 show the shop itself was favourited, not one of its goods.
        assertEquals(2, rows(store, "collections").get(0).get("ColType").getAsInt());
        assertEquals("shop1", rows(store, "collections").get(0).get("ColKey").getAsString());
    }

    /** Job "browse a shop's goods (older grid)": the grid's model holds the shop's goods. */
    @Test
    public void oldShopGridHoldsShopGoods() throws Exception {
        login("u1");
        put(store, "goods", "{Id:'g6',Name:'Jasmine',AppId:'shop3',Pic:'http://127.0.0.1:18080/g6.png',Price:'6',Stock:2,State:0}");
        put(store, "goods", "{Id:'g7',Name:'Oolong',AppId:'shop3',Pic:'http://127.0.0.1:18080/g7.png',Price:'7',Stock:2,State:0}");
        // The shop id is passed directly in SHOP_ACTID, bypassing the navigation service, and
        // shop3 owns exactly g6 and g7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsListActivity.class)
                .putExtra(GoodsShowInterfaceImpl.SHOP_ACTID, "shop3").putExtra(GoodsShowInterfaceImpl.SHOP_THEMENAME, "Tea house");
        Activity shop = Robolectric.buildActivity(ShopGoodsListActivity.class, intent).setup().get();
        ShopGoodsListModel model = (ShopGoodsListModel) field(shop, "shopGoodsListModel");
        assertTrue(Servers.waitFor(() -> model.getGoodListResDTOs() != null && model.getGoodListResDTOs().size() == 2, 10000));
    }

    /** Job "browse a shop's goods (older grid)": a filter submitted with prices, then reopened, cleared and submitted, sends no price bound. */
    @Test
    public void clearedFilterSendsNoPriceBound() throws Exception {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // Built on a plain activity with the content view as parent, a throwaway anchor view and
        // the SHOP mode.
        com.jh.qgp.goods.view.ChooseConditionView filter = new com.jh.qgp.goods.view.ChooseConditionView(shop,
                shop.findViewById(android.R.id.content), new View(shop), com.jh.qgp.goods.view.ChooseConditionView.SHOP);
        AtomicReference<com.jh.qgp.goods.dto.common.QueryActCommodityCDTO> sent = new AtomicReference<>();
        // Keeps only the latest query, so after both submissions sent holds the second one.
        filter.setCallback((appId, loadApps, query) -> sent.set(query));
        // Builds the popup window, so its content view can be reached before the price fields are
        // filled.
        filter.getPopupWindow();
        ((TextView) filter.popupWindow.getContentView().findViewById(R.id.choose_price_min)).setText("5");
        ((TextView) filter.popupWindow.getContentView().findViewById(R.id.choose_price_max)).setText("10");
        // The first submission sends the bounds 5 and 10.
        filter.popupWindow.getContentView().findViewById(R.id.choose_submit).performClick();
        // Reopens the filter so the clear and submit below act on the same popup again.
        filter.getPopupWindow();
        filter.popupWindow.getContentView().findViewById(R.id.choose_clear).performClick();
        filter.popupWindow.getContentView().findViewById(R.id.choose_submit).performClick();
        // A delta of 0 demands exactly 0, meaning no price bound, for both minimum and maximum.
        assertEquals(0, sent.get().getMinPrice(), 0);
        assertEquals(0, sent.get().getMaxPrice(), 0);
    }

    /** Job "record goods browsing": a logged-in user's opened detail is sent to the recommendation server once; logged out nothing is. */
    @Test
    public void detailRecordsBrowsingOnlyWhenLoggedIn() throws Exception {
        login("u1");
        openDetail(goods("g1", null));
        // The logged-in opening of g1 must record exactly one browsed row.
        assertTrue(Servers.waitFor(() -> rows(store, "browsed").size() == 1, 10000));
        com.jh.app.CoreStart.logout();
        GoodsDetailActivity detail = openDetail(goods("g2", null));
        // After logout, the g2 page is waited for until loaded and then given a further 1.5 s, so
        // any browsing record would have had time to arrive.
        assertTrue(Servers.waitFor(() -> "Black tea".equals(((TextView) detail.findViewById(R.id.goods_name_tv)).getText().toString()), 10000));
        Servers.waitFor(() -> false, 1500);
        assertEquals(1, rows(store, "browsed").size());
    }

    /** Job "generic POST task for goods lists": the task posts the activity query and hands back the activity's goods. */
    @Test
    public void webDataTaskReturnsTheActivityGoods() throws Exception {
        login("u1");
        GoodListMainDTO query = new GoodListMainDTO();
        query.setActId("act2");
        query.setPageSize(20);
        AtomicReference<List<GoodListResDTO>> result = new AtomicReference<>();
        // The failure callback does nothing, so a failed request leaves result null and the wait
        // below fails after 10 s.
        JHTaskExecutor.getInstance().addTask(new GetWebDataTask(RuntimeEnvironment.getApplication(), new IGetDataCallBack<List<GoodListResDTO>>() {
            @Override
            public void getDataSuccess(List<GoodListResDTO> list, String flag) {
                result.set(list);
            }

            @Override
            public void getDataFailed(String errmsg, String flag) {
            }
        }, com.jh.qgp.utils.HttpUtils.getRecmdGoodsListUrl(), "failed",
                GoodListResDTO.class, true, query));
        assertTrue(Servers.waitFor(() -> result.get() != null, 10000));
        // Only g2 carries ActId act2, so the list holds one goods, named Black tea.
        assertEquals(1, result.get().size());
        assertEquals("Black tea", result.get().get(0).getName());
    }
}
