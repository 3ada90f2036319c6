/*
 * Syncs the friend list from the server for the given request and reports the result. doTask posts
 * friendListReqDto as JSON to the friendship sync URL and parses the reply into ReturnDto. success
 * forwards the whole ReturnDto only when it was parsed and IsSuccess is true; otherwise the
 * callback gets fail(null).
 */
package com.jh.contactfriendcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponent.model.FriendListReqDto;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.Date;
import java.util.List;

public class GetFriendsListTask extends BaseTask {

    private FriendListReqDto friendListReqDto;

    /**
     * Called without a null check in success and fail, so it must be non-null.
     */
    private ICallBack<ReturnDto> callBack;

    private String result;

    private ReturnDto returnDto;

    public GetFriendsListTask(FriendListReqDto friendListReqDto, ICallBack<ReturnDto> callBack) {
        this.friendListReqDto = friendListReqDto;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            result = client.request(HttpUtils.getSynchroFriendShip(),
                    GsonUtil.format(friendListReqDto));
            returnDto = GsonUtil.parseMessage(result, ReturnDto.class);

        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            // Only an uninitialized ContextDTO is wrapped into JHException here; other exceptions
            // from the request or parsing are not caught in this method.
            throw new JHException("get userList fail");
        }

    }

    @Override
    public void success() {
        super.success();
        // A reply that arrived but reports IsSuccess false is routed to fail, so the callback
        // never sees an unsuccessful ReturnDto.
        if (returnDto != null && returnDto.isIsSuccess()) {
            callBack.success(returnDto);
        } else {
            callBack.fail(null);
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        callBack.fail(null);
    }

    /**
     * 返回结果
     */
    public class ReturnDto {
        /**
         * Field names start with capitals to match the keys of the server reply, which Gson reads
         * by name; Content holds the friends.
         */
        private String Code;

        private Date Data;

        private boolean IsSuccess;

        private String Message;

        private List<UserBasicDTO> Content;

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

        public boolean isIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            IsSuccess = isSuccess;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public List<UserBasicDTO> getContent() {
            return Content;
        }

        public void setContent(List<UserBasicDTO> content) {
            Content = content;
        }

    }

}
