package com.jh.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.pelmedor.gold.StoreRows;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.component.Configuration;
import com.jh.customerservice.activity.CSMessageActivity;
import com.jh.customerservice.activity.CustomerServiceListActivity;
import com.jh.customerservice.activity.ServiceMessageActivity;
import com.jh.customerservice.util.CSMessageHandler;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.db.model.SceneDTO;
import com.jh.publiccontact.task.GetSceneTask;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.jh.socketc.jni_socket_api;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class CustomerServiceChatTest {

    private Store store;
    private Activity host;
    private ICSManager manager;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        StoreRows.login("u1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        manager = (ICSManager) ImplerControl.getInstance().getImpl("customerService", "ICSManager", null);
    }

    /** Job "chat with the app's customer service": the server assigns an agent of the scene and the chat opens with it. */
    @Test
    public void assignedAgentOpensTheChat() throws Exception {
        StoreRows.put(store, "serviceUsers", "{AppId:'" + AppSystem.getInstance().getAppId()
                + "',SceneId:'after-sale',SceneName:'After sale',UserId:'agent7',UserName:'Alice',WelcomeString:'How can I help?'}");

        manager.startServiceActivity(host, null, "after-sale");
        Servers.waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null, 10000);
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), chat.getComponent().getClassName());
        ContactDTO contact = (ContactDTO) chat.getSerializableExtra("ContactDTO");
        assertEquals("Alice", contact.getName());
        assertEquals("agent7", contact.getUserid());
        assertEquals("How can I help?", chat.getStringExtra("welcome_string"));
    }

    /** No agent for the scene and no earlier chat: only "busy"; logged out: the login screen. */
    @Test
    public void noAgentSaysBusyAndLoggedOutAsksLogin() throws Exception {
        manager.startServiceActivity(host, null, "after-sale");
        Servers.waitFor(() -> "客服正忙，请稍候再试！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("客服正忙，请稍候再试！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());

        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        manager.startServiceActivity(host, null, "after-sale");
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job "pick a customer-service scene": the tab lists the app's scenes; a tap opens a chat with that scene's agent. */
    @Test
    public void sceneTabOpensTheScenesAgent() throws Exception {
        StoreRows.login("u-scenes"); // a user of its own: the chat it opens is an earlier chat of that user only
        String appId = AppSystem.getInstance().getAppId();
        StoreRows.put(store, "apps", "{AppId:'" + appId + "',OwnerId:'org1',OwnerType:1,CreatorId:'boss'}");
        StoreRows.put(store, "scenes", "{appId:'" + appId + "',Id:'scene-help',Name:'Help'}");
        StoreRows.put(store, "scenes", "{appId:'other-app',Id:'presale',Name:'Presale'}");
        StoreRows.put(store, "serviceUsers", "{AppId:'" + appId
                + "',SceneId:'scene-help',UserId:'agent7',UserName:'Alice',WelcomeString:'Hi'}");

        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = ((IShowFragment) ImplerControl.getInstance().getImpl("customerService", "IShowFragment", null))
                .getFragment("customer");
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView scenes = tab.getView().findViewById(R.id.lv_scene_list);
        assertTrue(Servers.waitFor(() -> scenes.getAdapter().getCount() == 1
                && "scene-help".equals(((SceneDTO) scenes.getAdapter().getItem(0)).getSceneType()), 20000));

        scenes.performItemClick(null, 0, 0);
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null, 10000));
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("agent7", ((ContactDTO) chat.getSerializableExtra("ContactDTO")).getUserid());
    }

    /** Job "agent view": a customer's message in a scene becomes that scene's session in the agent's list; a tap reopens the chat. */
    @Test
    public void customersMessageShowsInTheAgentsSessions() throws Exception {
        StoreRows.login("u-agent"); // a user of its own: the session it gets is an earlier chat of that user only
        String appId = AppSystem.getInstance().getAppId();
        StoreRows.put(store, "apps", "{AppId:'" + appId + "',OwnerId:'org1',OwnerType:1,CreatorId:'boss'}");
        StoreRows.put(store, "scenes", "{appId:'" + appId + "',Id:'returns',Name:'Returns'}");
        StoreRows.put(store, "serviceUsers", "{AppId:'" + appId + "',SceneId:'returns',UserId:'cust9',UserName:'Carl'}");
        GetSceneTask.getScenes();
        assertTrue(Servers.waitFor(() -> SceneDBHelper.getInstance().getAllScenes(appId).stream()
                .anyMatch(scene -> "returns".equals(scene.getSceneType())), 20000));

        long packet = jni_socket_api.CreatePacket();
        jni_socket_api.SetCommand(packet, "msg", "[[{msgId:'m1',fromid:'cust9',userName:'Carl',type:1,"
                + "message:'Where is my order?',source:0,sceneType:'returns'}]]");
        jni_socket_api.SetCommand(packet, "sendtime", "2026-12-12 10:00:00:000");
        jni_socket_api.SetCommand(packet, "fromAppid", appId);
        CSMessageHandler.getInstance().handleMessage(packet);

        ServiceMessageActivity sessions = Robolectric.buildActivity(ServiceMessageActivity.class).setup().get();
        ListView list = sessions.findViewById(R.id.lv_news);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 2, 20000)); // the network header and one session
        NewlyContactsDto session = (NewlyContactsDto) list.getAdapter().getItem(1);
        assertEquals("Returns", session.getName());
        assertEquals("returns", session.getSceneType());

        list.performItemClick(null, 1, 1);
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(sessions).peekNextStartedActivity() != null, 10000));
        assertEquals(ContactDetailActivity.class.getName(),
                Shadows.shadowOf(sessions).getNextStartedActivity().getComponent().getClassName());
    }

    /** A chat packet as the socket hands it on: configure.xml's XNS_CHAT_MSG|PUSH_MSG processor passes it to the contacts' dispatcher. */
    private static void push(String message) {
        long packet = jni_socket_api.CreatePacket();
        jni_socket_api.SetCommand(packet, "xns", "XNS_CHAT_MSG");
        jni_socket_api.SetCommand(packet, "cmd", "PUSH_MSG");
        jni_socket_api.SetCommand(packet, "msg", "[[" + message + "]]");
        jni_socket_api.SetCommand(packet, "sendtime", "2026-12-12 11:00:00:000");
        Configuration.getInstance(AppSystem.getInstance().getContext()).handleMessage(null, null,
                AppSystem.getInstance().getAppId(), "USER_MSG", packet, "0", "XNS_CHAT_MSG", "PUSH_MSG", null, null);
    }

    /** Job "customer-service start-up": a service's chat message from the socket is announced with sender and text. */
    @Test
    public void incomingServiceMessageIsNotified() throws Exception {
        StoreRows.login("u-notify");
        NotificationUtilAdviews.getInstance().cancelNotification(); // earlier notifications seen
        push("{msgId:'n1',fromid:'agent3',userName:'Bob',type:1,message:'Your parcel left',source:0,sceneType:'delivery'}");

        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(nm).size() == 1, 10000));
        Notification shown = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Bob", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your parcel left", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Job "customer-service start-up": a service's news message (type 70) is announced too, with its title and summary. */
    @Test
    public void incomingServiceNewsIsNotified() throws Exception {
        StoreRows.login("u-notify2");
        NotificationUtilAdviews.getInstance().cancelNotification(); // earlier notifications seen
        push("{msgId:'n2',fromid:'agent4',userName:'Dan',type:70,url:\"{Title:'Sale',Content:'Half price'}\","
                + "source:0,sceneType:'offers'}");

        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(nm).size() == 1, 10000));
        Notification shown = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Dan", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sale:::Half price", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Job "see my customer-service conversations": a packet that also carries a friend's message (no scene type) still
     *  lists the customer's message to the scene I serve. */
    @Test
    public void messageWithoutSceneTypeDoesNotDropTheRestOfThePacket() throws Exception {
        StoreRows.login("u-helper2");
        AdvertiseSetting.getInstance().setUserSceneType("u-helper2", "help-desk");
        push("{msgId:'f1',fromid:'friend2',userName:'Ann',type:1,message:'Hi there',source:0},"
                + "{msgId:'c2',fromid:'cust6',userName:'Eve',type:1,message:'Hello?',source:1,sceneType:'help-desk'}");

        manager.startCSMessageActivity(host);
        CSMessageActivity sessions = Robolectric.buildActivity(CSMessageActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = sessions.findViewById(R.id.lv_news);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 2, 20000)); // the network header and one session
        assertEquals("Eve", ((NewlyContactsDto) list.getAdapter().getItem(1)).getName());
    }

    /** Job "see my customer-service conversations": a customer's message to the scene I serve is listed; deleting it empties the list. */
    @Test
    public void servedSceneSessionsListAndDelete() throws Exception {
        StoreRows.login("u-helper");
        AdvertiseSetting.getInstance().setUserSceneType("u-helper", "help-desk"); // the scene this user serves
        push("{msgId:'c1',fromid:'cust5',userName:'Dora',type:1,message:'Hello?',source:1,sceneType:'help-desk'}");

        manager.startCSMessageActivity(host);
        CSMessageActivity sessions = Robolectric.buildActivity(CSMessageActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = sessions.findViewById(R.id.lv_news);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 2, 20000)); // the network header and one session
        assertEquals("Dora", ((NewlyContactsDto) list.getAdapter().getItem(1)).getName());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(sessions.isFinishing()); // nothing left to show
        CSMessageActivity again = Robolectric.buildActivity(CSMessageActivity.class).setup().get();
        assertTrue(Servers.waitFor(again::isFinishing, 20000));
    }

    /** Job "agent view", the agent list: an agent sees the other agents of the scene served; a tap opens a chat. */
    @Test
    public void agentListShowsTheOtherAgents() throws Exception {
        StoreRows.login("u-desk");
        AdvertiseSetting.getInstance().setUserSceneType("u-desk", "desk"); // the scene this user serves
        String appId = AppSystem.getInstance().getAppId();
        StoreRows.put(store, "serviceUsers", "{AppId:'" + appId + "',SceneId:'desk',UserId:'u-desk',UserName:'Me'}");
        StoreRows.put(store, "serviceUsers", "{AppId:'" + appId + "',SceneId:'desk',UserId:'agent8',UserName:'Eve'}");
        StoreRows.put(store, "serviceUsers", "{AppId:'" + appId + "',SceneId:'other',UserId:'agent9',UserName:'Finn'}");

        manager.startCustomerServiceListActivity(host);
        CustomerServiceListActivity agents = Robolectric.buildActivity(CustomerServiceListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = agents.findViewById(R.id.customer_service_list);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 1, 20000));
        assertEquals("Eve", ((ContactDTO) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, 0);
        Intent chat = Shadows.shadowOf(agents).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("agent8", ((ContactDTO) chat.getSerializableExtra("ContactDTO")).getUserid());
    }

    /** Job "chat with customer service" from a web page: the page's "contactStoreOwner" bridge opens the chat with the app's agent. */
    @Test
    public void webPageBridgeOpensTheChat() throws Exception {
        String appId = AppSystem.getInstance().getAppId();
        StoreRows.put(store, "serviceUsers", "{AppId:'" + appId + "',SceneId:'shop',UserId:'agent5',UserName:'Gus'}");
        AppSystem.getInstance().setContext(host); // as the main screen does on resume: the bridge starts chats from it
        ((com.jh.webviewinterface.interfaces.IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl("jhweb", "IStartJHWebViewActivity", null))
                .startJHWebViewActivity(host, new com.jh.webviewinterface.dto.JHWebViewData("http://127.0.0.1:18080/shop.html", "Shop"), false);
        Activity page = Robolectric.buildActivity(com.jh.jhwebview.activity.JHWebViewActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        Object bridge = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webviewpo_webview))
                .getJavascriptInterface("contactStoreOwner");
        bridge.getClass().getMethod("startServiceList", String.class).invoke(bridge, appId);
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null, 10000));
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("agent5", ((ContactDTO) chat.getSerializableExtra("ContactDTO")).getUserid());
    }
}
