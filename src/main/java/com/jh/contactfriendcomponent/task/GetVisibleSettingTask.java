/*
 * Loads the current user's visibility settings for this app and hands the list of UserDefineDTO
 * entries to a callback. The constructor builds the request from the app id and the current user
 * id. doTask posts it as JSON to the visibility URL and parses ReturnDto. success passes only the
 * Content list when IsSuccess is true and otherwise calls fail(null).
 */
package com.jh.contactfriendcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.UserDefineDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.Date;
import java.util.List;

public class GetVisibleSettingTask extends BaseTask {
    private VisibleSettingReqDto settingReqDto;

    private ICallBack<List<UserDefineDTO>> callBack;

    private String result;

    private ReturnDto returnDto;

    /**
     * The app id and user id are read once here, at construction, so a task built before a user
     * change sends the earlier user id.
     */
    public GetVisibleSettingTask(ICallBack<List<UserDefineDTO>> callBack) {
        settingReqDto = new VisibleSettingReqDto();
        settingReqDto.setAppId(AppSystem.getInstance().getAppId());
        settingReqDto.setUserId(ContextDTO.getCurrentUserId());
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            result = client.request(HttpUtils.getVisibleAttributeURL(),
                    GsonUtil.format(settingReqDto));
            returnDto = GsonUtil.parseMessage(result, ReturnDto.class);

        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            // Only ContextDTO.UnInitiateException is converted to JHException; other exceptions
            // raised by the request or parsing are not caught here.
            throw new JHException("get visibleSetting fail");
        }

    }

    @Override
    public void success() {
        super.success();
        if (returnDto != null && returnDto.isSuccess()) {
            // The list may be null if the reply had no Content; it is passed on as it is.
            callBack.success(returnDto.getContent());
        } else {
            callBack.fail(null);
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        // Called without a null check, so a callback must be supplied to the constructor.
        callBack.fail(null);
    }

    /**
     * 返回结果
     */
    public class ReturnDto {
        /**
         * Capitalized names match the reply keys that Gson reads by name; isSuccess and setSuccess
         * access IsSuccess.
         */
        private String Code;

        private Date Data;

        private String Detail;

        private boolean IsSuccess;

        private String Message;

        private List<UserDefineDTO> Content;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public Date getData() {
            return Data;
        }

        public void setData(Date data) {
            Data = data;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String detail) {
            Detail = detail;
        }

        public boolean isSuccess() {
            return IsSuccess;
        }

        public void setSuccess(boolean success) {
            IsSuccess = success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public List<UserDefineDTO> getContent() {
            return Content;
        }

        public void setContent(List<UserDefineDTO> content) {
            Content = content;
        }

    }

    /**
     * Request body holding the app id and user id, serialized by field name.
     */
    class VisibleSettingReqDto {
        private String appId;

        private String userId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
