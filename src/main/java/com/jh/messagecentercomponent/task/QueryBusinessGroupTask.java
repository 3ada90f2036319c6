package com.jh.messagecentercomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.interfaces.IQueryBusinessGroupCallback;
import com.jh.messagecentercomponent.model.BusinessGroupReqDto;
import com.jh.messagecentercomponent.utils.HttpUtils;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessDTO;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.MessageInsertBusinessEvent;
import com.pelmedor.commonlib.MessageRemindDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the group configuration, stores it in the database and rebuilds the code-to-group maps
 * in MCGlobalVariable.
 */
public class QueryBusinessGroupTask extends BaseTask {
    public static final String lock = "lock";
    private IQueryBusinessGroupCallback callback;

    public IQueryBusinessGroupCallback getCallback() {
        return callback;
    }

    public void setCallback(IQueryBusinessGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // 有回调时，已获取过结果或状态不为0则不去服务器获取
        if (callback != null
                && (MCGlobalVariable.isSettingsFileResult() || MCGlobalVariable
                        .getMakeUpState() != 0)) {
            return;
        }

        String url = HttpUtils.GetSessionDetail();
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            BusinessGroupReqDto reqDto = new BusinessGroupReqDto();
            reqDto.setAppId(AppSystem.getInstance().getAppId());
            String result = webClient.request(url, GsonUtil.format(reqDto));

            // An empty response counts as failure, so the stored groups are left as they were.
            if (result == null || result.length() == 0) {
                throw new JHException();
            } else {
                List<BusinessGroupDTO> list = GsonUtil.parseList(result,
                        BusinessGroupDTO.class);

                List<MessageRemindDTO> messageRemindDTOList = new ArrayList<MessageRemindDTO>();
                if (list != null) {
                    // The temp maps and the table are cleared only after a list was parsed, so a
                    // parse that returns null keeps the old data.
                    MCGlobalVariable.tempMap.clear();
                    MCGlobalVariable.tempMsgCodeList.clear();
                    BusinessGroupDBHelper.getInstance(AppSystem.getInstance()
                            .getContext()).deleteBusinessGroups();
                    BusinessGroupDBHelper.getInstance(AppSystem.getInstance().getContext())
                            .insertBusinessGroups(list);
                    for (BusinessGroupDTO businessGroupDTO : list) {
                        // The group flagged isHomePage 1 becomes the default group; when several
                        // are flagged, the last one wins.
                        if(businessGroupDTO.getIsHomePage()==1){
                            MessageCenterConstants.DEFAULT_GROUP_ID = businessGroupDTO.getSessionId();
                        }
                        List<BusinessDTO> msgDtoList = businessGroupDTO
                                .getMsgDtoList();
                        // Each message code maps to its group; a code listed in two groups ends up
                        // in the later one.
                        for (BusinessDTO businessDTO : msgDtoList) {
                            MCGlobalVariable.tempMsgCodeList.add(businessDTO
                                    .getMsgCode());
                            MCGlobalVariable.tempMap.put(businessDTO.getMsgCode(), businessGroupDTO);
                            MessageRemindDTO messageRemindDTO = new MessageRemindDTO();
                            messageRemindDTO.setBusinessCode(businessDTO.getMsgCode());
                            messageRemindDTO.setBusinessName(businessDTO.getMsgName());
                            messageRemindDTO.setBusinessStatus(true);
                            messageRemindDTOList.add(messageRemindDTO);
                        }
                    }
                    // The live lists are filled only the first time they are empty; later
                    // refreshes update only the temp copies.
                    if (MCGlobalVariable.msgCodeList.size() == 0) {
                        MCGlobalVariable.msgCodeList.addAll(MCGlobalVariable.tempMsgCodeList);
                        MCGlobalVariable.map.putAll(MCGlobalVariable.tempMap);
                    }
                    
                    // Every code found is announced as enabled so that reminders exist for each
                    // business.
                    MessageInsertBusinessEvent event = new MessageInsertBusinessEvent();
                    event.setMessages(messageRemindDTOList);
                    EventControler.getDefault().post(event);
                }
            }
            MCGlobalVariable.clearDB = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the empty response, becomes JHException so that fail() runs.
            throw new JHException();
        }
    }

    @Override
    public void success() {
        if (callback != null) {
            callback.success();
        }
        // A success marks the result as saved and ends any make-up state, so callers with a
        // callback skip the next request.
        MCGlobalVariable.setSettingsFileResult(true);
        MCGlobalVariable.setMakeUpState(0);
        super.success();
    }

    @Override
    public void fail(String errorMessage) {
        if (callback != null) {
            callback.fail();
        } else {
            // Make-up state is reset only for callers without a callback; callers with one handle
            // it themselves.
            MCGlobalVariable.setMakeUpState(0);
        }
        MCGlobalVariable.setSettingsFileResult(false);
        super.fail(errorMessage);
    }

}
