/*
 * Robolectric tests that drive the shopping module's screens, services and event handlers against
 * an in-process server whose data lives in a Store, with each test named after a job the module
 * performs. setUp starts the core components, takes a new Store, clears the login context and
 * seeds three goods and one shop, so each test begins logged out with the same catalogue. Tests
 * add their own rows with put and open screens through the module's own entry points. They read
 * results back through rows and find, through models and controllers pulled out of private fields
 * by reflection, or through the next started Intent. Asynchronous loads are awaited by polling
 * with Servers.waitFor under a timeout.
 */
package com.jh.qgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.dto.share.ShareResDTO;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsactive.activiey.AppointGoodsListActivity;
import com.jh.qgp.goodsactive.activiey.SecondsKillActiveActivity;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveShowInterface;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsmine.activity.MyMessageBoxActivity;
import com.jh.qgp.goodsmine.activity.MyPresellComdtyActivity;
import com.jh.qgp.goodsmine.impl.GetMyFavoriteGoodsFragment;
import com.jh.qgp.goodsmine.impl.GetViewImpl;
import com.jh.qgp.goodssort.GetShowFragmentImpl;
import com.jh.qgp.impl.AddShoppingCart;
import com.jh.qgp.message.BTPMessageHandler;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.qgp.module.goodserach.GoodsSearchInterface;
import com.jh.qgp.module.goodserach.activity.SearchActivity;
import com.jh.qgp.module.goodserach.db.dao.LastKeyWordsDao;
import com.jh.qgp.view.QGPShareView;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.startpageInterface.event.OnCreateEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

/**
 * Runs under AppTestRunner; setUp replaces store before every test, so the rows a test puts are
 * read back from that test's own Store object.
 */
@RunWith(AppTestRunner.class)
public class QgpRestJobsTest {

    /**
     * The server's data for the current test; reassigned in setUp, and every put, rows and find
     * call in a test goes to it.
     */
    private Store store;
    /**
     * The Robolectric application context, used to build intents, send broadcasts and reach system
     * services.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The core components are started before anything in the module is touched; the
        // notification receiver test relies on this registration having happened.
        com.jh.app.CoreStart.started();
        store = Servers.freshStore();
        app = RuntimeEnvironment.getApplication();
        // Clearing the context and saving a false login tag makes every test start logged out;
        // tests that need a user call login themselves.
        ContextDTO.clearContext();
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        // The seeded catalogue is relied on later: g1 and g2 both hold the word tea and share
        // category c1, g3 is in c2, g2 has no stock, and shop1 is the only shop named, as Tea
        // house.
        put(store, "goods", "{Id:'g1',Name:'Green tea',AppId:'shop1',Price:12.5,Stock:3,State:0,CategoryId:'c1'}");
        put(store, "goods", "{Id:'g2',Name:'Black tea',AppId:'shop2',Price:8,Stock:0,State:0,CategoryId:'c1'}");
        put(store, "goods", "{Id:'g3',Name:'Coffee',AppId:'shop1',Price:20,Stock:5,State:0,CategoryId:'c2'}");
        put(store, "shops", "{AppId:'shop1',AppName:'Tea house'}");
    }

    /** Adds a row to the shared store (its gson classes are the test JVM's, not the sandbox's). */
    static void put(Store store, String table, String json) throws Exception {
        // Store's own class loader is the test JVM's, so gson is fetched through it by name; the
        // imported JsonParser would build a JsonObject of the sandbox's class, which is not the
        // type Store.add declares.
        ClassLoader system = Store.class.getClassLoader();
        // parseString is static, hence the null receiver; it parses leniently, so the unquoted
        // keys and single-quoted values used throughout these tests are accepted.
        Object row = system.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        row = row.getClass().getMethod("getAsJsonObject").invoke(row);
        // add is looked up by its exact parameter types, with JsonObject taken from the same
        // loader as the row, then invoked on this store.
        Store.class.getMethod("add", String.class, system.loadClass("com.google.gson.JsonObject")).invoke(store, table, row);
    }

    /** The table's rows, copied into this sandbox's gson. */
    static List<JsonObject> rows(Store store, String table) {
        // Each row is rendered to text and parsed again with the sandbox's gson, giving objects
        // usable as the imported JsonObject type and separate from the rows the store holds.
        List<JsonObject> copies = new ArrayList<>();
        for (Object row : (List<?>) store.list(table)) {
            copies.add(JsonParser.parseString(row.toString()).getAsJsonObject());
        }
        return copies;
    }

    /**
     * Returns the first row, in the store's list order, whose field is present and whose string
     * value equals value, or null when none does; rows lacking the field are skipped instead of
     * throwing. For example, after the favourite-shop delete it finds u1's shop1 collection row so
     * its Deleted flag can be checked.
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
        // Gson writes the Date as a quoted JSON string, so the result can be pasted straight in as
        // a field value, as the flash-sale and pre-sale rows do.
        return new com.google.gson.Gson().toJson(new java.util.Date(millis));
    }

    /**
     * Reads a possibly private field by name from the object's runtime class; getDeclaredField
     * does not search superclasses, so a name declared only in a parent class throws
     * NoSuchFieldException. Tests use it to reach models and controllers that screens keep in
     * private fields.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Logs in once the anonymous sign-in that setUp's cleared context brings about is done and its broadcast delivered (it marks the user logged out). */
    static void login(String userId) throws Exception {
        com.jh.app.CoreStart.login(userId);
    }

    /**
     * Depth-first search in child order: the view itself if it is an AdapterView, otherwise the
     * first AdapterView found among its children and their descendants, or null when the tree has
     * none.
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

    /** Whether the first list under root holds count rows of its own adapter (without header / footer views). */
    static boolean listHolds(View root, int count) {
        // With no list found the adapter stays null and the result is false instead of an
        // exception.
        android.widget.Adapter adapter = firstList(root) == null ? null : firstList(root).getAdapter();
        // A list with header or footer views wraps its real adapter, and the wrapper's count
        // includes those views; unwrapping counts only the data rows.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter != null && adapter.getCount() == count;
    }

    /**
     * Polls up to 5000 ms for the next Intent started from host, or from the application when host
     * is null, which is where starts land when the caller has no activity, as with the
     * notification receiver. Returns the first Intent seen, or null on timeout. Each poll takes an
     * Intent off the shadow's queue, so an Intent read here is no longer returned by later
     * getNextStartedActivity calls.
     */
    private Intent nextStarted(Activity host) throws Exception {
        // A list carries the result out because the lambda cannot assign a local variable.
        List<Intent> next = new ArrayList<>();
        Servers.waitFor(() -> {
            Intent intent = host == null ? Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : Shadows.shadowOf(host).getNextStartedActivity();
            if (intent != null) {
                next.add(intent);
            }
            return !next.isEmpty();
        }, 5000);
        return next.isEmpty() ? null : next.get(0);
    }

    /**
     * Hands one message with json as its content to the push handler, wrapped in a single-message
     * packet. The id is derived from json's hash, so the same json pushed twice gets the same id,
     * while the differently worded messages in these tests normally get different ones.
     */
    private void pushMessage(String json) {
        JHMessage message = new JHMessage();
        message.setId("m" + json.hashCode());
        message.setContent(json);
        List<JHMessage> messages = new ArrayList<>();
        messages.add(message);
        MessagePacket packet = new MessagePacket();
        packet.setMessages(messages);
        BTPMessageHandler.getInstance().handleMessage(packet);
    }

    /** Job "start the QGP components": the tapped-notification receiver listens on the application. */
    @Test
    public void appStartRegistersTheNotificationReceiver() {
        // found is or-ed over every registered receiver, so the assertion holds if any one of them
        // filters on the notification action.
        boolean found = false;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            found |= wrapper.getIntentFilter().hasAction("com.jh.qgp.recevier.notificationreceiver");
        }
        assertTrue(found);
    }

    /** Job "load shop settings when the app opens": reminder lead time and contact address come from the shop's settings. */
    @Test
    public void openEventLoadsReminderTimeAndContact() throws Exception {
        login("u1");
        // The settings rows must carry this app id for the open event to pick them up.
        String appId = AppSystem.getInstance().getAppId();
        // RemindMin is in minutes: 7 becomes 7 * 60 * 1000 = 420000 ms in the notify time checked
        // below.
        put(store, "seckillConfig", "{AppId:'" + appId + "',RemindMin:7}");
        put(store, "business", "{AppId:'" + appId + "',ContactUrl:'http://127.0.0.1:18080/chat',contactObj:1}");
        // Posting the open event starts the loads; the reminder time, contact address and contact
        // type are then polled together for up to ten seconds, since they arrive asynchronously.
        EventControler.getDefault().post(new OnCreateEvent("", 0));
        assertTrue(Servers.waitFor(() -> CoreApi.getInstance().getNotifyTime() == 7 * 60 * 1000L
                && "http://127.0.0.1:18080/chat".equals(BussinessInfoUtil.getContactUrl())
                && "1".equals(BussinessInfoUtil.getContactType()), 10000));
    }

    /** Job "receive pushed commerce messages": a BTP order message is stored for the user; a foreign code is not. */
    @Test
    public void pushedOrderMessageIsStored() throws Exception {
        login("u7");
        // Only this BTP002 message is expected to be stored; the OTHER code pushed next is the
        // foreign one.
        pushMessage("{\"Code\":\"BTP002\",\"Id\":\"o1\",\"Content\":\"shipped\"}");
        pushMessage("{\"Code\":\"OTHER\",\"Id\":\"o2\",\"Content\":\"not ours\"}");
        // Waits until u7's list reaches one message.
        assertTrue(Servers.waitFor(() -> MessageDao.getInstance().getUserMessageList("u7", "0").size() == 1, 5000));
        // A condition that is never true makes waitFor a 300 ms pause, giving the foreign message
        // time to be stored if it were going to be, before the list is read again.
        Servers.waitFor(() -> false, 300);
        List<OrderMsgDTO> saved = MessageDao.getInstance().getUserMessageList("u7", "0");
        assertEquals(1, saved.size());
        assertEquals("o1", saved.get(0).getOrderid());
        assertEquals("shipped", saved.get(0).getContent());
    }

    /** Job "act on a tapped notification": a pre-sale notice opens my reservations, marked as from a message. */
    @Test
    public void tappedPresaleNoticeOpensMyReservations() throws Exception {
        // setPackage makes the broadcast explicit to this app; the extra carries the pushed
        // message JSON, whose code ZPHNotice marks a pre-sale notice.
        app.sendBroadcast(new Intent("com.jh.qgp.recevier.notificationreceiver").setPackage(app.getPackageName())
                .putExtra("qgp_btpmessagedto", "{\"Code\":\"ZPHNotice\",\"Id\":\"p1\",\"Content\":\"starts\"}"));
        // The receiver has no activity, so the start is looked for on the application.
        Intent next = nextStarted(null);
        assertNotNull(next);
        assertEquals(MyPresellComdtyActivity.class.getName(), next.getComponent().getClassName());
        // A fromType of 1 marks the screen as opened from a message; 0 is the default returned
        // when the extra is missing.
        assertEquals(1, next.getIntExtra("fromType", 0));
    }

    /** Job "commerce messages in the message box": a click on a commerce message opens the box listing the stored messages. */
    @Test
    public void messageClickOpensBoxWithStoredMessages() throws Exception {
        login("u8");
        // Both stored messages for u8 must be shown in the box, whichever one was clicked.
        pushMessage("{\"Code\":\"BTP002\",\"Id\":\"o1\",\"Content\":\"paid\"}");
        pushMessage("{\"Code\":\"BTP002\",\"Id\":\"o2\",\"Content\":\"shipped\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessMessageClickEvent click = new BusinessMessageClickEvent();
        click.setContext(host);
        // The click names order o2, yet the box must list both stored messages, not only the
        // clicked one.
        click.setJson("{\"Code\":\"BTP002\",\"Id\":\"o2\"}");
        EventControler.getDefault().postEventPro(click);
        // Read without waiting, so the box must already be started when postEventPro returns; a
        // null here fails with an exception.
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MyMessageBoxActivity.class.getName(), next.getComponent().getClassName());
        Activity box = Robolectric.buildActivity(MyMessageBoxActivity.class, next).setup().get();
        // The box loads its list asynchronously; listHolds is polled for two data rows in the
        // first list of the window.
        assertTrue(Servers.waitFor(() -> listHolds(box.getWindow().getDecorView(), 2), 5000));
    }

    /** Job "route banner and activity clicks": a one-goods activity tile opens the goods detail of that activity; a wrapped goods
     * banner opens its goods, a plain one its activity's goods; each goto of the goods-active service opens its screen. */
    @Test
    public void activityTileClickOpensDetailOfTheActivity() throws Exception {
        // One host receives every start in this test; starts are taken in order by nextStarted and
        // by the final drain loop.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JHMenuItem item = new JHMenuItem();
        item.setName("Tea day");
        // ActType 0 with one goods is the tile routed to goods detail, carrying id act9 as the
        // activity id.
        item.setExtended("{\"ActType\":0,\"ActCommodityCount\":1,\"id\":\"act9\"}");
        com.jh.activitycomponentinterface.event.ActivityViewBindClickEvent click = new com.jh.activitycomponentinterface.event.ActivityViewBindClickEvent();
        click.setContext(host);
        click.setObject(item);
        EventControler.getDefault().post(click);
        Intent next = nextStarted(host);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods-detail Intent carries a serializable GoodsTransInfo whose activity id must be
        // the tile's id.
        assertEquals("act9", ((GoodsTransInfo) next.getSerializableExtra(GoodsShowInterfaceImpl.COMMODITY_INFO)).getActId());
        TurnViewsDTO banner = new TurnViewsDTO();
        // Turn view type 1, biz type 2 and UrlType 1 make the wrapped goods banner: ObjectStr is
        // itself a JSON string, escaped inside the outer JSON, naming goods g1.
        banner.setTurnViewType(1);
        banner.setBizType(2);
        banner.setBizJsonStr("{\"UrlType\":1,\"ObjectStr\":\"{\\\"ItemId\\\":\\\"g1\\\"}\"}");
        // the wrapped banner is tapped in the carousel shown on the screen
        com.jh.turnviewinterface.interfaces.IGetTurnView carousel = (com.jh.turnviewinterface.interfaces.IGetTurnView) ImplerControl
                .getInstance().getImpl("turnview", "IGetTurnView", null);
        // The carousel comes from the implementation registered under turnview and is built from a
        // one-element list holding the banner.
        View shown = (View) carousel.getTurnViewFromData(host, "qgp-banners", TurnViewConstants.TurnViewBizType.QGP,
                new ArrayList<>(java.util.Collections.singletonList(banner)), null);
        host.setContentView(shown);
        // Idling the main looper runs pending layout and binding so the carousel's image view
        // exists before it is searched for and clicked.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Clicking the drawee image view is the tap; the goods-detail start it causes is what the
        // g1 assertion below reads, while the tap event built next is not posted until the banner
        // has been changed.
        testsupport.Views.find(shown, com.facebook.drawee.view.SimpleDraweeView.class).performClick();
        TurnViewClickEvent tap = new TurnViewClickEvent();
        tap.setActivity(host);
        tap.setBizType(TurnViewConstants.TurnViewBizType.QGP);
        tap.setTurnViewsDTO(banner);
        assertEquals("g1", ((GoodsTransInfo) nextStarted(host).getSerializableExtra(GoodsShowInterfaceImpl.COMMODITY_INFO)).getCommodityId());
        // tap holds this same banner object, so replacing its JSON now changes what the posted
        // event carries: a plain banner with activity id act3 and a recommend address listing g1
        // and g3, which must open the advertised goods list.
        banner.setBizJsonStr("{\"Id\":\"act3\",\"Name\":\"Teas\",\"RecommendUrl\":\"http://127.0.0.1:18080/ads?commodityids=g1,g3\"}");
        EventControler.getDefault().post(tap);
        assertEquals(com.jh.qgp.goods.activity.AdvertiseGoodsListActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        // The goods-active service is fetched by its interface name; each goto call below starts
        // one screen on host.
        IGoodsActiveShowInterface service = (IGoodsActiveShowInterface) ImplerControl.getInstance().getImpl("qgpgoodsactivecomponent",
                IGoodsActiveShowInterface.InterfaceName, null);
        service.gotoCommonGoodsListActivity(host, "a1", "Tea day");
        service.gotoPromotionActiveListActivity(host, "pr1", "Tea week");
        service.gotoFixedCategoryDetailsActivity(host, "f1", "Teas", 2);
        service.gotoSecondsKillActiveActivity(host, "s1");
        service.gotoAppointGoodsListActivity(host, "ap1", "Pre");
        List<Intent> opened = new ArrayList<>();
        // Draining until null collects every start from the five goto calls.
        for (Intent started; (started = Shadows.shadowOf(host).getNextStartedActivity()) != null; ) {
            opened.add(0, started); // the shadow hands out the latest first
        }
        // Since each start was inserted at the front, opened is back in call order and lines up
        // one to one with the goto calls.
        assertEquals(java.util.Arrays.asList(com.jh.qgp.goodsactive.factory.common.GoodsListActivity.class.getName(),
                com.jh.qgp.goodsactive.activiey.PromotionActiveListActivity.class.getName(),
                com.jh.qgp.goodsactive.activiey.FixedCategoryDetailsActivity.class.getName(), SecondsKillActiveActivity.class.getName(),
                AppointGoodsListActivity.class.getName()), opened.stream().map(intent -> intent.getComponent().getClassName()).collect(java.util.stream.Collectors.toList()));
        // Index 4 is the appointment list from the last goto call; its activity id travels under
        // appointactid.
        assertEquals("ap1", opened.get(4).getStringExtra("appointactid"));
    }

    /** Job "browse a flash-sale activity": the list holds the server's flash sales. */
    @Test
    public void seckillListHoldsTheFlashSales() throws Exception {
        // Two flash-sale rows; the list must end up showing both.
        put(store, "seckill", "{id:'k1',comdtyId:'g1',comdtyName:'Green tea',rankNo:'1'}");
        put(store, "seckill", "{id:'k2',comdtyId:'g3',comdtyName:'Coffee',rankNo:'2'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The static starter only starts the screen on host; the activity is then built from that
        // Intent so it sees the same extras.
        SecondsKillActiveInterface.startSecondsKillActiveActivity(host, "s1", "Flash");
        Activity list = Robolectric.buildActivity(SecondsKillActiveActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // goods_secondkill is the flash-sale list; two data rows are awaited.
        assertTrue(Servers.waitFor(() -> listHolds(list.findViewById(R.id.goods_secondkill), 2), 10000));
    }

    /** Job "browse a flash-sale activity": the next alarm of a flash sale not yet begun is at its start. */
    @Test
    public void seckillListAlarmsAtTheStart() throws Exception {
        // The sale starts a minute from now and lasts ten minutes (600000 ms), so it has not begun
        // when the screen loads.
        long start = System.currentTimeMillis() + 60000;
        put(store, "seckill", "{id:'k1',comdtyId:'g1',comdtyName:'Green tea',rankNo:'1',flashSaleStartTime:" + date(start)
                + ",flashSaleEndTime:" + date(start + 600000) + "}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecondsKillActiveInterface.startSecondsKillActiveActivity(host, "s1", "Flash");
        Activity list = Robolectric.buildActivity(SecondsKillActiveActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The notify manager lives in the screen's private controller, so two field reads reach
        // it.
        Object alarms = field(field(list, "controller"), "secondKillNotifyManager");
        assertTrue(Servers.waitFor(() -> nextAlarm(alarms) != null, 10000));
        // Both sides are cut to whole seconds because the start is written as date text, which
        // need not keep its milliseconds.
        assertEquals(start / 1000, nextAlarm(alarms).getStartTime() / 1000);
    }

    /**
     * Reads the manager's current notification, turning a reflection exception into an
     * AssertionError so callers, including the polling lambda, need not handle a checked
     * exception.
     */
    private static com.jh.qgp.callback.INotifyTime<?> nextAlarm(Object alarms) {
        try {
            return (com.jh.qgp.callback.INotifyTime<?>) field(alarms, "currentNotify");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Job "appointment pages": the appointment grid holds the pre-sale goods. */
    @Test
    public void appointmentGridHoldsThePresales() throws Exception {
        // One pre-sale row; the grid's model must hold exactly one goods entry.
        put(store, "presell", "{Id:'p1',comdtyId:'g1',comdtyName:'Green tea',rankNo:'1'}");
        // The screen is built directly from an Intent carrying its two extras, not through a
        // starter.
        Intent intent = new Intent(app, AppointGoodsListActivity.class).putExtra("appointactid", "a1").putExtra("appointthemename", "Pre");
        Activity grid = Robolectric.buildActivity(AppointGoodsListActivity.class, intent).setup().get();
        com.jh.qgp.goodsactive.model.AppointGoodsListModel model = (com.jh.qgp.goodsactive.model.AppointGoodsListModel) field(grid, "appointGoodsListModel");
        assertTrue(Servers.waitFor(() -> model.getGoodListResDTOs() != null && model.getGoodListResDTOs().size() == 1, 10000));
    }

    /** Job "promotion pages": the promotion page lists the promotion's own activities; one of several goods opens its goods list. */
    @Test
    public void promotionPageListsItsActivities() throws Exception {
        // pr1 is the promotion itself; a1 and a2 belong to it and a3 belongs to pr9, so two
        // activities are expected.
        put(store, "activities", "{Id:'pr1',ActTheme:'Tea week'}");
        put(store, "activities", "{Id:'a1',PromotionId:'pr1',ActTheme:'Green',ActCommodityCount:3,RankNo:'1'}");
        put(store, "activities", "{Id:'a2',PromotionId:'pr1',ActTheme:'Black',ActCommodityCount:1,RankNo:'2'}");
        put(store, "activities", "{Id:'a3',PromotionId:'pr9',ActTheme:'Other',ActCommodityCount:2,RankNo:'3'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jh.qgp.goodsactive.interfaces.ActiveModuleInterface.startPromotionActiveActivity(host, "pr1", "Tea week");
        Activity page = Robolectric.buildActivity(com.jh.qgp.goodsactive.activiey.PromotionActiveListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        com.jh.qgp.goodsactive.model.PromotionActiveListModel model = (com.jh.qgp.goodsactive.model.PromotionActiveListModel) field(page, "mModel");
        // A content list of exactly two shows that the pr9 activity was filtered out.
        assertTrue(Servers.waitFor(() -> model.getActivieContentlist() != null && model.getActivieContentlist().size() == 2, 10000));
        // A click at list position 1 with no view passed; the common goods list it must start is
        // awaited with nextStarted.
        firstList(page.getWindow().getDecorView()).performItemClick(null, 1, 0);
        Intent next = nextStarted(page);
        assertEquals(com.jh.qgp.goodsactive.factory.common.GoodsListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job "browse goods categories": the left list holds the shop's first-level categories. */
    @Test
    public void categoryFragmentListsFirstLevel() throws Exception {
        login("u1");
        String appId = AppSystem.getInstance().getAppId();
        // Two categories carry the logged-in app id; the row for app other must not reach the left
        // list.
        put(store, "categories", "{AppId:'" + appId + "',Id:'c1',Name:'Tea',SecondCategory:[{Id:'c11',Name:'Green',ThirdCategory:[]}]}");
        put(store, "categories", "{AppId:'" + appId + "',Id:'c2',Name:'Coffee',SecondCategory:[]}");
        put(store, "categories", "{AppId:'other',Id:'c9',Name:'Shoes'}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The sort fragment comes from its factory and is added with commitNow, so its view exists
        // once the transaction returns.
        Fragment sort = new GetShowFragmentImpl().getFragment("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sort).commitNow();
        assertTrue(Servers.waitFor(() -> listHolds(sort.getView().findViewById(R.id.qgp_sort_left_list), 2), 10000));
    }

    /** Job "browse an activity's goods list": the page's model holds the activity's goods with the shops selling them. */
    @Test
    public void activityGoodsListHoldsItsGoods() throws Exception {
        login("u1");
        // Two goods tagged with act5, both sold by shop1.
        put(store, "goods", "{Id:'g7',Name:'Oolong',AppId:'shop1',Price:9,Stock:2,State:0,ActId:'act5',RankNo:'1'}");
        put(store, "goods", "{Id:'g8',Name:'Puer',AppId:'shop1',Price:19,Stock:2,State:0,ActId:'act5',RankNo:'2'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jh.qgp.goodsactive.interfaces.GoodsShowInterface.startCommonGoodsListActivity(host, "act5", "Tea day");
        FragmentActivity list = (FragmentActivity) Robolectric.buildActivity(com.jh.qgp.goodsactive.factory.common.GoodsListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The goods list sits in a fragment placed in fragment_container, and its model is reached
        // through that fragment.
        Fragment page = list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        com.jh.qgp.goodsactive.model.CommonGoodsListModel model = (com.jh.qgp.goodsactive.model.CommonGoodsListModel) field(page, "commonGoodsListModel");
        assertTrue(Servers.waitFor(() -> model.getGoodListResDTOs() != null && model.getGoodListResDTOs().size() == 2, 10000));
        // The shop list held next to the goods must name shop1 as Tea house, taken from the seeded
        // shops row.
        assertTrue(model.getAppInfoList().stream().anyMatch(shop -> "Tea house".equals(shop.getAppName())));
    }

    /** Job "browse a category's goods": the page's model holds the goods of the tapped category only. */
    @Test
    public void categoryGoodsListHoldsTheCategorysGoods() throws Exception {
        login("u1");
        // No rows are added: the seeded g1 and g2 are in c1 and g3 in c2, so two goods are
        // expected for c1.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jh.qgp.goodssort.util.GoodsSortInterface.startCategoryGoodsListActivity(host, "Tea", "c1");
        FragmentActivity list = (FragmentActivity) Robolectric.buildActivity(com.jh.qgp.goodssort.factory.CategoryGoodsListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment page = list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        com.jh.qgp.goodssort.model.CategoryGoodsListModel model = (com.jh.qgp.goodssort.model.CategoryGoodsListModel) field(page, "categoryGoodsListModel");
        assertTrue(Servers.waitFor(() -> model.getGoodListResDTOs() != null && model.getGoodListResDTOs().size() == 2, 10000));
    }

    /** Job "goods-detail add-ons": the comment page opens the goods' review page in the web view. */
    @Test
    public void commentAddOnOpensTheReviewPage() throws Exception {
        // The comment component is fetched by its component and interface names.
        com.jh.qgp.goodscommentsinterface.interfaces.IGoodsCommentShowInterface comments = (com.jh.qgp.goodscommentsinterface.interfaces.IGoodsCommentShowInterface)
                ImplerControl.getInstance().getImpl("qgpgoodscommentcomponent", "IGoodsCommentShowInterface", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        comments.gotoGoodsCommentActivity(host, "shop1", "g1");
        Intent next = nextStarted(host);
        com.jh.webviewinterface.dto.JHWebViewData page = (com.jh.webviewinterface.dto.JHWebViewData)
                next.getSerializableExtra(com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants.PASSDATA);
        // Only the end of the address is checked, so the server base address is left open by this
        // test.
        assertTrue(page.getUrl().endsWith("Evaluate/List?appid=shop1&productid=g1"));
    }

    /** Without network the flash-sale list loads nothing and offers the retry view. */
    @Test
    public void seckillListOfflineShowsRetry() throws Exception {
        put(store, "seckill", "{id:'k1',comdtyId:'g1',comdtyName:'Green tea',rankNo:'1'}");
        // A null active network makes connectivity report no network for the rest of this test.
        Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecondsKillActiveInterface.startSecondsKillActiveActivity(host, "s1", "Flash");
        Activity list = Robolectric.buildActivity(SecondsKillActiveActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(Servers.waitFor(() -> list.findViewById(R.id.qgp_nonetwork_second).getVisibility() == View.VISIBLE, 5000));
        // The single seeded flash sale must not have been loaded into the list.
        assertTrue(!listHolds(list.findViewById(R.id.goods_secondkill), 1));
    }

    /** Job "search goods": the typed word finds the goods whose names hold it, is kept as a recent word and counts as searched. */
    @Test
    public void searchFindsGoodsAndKeepsTheWord() throws Exception {
        login("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started with an empty word; the word is typed and the search button pressed below.
        GoodsSearchInterface.startSearchGoodsListActivity(host, "");
        Activity search = Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.qgp_title_search_edit)).setText("tea");
        search.findViewById(R.id.qgp_title_search_btn).performClick();
        com.jh.qgp.module.goodserach.model.GoodsSearchModel model = (com.jh.qgp.module.goodserach.model.GoodsSearchModel) field(search, "goodsSearchModel");
        AdapterView<?> grid = search.findViewById(R.id.gridview);
        // tea matches Green tea and Black tea among the seeded goods but not Coffee, so two
        // results; the adapter check also waits for the grid to be bound.
        assertTrue(Servers.waitFor(() -> grid.getAdapter() != null && model.getGoodsSortInfo().size() == 2, 10000));
        // The word must be among the ten most recent words saved on the device.
        assertTrue(LastKeyWordsDao.getInstance().getLastKeyWords(10).contains("tea"));
        // The server's hot-word row for tea must show a frequency of 1 after one search; if no row
        // was written, find returns null and this line throws.
        assertEquals("1", find(store, "hotWords", "HotWord", "tea").get("Frequency").getAsString());
    }

    /** Job "search goods": a second search model pages on from its own page, not from another model's. */
    @Test
    public void searchModelsPageApart() {
        com.jh.qgp.module.goodserach.model.GoodsSearchModel first = new com.jh.qgp.module.goodserach.model.GoodsSearchModel();
        com.jh.qgp.module.goodserach.model.GoodsSearchModel second = new com.jh.qgp.module.goodserach.model.GoodsSearchModel();
        // Each fresh model gets its own initial load first.
        first.getShopGoodsReqInfo(com.jh.qgp.contacts.ActionModeEnum.INIT_LOAD);
        second.getShopGoodsReqInfo(com.jh.qgp.contacts.ActionModeEnum.INIT_LOAD);
        // Only the first model pages on here.
        first.getShopGoodsReqInfo(com.jh.qgp.contacts.ActionModeEnum.UP_LOAD);
        // Worked numbers: with separate counters the second model's first up-load asks for page 2;
        // a counter shared between models would already stand at 2 after the first model's up-load
        // and give 3.
        assertEquals(2, second.getShopGoodsReqInfo(com.jh.qgp.contacts.ActionModeEnum.UP_LOAD).getPageIndex());
    }

    /** The sum of a price and its delivery rounds to cents on a device whose locale writes a decimal comma. */
    @Test
    public void priceSumOnCommaLocale() {
        // The default locale is changed for the whole JVM, so it is saved here and restored in
        // finally even when the assertion fails.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // 12.5 plus 1.25 is 13.75, which German formatting writes as 13,75; the delta of 0
            // demands exactly 13.75 back.
            assertEquals(13.75, com.jh.qgp.utils.NumberUtils.getDoublePriceCal(12.5, 1.25), 0);
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** Job "search goods": a further page that holds a new good, then a shown one, shows each good once. */
    @Test
    public void searchMorePageKeepsEachGoodOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsSearchInterface.startSearchGoodsListActivity(host, "");
        Activity search = Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        com.jh.qgp.module.goodserach.model.GoodsSearchModel model = (com.jh.qgp.module.goodserach.model.GoodsSearchModel) field(search, "goodsSearchModel");
        // A result holding only id g2 is put into the model's list before the search, as a goods
        // already on screen.
        com.jh.qgp.goods.dto.common.GoodListResDTO shown = new com.jh.qgp.goods.dto.common.GoodListResDTO();
        shown.setId("g2");
        model.getGoodsSortInfo().add(shown); // Black tea is on screen
        model.setSearchStr("tea");
        // The up-load request is built from the model, then handed straight to the private
        // controller.
        com.jh.qgp.module.goodserach.dto.SearchReqDto more = model.getShopGoodsReqInfo(com.jh.qgp.contacts.ActionModeEnum.UP_LOAD);
        more.setPageIndex(1); // the next page now holds Green tea, then Black tea
        ((com.jh.qgp.module.goodserach.controller.GoodsSearchController) field(search, "goodsSearchController")).doSearch(more, com.jh.qgp.contacts.ActionModeEnum.UP_LOAD);
        // Waits until g1 from the new page has arrived in the model.
        assertTrue(Servers.waitFor(() -> model.getGoodsSortInfo().stream().anyMatch(dto -> "g1".equals(dto.getId())), 10000));
        // Sorted ids are compared so only membership and count matter: g1 added once and g2 not
        // added a second time.
        assertEquals(java.util.Arrays.asList("g1", "g2"), model.getGoodsSortInfo().stream().map(dto -> dto.getId()).sorted()
                .collect(java.util.stream.Collectors.toList()));
    }

    /** Job "my favourite goods": the fragment lists the user's favourites only. */
    @Test
    public void favouriteGoodsListsTheUsersOwn() throws Exception {
        login("u1");
        // u1 has g1 and g3 live and g2 marked deleted, while u2's g2 belongs to another user, so
        // two favourites are expected.
        put(store, "collections", "{UserId:'u1',ColType:1,ColKey:'g1'}");
        put(store, "collections", "{UserId:'u1',ColType:1,ColKey:'g3'}");
        put(store, "collections", "{UserId:'u2',ColType:1,ColKey:'g2'}");
        put(store, "collections", "{UserId:'u1',ColType:1,ColKey:'g2',Deleted:true}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment comes from its factory and is added with commitNow so its model field
        // exists before it is read.
        Fragment favourites = GetMyFavoriteGoodsFragment.getInstance().getMyFavoriteGoodsFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favourites).commitNow();
        com.jh.qgp.goodsmine.model.MyCollectGoodsModel model = (com.jh.qgp.goodsmine.model.MyCollectGoodsModel) field(favourites, "mModel");
        assertTrue(Servers.waitFor(() -> model.getList() != null && model.getList().size() == 2, 10000));
    }

    /** Job "my favourite shops": the list holds the user's shop, a tap opens its goods list, deleting it removes it on the server and from the list. */
    @Test
    public void favouriteShopOpensItsGoodsAndIsDeleted() throws Exception {
        login("u1");
        // A second shop exists so a missing user filter would show up; only u1's shop1 collection
        // should be listed.
        put(store, "shops", "{AppId:'shop2',AppName:'Coffee bar'}");
        put(store, "collections", "{UserId:'u1',ColType:2,ColKey:'shop1'}");
        put(store, "collections", "{UserId:'u2',ColType:2,ColKey:'shop2'}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment shops = com.jh.qgp.goodsmine.impl.GetMyFavoriteShopFragment.getInstance().getMyFavoriteShopFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shops).commitNow();
        com.jh.qgp.goodsmine.model.MyCollectShopModel model = (com.jh.qgp.goodsmine.model.MyCollectShopModel) field(shops, "mModel");
        // listview is the fragment's private list; its adapter being set shows the result was
        // bound.
        AdapterView<?> list = (AdapterView<?>) field(shops, "listview");
        assertTrue(Servers.waitFor(() -> list.getAdapter() != null && model.getList().size() == 1, 10000));
        // Tapping row 0 with no view must start shop1's goods list at once, since the start is
        // read without waiting.
        list.performItemClick(null, 0, 0);
        Intent shop = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.jh.qgp.goods.factory.shop.ShopGoodsListActivityNew.class.getName(), shop.getComponent().getClassName());
        assertEquals("shop1", shop.getStringExtra(GoodsShowInterfaceImpl.SHOP_ACTID));
        // deleteCollectShop is private and takes the list position and the shop key; it is called
        // by reflection with position 0 and key shop1.
        java.lang.reflect.Method delete = shops.getClass().getDeclaredMethod("deleteCollectShop", int.class, String.class);
        delete.setAccessible(true);
        delete.invoke(shops, 0, "shop1");
        assertTrue(Servers.waitFor(() -> model.getList().isEmpty(), 10000));
        // The server keeps the collection row and marks it with a Deleted field instead of
        // removing it.
        assertTrue(find(store, "collections", "ColKey", "shop1").has("Deleted"));
    }

    /** Job "my pre-sale reservations": the list holds the pre-sales the user reserved. */
    @Test
    public void reservationsListTheUsersPresales() throws Exception {
        login("u1");
        // Both pre-sales start in one hour and end in two, so neither has ended.
        String times = ",flashSaleStartTime:" + date(System.currentTimeMillis() + 3600000) + ",flashSaleEndTime:" + date(System.currentTimeMillis() + 7200000);
        put(store, "presell", "{Id:'p1',comdtyId:'g1',comdtyName:'Green tea',rankNo:'1'" + times + "}");
        put(store, "presell", "{Id:'p2',comdtyId:'g3',comdtyName:'Coffee',rankNo:'2'" + times + "}");
        // u1 reserved only p2; u2's reservation of p1 must not be listed.
        put(store, "appointments", "{UserId:'u1',PresellComdtyId:'p2'}");
        put(store, "appointments", "{UserId:'u2',PresellComdtyId:'p1'}");
        Activity list = Robolectric.buildActivity(MyPresellComdtyActivity.class, new Intent(app, MyPresellComdtyActivity.class)).setup().get();
        com.jh.qgp.goodsmine.model.MyPresellComdtyModel model = (com.jh.qgp.goodsmine.model.MyPresellComdtyModel) field(list, "mModel");
        assertTrue(Servers.waitFor(() -> model.getPreSellResDTO() != null && model.getPreSellResDTO().size() == 1, 10000));
        assertEquals("p2", model.getPreSellResDTO().get(0).getId());
    }

    /** Job "orders on my page": the badges count the user's orders by state (unpaid, to send, to receive, refund). */
    @Test
    public void orderBadgesCountTheUsersOrders() throws Exception {
        login("u1");
        // Expected counts from these rows: the two State 0 rows give 2 unpaid, the State 2 row 1
        // to receive, the refund row 1 under other, and u2's row counts nowhere, leaving 0 to
        // send.
        put(store, "orders", "{UserId:'u1',State:0}");
        put(store, "orders", "{UserId:'u1',State:0}");
        put(store, "orders", "{UserId:'u1',State:2}");
        put(store, "orders", "{UserId:'u1',State:3,Refund:true}");
        put(store, "orders", "{UserId:'u2',State:1}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The badge view is built by GetViewImpl and shown in host, and it fetches the counts
        // itself.
        View badges = new GetViewImpl().getView(host);
        host.setContentView(badges);
        TextView unpaid = badges.findViewById(R.id.mine_pendingPay_tv);
        // Only the unpaid badge is polled; once it reads 2, the other badges are read without
        // waiting.
        assertTrue(Servers.waitFor(() -> "2".equals(unpaid.getText().toString()), 10000));
        assertEquals("0", ((TextView) badges.findViewById(R.id.mine_pendingSendGoods_tv)).getText().toString());
        assertEquals("1", ((TextView) badges.findViewById(R.id.mine_pendingTakeGoods_tv)).getText().toString());
        assertEquals("1", ((TextView) badges.findViewById(R.id.mine_other_tv)).getText().toString());
    }

    /** Job "add a goods to the cart from any list": one unit of single-attribute goods goes into the user's cart; logged out asks login;
     * for goods with sizes and colours the pop-up asks for them, stops the count at the chosen stock and adds that many of that stock. */
    @Test
    public void addFromListPutsOneUnitInCart() throws Exception {
        // Any shown view serves as the pop-up's anchor.
        View anchor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        // Called with an empty user id, so a login screen is expected on the application instead
        // of a cart row.
        new AddShoppingCart().addShoppingCart(1, "g1", "", anchor);
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        login("u1");
        // With u1 logged in and first argument 1, g1 goes into the cart with one unit.
        new AddShoppingCart().addShoppingCart(1, "g1", "u1", anchor);
        assertTrue(Servers.waitFor(() -> rows(store, "cart").size() == 1, 10000));
        assertEquals(1, rows(store, "cart").get(0).get("CommodityNumber").getAsInt());
        // g4 has two stocks: s1 is size L, colour Red with 2 in stock, and s2 is size M, colour
        // Red with 4.
        put(store, "goods", "{Id:'g4',Name:'Shirt',AppId:'shop1',Price:30,DiscountPrice:-1,Stock:6,State:0,CommodityStocks:["
                + "{Id:'s1',Price:30,Stock:2,ComAttribute:[{Attribute:'Size',SecondAttribute:'L'},{Attribute:'Colour',SecondAttribute:'Red'}]},"
                + "{Id:'s2',Price:30,Stock:4,ComAttribute:[{Attribute:'Size',SecondAttribute:'M'},{Attribute:'Colour',SecondAttribute:'Red'}]}]}");
        // First argument 0 with goods that have attributes shows the choice pop-up instead of
        // adding at once.
        new AddShoppingCart().addShoppingCart(0, "g4", "u1", anchor);
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(Servers.waitFor(() -> shadowApp.getLatestPopupWindow() != null && shadowApp.getLatestPopupWindow().isShowing(), 10000));
        View pop = shadowApp.getLatestPopupWindow().getContentView();
        // Ordering before choosing must raise a prompt toast; only the start of its text is
        // checked.
        pop.findViewById(R.id.to_order).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请选择"));
        // the first value of each group: size L and colour Red
        ((ViewGroup) pop.findViewById(R.id.radio_group1)).getChildAt(0).performClick();
        ((ViewGroup) pop.findViewById(R.id.radio_group2)).getChildAt(0).performClick();
        // Three presses reach past s1's stock of 2, so the shown count stops at 2.
        for (int i = 0; i < 3; i++) {
            pop.findViewById(R.id.add_goods).performClick();
        }
        assertEquals("2", ((TextView) pop.findViewById(R.id.goods_num)).getText().toString());
        pop.findViewById(R.id.to_order).performClick();
        assertTrue(Servers.waitFor(() -> find(store, "cart", "CommodityId", "g4") != null, 10000));
        // The cart row records two units under s1, the stock id of the chosen size and colour.
        assertEquals(2, find(store, "cart", "CommodityId", "g4").get("CommodityNumber").getAsInt());
        assertEquals("s1", find(store, "cart", "CommodityId", "g4").get("CommodityStockId").getAsString());
    }

    /** Job "share goods": the share view fetches the share content of the asked type once. */
    @Test
    public void shareViewFetchesTheContent() throws Exception {
        // The share content row of type 1, the type asked for below.
        put(store, "shareContent", "{ShareType:1,ShareTitle:'Teas',Content:'Try it',ShareUrl:'http://127.0.0.1:18080/s?x=1'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QGPShareView share = new QGPShareView(host, host.getWindow().getDecorView());
        // The fetch is asynchronous; its result is read from the private shareResDTO field once
        // set.
        share.getShareDTO("g1", "Green tea", 1);
        Field field = QGPShareView.class.getDeclaredField("shareResDTO");
        field.setAccessible(true);
        // The checked exception of Field.get is handled inside the lambda by reporting not ready.
        assertTrue(Servers.waitFor(() -> {
            try {
                return field.get(share) != null;
            } catch (IllegalAccessException e) {
                return false;
            }
        }, 10000));
        assertEquals("Try it", ((ShareResDTO) field.get(share)).getContent());
    }

    /** Job "shared QGP services": buying opens the shop's create-order page for the user with the chosen goods encoded. */
    @Test
    public void createOrderPageCarriesUserAndGoods() throws Exception {
        login("u1");
        // Two units of g1 are chosen, to be bought from shop1.
        com.jh.qgp.web.dto.WebGoodsInfo chosen = new com.jh.qgp.web.dto.WebGoodsInfo();
        chosen.setCommodityId("g1");
        chosen.setNumber(2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jh.qgp.utils.GoToWebviewUtil.goToCreateOrdersWebview(host, chosen, "shop1");
        com.jh.webviewinterface.dto.JHWebViewData page = (com.jh.webviewinterface.dto.JHWebViewData) nextStarted(host)
                .getSerializableExtra(com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants.PASSDATA);
        // The prefix pins the create-order path, the shop and the logged-in user as the first
        // query parameters.
        assertTrue(page.getUrl().startsWith("http://127.0.0.1:18080/Mobile/CreateOrder?appId=shop1&userId=u1&"));
        // getQueryParameter undoes any percent-escaping before the Base64 text is decoded.
        String encoded = android.net.Uri.parse(page.getUrl()).getQueryParameter("comInfo");
        // comInfo is Base64 of the chosen goods as UTF-8 JSON; the decoded text must hold the
        // goods id and the count 2.
        String goods = new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), "UTF-8");
        assertTrue(goods.contains("\"CommodityId\":\"g1\"") && goods.contains("\"Number\":2"));
    }

    /** Job "collect usage statistics": recorded actions are uploaded to the statistics address in batches of ten. */
    @Test
    public void collectedActionIsUploaded() throws Exception {
        login("u1");
        // Ten actions, g1 to g10, make one full batch of ten, the size at which upload happens.
        for (int i = 1; i <= 10; i++) {
            CoreApi.getInstance().collectData("g" + i, CollectContacts.COLLECT, CollectContacts.GOODS_DETAIL);
        }
        // The uploaded rows are searched as text for the quoted id g1.
        assertTrue(Servers.waitFor(() -> rows(store, "collectedData").toString().contains("\"g1\""), 10000));
    }

    /** Job "my pre-sale reservations": a reservation whose sale has ended is left out and the live one is listed. */
    @Test
    public void reservationsLeaveOutAnEndedPresale() throws Exception {
        login("u1");
        long now = System.currentTimeMillis();
        // p1 ran from two hours ago to one hour ago and has ended; p2 starts in one hour. u1
        // reserved both, so one listed row is expected.
        put(store, "presell", "{Id:'p1',comdtyId:'g1',comdtyName:'Green tea',rankNo:'1',flashSaleStartTime:" + date(now - 7200000) + ",flashSaleEndTime:" + date(now - 3600000) + "}");
        put(store, "presell", "{Id:'p2',comdtyId:'g3',comdtyName:'Coffee',rankNo:'2',flashSaleStartTime:" + date(now + 3600000) + ",flashSaleEndTime:" + date(now + 7200000) + "}");
        put(store, "appointments", "{UserId:'u1',PresellComdtyId:'p1'}");
        put(store, "appointments", "{UserId:'u1',PresellComdtyId:'p2'}");
        Activity list = Robolectric.buildActivity(MyPresellComdtyActivity.class, new Intent(app, MyPresellComdtyActivity.class)).setup().get();
        assertTrue(Servers.waitFor(() -> listHolds(list.getWindow().getDecorView(), 1), 10000));
    }

    /** Job "my favourite shops": pulling up loads the shops after the first ten; an empty next page keeps them listed. */
    @Test
    public void favouriteShopsPullUpLoadsTheNextPage() throws Exception {
        login("u1");
        // Twenty shops, each collected by u1, so the list pages as ten and ten.
        for (int i = 1; i <= 20; i++) {
            put(store, "shops", "{AppId:'a" + i + "',AppName:'Shop " + i + "'}");
            put(store, "collections", "{UserId:'u1',ColType:2,ColKey:'a" + i + "'}");
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment shops = com.jh.qgp.goodsmine.impl.GetMyFavoriteShopFragment.getInstance().getMyFavoriteShopFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shops).commitNow();
        com.jh.qgp.goodsmine.model.MyCollectShopModel model = (com.jh.qgp.goodsmine.model.MyCollectShopModel) field(shops, "mModel");
        // The pull-to-refresh view is taken from the fragment so loading more can be triggered
        // directly.
        com.jh.qgp.view.PullToRefreshViewBtp pull = (com.jh.qgp.view.PullToRefreshViewBtp) field(shops, "pulltoRefreshCollectShopListView");
        assertTrue(Servers.waitFor(() -> model.getList() != null && model.getList().size() == 10, 10000));
        // The second page brings the list to 20 in both the model and the shown adapter.
        pull.loadAddMore();
        assertTrue(Servers.waitFor(() -> model.getList().size() == 20 && listHolds(shops.getView(), 20), 10000));
        // A third load finds no more shops.
        pull.loadAddMore();
        // Waits up to ten seconds for the model to report nothing more below before the list is
        // checked.
        Servers.waitFor(() -> !model.getHasLoadDown(), 10000);
        // After the empty page the 20 rows must still be listed and the list must stay visible.
        assertTrue(listHolds(shops.getView(), 20));
        assertEquals(View.VISIBLE, ((View) field(shops, "listview")).getVisibility());
    }

    /** Job "add a goods to the cart from any list": goods with a total purchase limit but none per person go into the cart in the chosen size. */
    @Test
    public void goodsWithOnlyATotalLimitGoesInCart() throws Exception {
        login("u1");
        View anchor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        // g5 has a total limit of 5 and no per-person limit; its two sizes are s5 (L, 3 in stock)
        // and s6 (M, 2).
        put(store, "goods", "{Id:'g5',Name:'Cap',AppId:'shop1',Price:9,DiscountPrice:-1,Stock:5,State:0,LimitBuyTotal:5,CommodityStocks:["
                + "{Id:'s5',Price:9,Stock:3,ComAttribute:[{Attribute:'Size',SecondAttribute:'L'}]},"
                + "{Id:'s6',Price:9,Stock:2,ComAttribute:[{Attribute:'Size',SecondAttribute:'M'}]}]}");
        new AddShoppingCart().addShoppingCart(0, "g5", "u1", anchor);
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(Servers.waitFor(() -> shadowApp.getLatestPopupWindow() != null && shadowApp.getLatestPopupWindow().isShowing(), 10000));
        View pop = shadowApp.getLatestPopupWindow().getContentView();
        ((ViewGroup) pop.findViewById(R.id.radio_group1)).getChildAt(0).performClick();
        pop.findViewById(R.id.to_order).performClick();
        assertTrue(Servers.waitFor(() -> find(store, "cart", "CommodityId", "g5") != null, 10000));
        // The first size maps to stock s5.
        assertEquals("s5", find(store, "cart", "CommodityId", "g5").get("CommodityStockId").getAsString());
    }

    /** Job "the home goods grid": a grid that a host places is built and, once shown, asks for the recommended goods. */
    @Test
    public void homeGoodsGridLoadsOnceShown() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The grid is created in code and placed as the whole content; the test makes no load call
        // itself.
        com.jh.qgp.goodsactive.activiey.view.HomePagerGoodsGridView grid = new com.jh.qgp.goodsactive.activiey.view.HomePagerGoodsGridView(host);
        host.setContentView(grid);
        // The model field may be missing or unset at first, so a reflection failure or a null mode
        // counts as not yet loaded.
        assertTrue(Servers.waitFor(() -> {
            try {
                Object model = field(grid, "mModel");
                return model != null && ((com.jh.qgp.goodsactive.model.HomePagerGoodsListModel) model).getMode() != null;
            } catch (Exception e) {
                return false;
            }
        }, 10000));
    }

    /** Job "browse an activity's goods list": a recreated screen (e.g. turned) holds one goods list with one template, not a restored one plus a new one. */
    @Test
    public void activityGoodsListStaysSingleWhenRecreated() throws Exception {
        login("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jh.qgp.goodsactive.interfaces.GoodsShowInterface.startCommonGoodsListActivity(host, "act5", "Tea day");
        // setup runs the screen through create, start and resume; recreate then tears it down and
        // rebuilds it as a configuration change would, restoring saved fragments.
        org.robolectric.android.controller.ActivityController<com.jh.qgp.goodsactive.factory.common.GoodsListActivity> screen = Robolectric
                .buildActivity(com.jh.qgp.goodsactive.factory.common.GoodsListActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        screen.recreate();
        // Idling runs the fragment transactions queued by the rebuilt screen before anything is
        // counted.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.FragmentManager manager = screen.get().getSupportFragmentManager();
        // Exactly one added top-level fragment: a restored list and a freshly created one would
        // make two.
        assertEquals(1, manager.getFragments().stream().filter(f -> f != null && f.isAdded()).count());
        Fragment page = manager.findFragmentById(R.id.fragment_container);
        // The same holds one level down, for the list fragment's child fragments.
        assertEquals(1, page.getChildFragmentManager().getFragments().stream().filter(f -> f != null && f.isAdded()).count());
    }
}
