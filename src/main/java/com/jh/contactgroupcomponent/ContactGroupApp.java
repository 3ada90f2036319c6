/*
 * Sets up the group and square chat features when the host app initializes this component. It
 * registers message handlers, the group event manager and reminder observers, then queues
 * background requests for the user's group list and for the topic (square) list. The topic
 * callback saves every square's icon and queues join tasks for the squares the user receives,
 * ending with the app's default square whether the request succeeds or fails. A local broadcast
 * receiver asks for the group list again after each successful login. A parser for scanned QR
 * codes is added when the qrcode component supplies a result manager. initApp must run before
 * getTopicFromNetWork, because the topic callback reads the setting field.
 */
package com.jh.contactgroupcomponent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactgroupcomponent.manager.GroupEventManager;
import com.jh.contactgroupcomponent.message.GroupMessageHandler;
import com.jh.contactgroupcomponent.message.GroupMessageObserver;
import com.jh.contactgroupcomponent.model.QueryUserGroupListReq;
import com.jh.contactgroupcomponent.square.SquareMessageHandler;
import com.jh.contactgroupcomponent.square.domain.ReqTopicDTO;
import com.jh.contactgroupcomponent.square.domain.ReturnTopicDTO;
import com.jh.contactgroupcomponent.square.task.GetAllFromTopicTask;
import com.jh.contactgroupcomponent.square.task.JoinSquareTask;
import com.jh.contactgroupcomponent.task.QueryUserGroupListTask;
import com.jh.contactgroupcomponent.utils.ContactRemindHandler;
import com.jh.contactgroupcomponent.web.GroupParseResult;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.NetUtils;
import com.jh.qrcodecomponentinterface.IResultManagerInterface;

import java.util.List;

public class ContactGroupApp implements AppInit {

    /**
     * Holds square icons and per-user receive flags; it is assigned in initApp and read later
     * inside the topic callbacks, so it stays null until initApp has run.
     */
    private AdvertiseSetting setting;
    /**
     * Either login action triggers a group-list request, but only when login_content is 1; a
     * missing extra reads as 0 and is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (("Login_save_userinfo"
                    .equalsIgnoreCase(action) || "com.jh.login.broadcast"
                    .equalsIgnoreCase(action))
                    && intent.getIntExtra("login_content", 0) == 1) {
                //登录成功之后获取用户的群组列表
                GetGroupList();
            }
        }
    };

    @Override
    public void initApp(Application application, String startParam) {
        // Must be assigned before getTopicFromNetWork below, whose callbacks use setting.
        setting = AdvertiseSetting.getInstance();

        GroupMessageHandler.getInstance().registerGroupMessage();
        SquareMessageHandler.getInstance().registerSquareMessage();

        EventControler.getDefault().register(new GroupEventManager());
        //注册提示
        SquareMessageHandler.getInstance().addMsgObserver(ContactRemindHandler.getInstance());
        // The same reminder handler watches both square messages and group messages, so reminders
        // can come from either source.
        GroupMessageObserver.getInstance().addObserver(ContactRemindHandler.getInstance());

        // Covers a user who is already logged in at startup; the receiver registered below covers
        // later logins.
        GetGroupList();// 获取群组列表
        getTopicFromNetWork(application);
        //监听登录的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Login_save_userinfo");
        intentFilter.addAction("com.jh.login.broadcast");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext());
        // Because the receiver is registered through LocalBroadcastManager, only broadcasts sent
        // in-process through that manager reach it.
        localBroadcastManager.registerReceiver(receiver, intentFilter);

        addQRcodeListener();// 注册二码解析监听器
    }

    /**
     * 获取群组列表
     */
    private void GetGroupList() {
        // Returns without doing anything when no user id is stored or the login service reports
        // that no one is logged in.
        if (!TextUtils.isEmpty(ILoginService.getIntance().getLastUserId()) && ILoginService.getIntance().isUserLogin()) {
            QueryUserGroupListReq req = new QueryUserGroupListReq();
            req.setAppId(AppSystem.getInstance().getAppId());
            req.setUserId(ILoginService.getIntance().getLastUserId());
            QueryUserGroupListTask task = new QueryUserGroupListTask(req,
                    AppSystem.getInstance().getContext());
            if (!TextUtils.isEmpty(req.getUserId())) {
                ConcurrenceExcutor.getInstance().appendTask(task);
            } else {
                try {
                    // The exception is thrown and caught at once only to print a stack trace; the
                    // caller sees no error.
                    throw new JHException("Network_requests_userId_is_empty");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 到网络请求topic表包括自己的场
     */
    public void getTopicFromNetWork(Context context) {
        // Both early returns skip the callback, so no square is joined, not even the default one,
        // when offline or when there is no current user.
        if (false == NetUtils.isNetworkConnected(context)) {
            return;
        }
        final String userId = ContextDTO.getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ReqTopicDTO reqDTO = new ReqTopicDTO();
        reqDTO.setAppId(AppSystem.getInstance().getAppId()); //appId
        GetAllFromTopicTask task = new GetAllFromTopicTask(reqDTO, new ICallBack<List<ReturnTopicDTO>>() {

            @Override
            public void success(List<ReturnTopicDTO> obj) {
                if (obj != null && obj.size() > 0) {
                    String squareId = null;
                    // Example: for ids [appId, "A", ""] the icon is saved under all three ids, a
                    // join is queued only for "A" (if receiving is on for it), and appId is joined
                    // after the loop.
                    for (ReturnTopicDTO returnTopicDTO : obj) {
                        squareId = returnTopicDTO.getId();
                        // 保存所有广场的头像地址
                        setting.setSquareHead(squareId, returnTopicDTO.getIcon());
                        // The app's own id is skipped here because joinDefaultSquare joins it
                        // after the loop; empty ids are never joined.
                        if (!AppSystem.getInstance().getAppId().equals(squareId) &&
                                !TextUtils.isEmpty(squareId) && setting.isReceiveSquareMsg(userId, squareId)) {
                            JoinSquareTask task = new JoinSquareTask(userId, squareId, null);
                            ConcurrenceExcutor.getInstance().appendTask(task);
                        }
                    }
                }
                // Runs for null or empty lists as well, so the default square is handled on every
                // successful reply.
                joinDefaultSquare(userId);
            }

            @Override
            public void fail(List<ReturnTopicDTO> obj) {
                joinDefaultSquare(userId);
            }
        });
        ConcurrenceExcutor.getInstance().appendTask(task);
    }

    /**
     * 加入默认场
     */
    private void joinDefaultSquare(String userId) {
        String squareId = AppSystem.getInstance().getAppId();
        // Joins only when the user still receives messages for the default square.
        if (setting.isReceiveSquareMsg(userId, squareId)) {
            JoinSquareTask task = new JoinSquareTask(userId, squareId, null);
            ConcurrenceExcutor.getInstance().appendTask(task);
        }
    }

    /**
     * 添加二码解析监听器
     */
    private void addQRcodeListener() {
        Object impl = ImplerControl.getInstance().getImpl("qrcode",
                "IResultManagerInterface", null);
        // When no qrcode implementation is returned, no group parser is registered and scanned
        // codes are not handled here.
        if (impl != null) {
            ((IResultManagerInterface) impl)
                    .addParseResult(new GroupParseResult());
        }
    }

}
