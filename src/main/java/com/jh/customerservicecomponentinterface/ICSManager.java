/*
 * Contract that the customer-service component exposes to the rest of the app. It opens its
 * screens: the customer center, the scene list, the merchant list, service messages, and a chat
 * with a merchant staff member that can carry product info. It also hands out its scene fragment.
 * Two observer pairs deliver new chat messages and recent-contact updates; each observer added is
 * removed by passing the same instance to the matching remove method.
 */
package com.jh.customerservicecomponentinterface;

import android.app.Activity;
import android.content.Context;

import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.ProductInfo;

public interface ICSManager {
    /**
     * String constant equal to this interface's simple name.
     */
    public static final String InterfaceName = "ICSManager";

    /**
     * @Description 进入客户中心
     **/
    public void startCSMessageActivity(Context context);

    /**
     * @Description 进入客服消息列表
     **/
    public void startCSSceneActivity(Context context);

    /**
     * @Description 进入商家列表
     **/
    public void startCustomerServiceListActivity(Context context);

    /**
     * @Description 跳转到消息聊天界面
     * @param receiverAppId 商家Id
     * @param receiverId 商家员工Id
     **/
    public void startServiceActivity(Activity activity, String receiverAppId, String receiverId);

    /**
     * @Description 跳转到消息聊天界面
     * @param receiverAppId 商家Id
     * @param receiverId 商家员工Id
     * @param isShowProduct 跳转到聊天界面时是否需要显示商品消息
     * @param productInfo isShowProduct 为true时需要传对应的商品信息
     **/
    public void startServiceActivity(Activity activity, String receiverAppId, String receiverId, boolean isShowProduct, ProductInfo productInfo);

    /**
     * 进入客服消息列表
     */
    public void startServiceMessageActivity(Context context);



    /**
     * 获取客服场景碎片
     */
    public ICSSceneFragment getCSSceneFragment();

    /**
     * 添加新消息观察者
     */
    public void addCSMsgObserver(MessageObserver<ChatMsgEntity> entity);
    /**
     * 移除新消息观察者
     */
    public void removeCSMsgObserver(MessageObserver<ChatMsgEntity> entity);

    /**
     * 添加最近联系人观察者
     */
    public void addCSNewlyObserver(MessageObserver<NewlyContactsDto> messageObserver);

    /**
     * 移除最近联系人观察者
     */
    public void removeCSNewlyObserver(MessageObserver<NewlyContactsDto> messageObserver);

}
