package com.jh.messagecentercomponent.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponent.interfaces.ICallBack;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponent.utils.UpdateMessageGroupUtil;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BaseMessageItem;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gathers messages from other components through a sync event and turns them into one last-message
 * row per group.
 */
public class QueryBusinessGroupMessageTask extends BaseTask {
    
    private ICallBack<List<BusinessGroupMessageDTO>> callback;
    private List<BusinessGroupMessageDTO> groupMessageList;
    private String code;
    private Context context;
    
    /**
     * 消息升序排列
     */
    private Comparator<BaseMessageItem> mComparator = new Comparator<BaseMessageItem>() {

        @Override
        public int compare(BaseMessageItem msg1, BaseMessageItem msg2) {
            // Oldest first: 1000 ms sorts before 2000 ms.
            return new Date(msg1.getMessageTime()).compareTo(new Date(msg2.getMessageTime()));
        }

    };
    
    public QueryBusinessGroupMessageTask(Context context, String code,ICallBack<List<BusinessGroupMessageDTO>> callback) {
        this.callback = callback;
        this.code = code;
        this.context = context;
    }
    
    @Override
    public void doTask() throws JHException {
        MessageCenterQueryDataEvent event = new MessageCenterQueryDataEvent();
        MCGlobalVariable.map.size();
        event.setMsg(code);
        // The code-to-group map filled by QueryBusinessGroupTask is sent along so responders can
        // assign their messages to groups.
        event.setCode_Group(MCGlobalVariable.tempMap);
        List<Object> objs = EventControler.getDefault().postEventSync(event);
        
        ArrayList<BaseMessageItem> messages = new ArrayList<BaseMessageItem>();
        List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
        if(objs != null && objs.size() > 0){
            for(Object object : objs){
                // Each response is cast to a map of code to message list, so a response of any
                // other type throws ClassCastException; the instanceof check below can therefore
                // only see map responses.
                HashMap<String, List<BusinessMessageDTO>> map = (HashMap<String, List<BusinessMessageDTO>>) object;
                Iterator<Map.Entry<String, List<BusinessMessageDTO>>> iterator = map.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<String, List<BusinessMessageDTO>> entry = iterator.next();
                    List<BusinessMessageDTO> value = entry.getValue();
                    businessMessageDTOs.addAll(value);
                }

                if(object instanceof BaseMessageItem){
                    BaseMessageItem message = (BaseMessageItem) object;
                    messages.add(message);
                }
            }
        }
        
        groupMessageList = new ArrayList<BusinessGroupMessageDTO>();
        // Business messages are grouped into group rows; the upgrade notice is added after them.
        List<BusinessGroupMessageDTO> reSetMessage = UpdateMessageGroupUtil.reSetMessage(context, businessMessageDTOs);
        groupMessageList.addAll(reSetMessage);
        System.err.println(objs);
       
        // When an update is pending, a synthetic upgrade row is added to the default group,
        // stamped with the current time so it appears as the newest item.
        if(SharedPreferencesUtil.getInstance().getHasUpateMes()){
            BusinessGroupMessageDTO groupMessage = new BusinessGroupMessageDTO();
            groupMessage.setLoginUserId(ContextDTO.getCurrentUserId());
            groupMessage.setMessageContent("发现新版本，可以升级啦");
            groupMessage.setMessageId(MessageCenterConstants.UPDATEMESSAGEID);
            groupMessage.setMessageName("升级消息");
            groupMessage.setMessageTime(System.currentTimeMillis());
            groupMessage.setDefaultId(R.drawable.icon);
            groupMessage.setGroupId(MessageCenterConstants.DEFAULT_GROUP_ID);
            groupMessageList.add(groupMessage);
        }
    }
    
    @Override
    public void success() {
        if (callback != null) {
            callback.success(groupMessageList);
        }
    }

    @Override
    public void fail(String errorMessage) {
        if(callback != null){
            // Failure always passes null rather than a partial list.
            callback.fail(null);
        }
    }

}
