/*
 * Sends a like request in the background and turns the reply into a NoticePraiseDTO for a
 * callback. doTask checks connectivity and a user id, then posts the serialized req to the
 * AddSupport endpoint. Only when a reply was parsed does it build praise, from the reply data and
 * from the requester fields of req. Both success and fail pass the same status and praise to the
 * callback.
 */
package com.jh.ssquare.webservices;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.ISubmitNoticePraiseCallback;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.NoticePraiseDTO;
import com.jh.ssquare.dto.ReturnData;
import com.jh.ssquare.dto.SupportReqDTO;
import com.jh.util.GsonUtil;

import java.util.Date;

/**
 * 提交公告点赞，后台调用
 */
public class SubmitNoticePraiseTask extends BaseTask {

    private Context context;
    private final String urlAddress = AddressConfig.getInstance().getAddress(
            "IUSAddress")
            + "Pelmedor.AMP.IUS.SV.IUSAddDataSV.svc/AddSupport";

    private SupportReqDTO req;
    private ISubmitNoticePraiseCallback callback;

    /**
     * Holds -1 when no reply was parsed, 1 when the server accepted the like, and 3 when it
     * refused it.
     */
    private int status = -1;
    private CircleReturnInfoDTO dto;
    /**
     * Stays null unless dto was parsed. When set, it carries the new like's id and time plus the
     * requesting user's name, photo and id.
     */
    private NoticePraiseDTO praise;

    public SubmitNoticePraiseTask(Context context,
                                  SupportReqDTO req, ISubmitNoticePraiseCallback callback) {
        this.context = context;
        this.req = req;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new JHException("net do not work!");
        }
        try {
            if (TextUtils.isEmpty(req.getDto().getUserId())) {
                throw new JHException("Network_requests_userId_is_empty");
            }
            JHHttpClient client = ContextDTO.getWebClient();

            client.setConnectTimeout(30000);
            client.setRetryTimes(1);
            String response = client.request(urlAddress, GsonUtil.format(req));
            dto = GsonUtil.parseMessage(response,
                    CircleReturnInfoDTO.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            setSuccessFlag(false);
        }
        if (dto != null) {
            praise = new NoticePraiseDTO();
            // The id and support time come only from the reply data. Without that data they stay
            // unset, but the user fields below are still copied.
            if (dto.getData() != null) {
                ReturnData obj = dto.getData();
                String subId = obj.getId();
                Date date = obj.getSubTime();
                praise.setSupportTime(date);
                praise.setId(subId);
            }
            praise.setNoticeId(req.getDto().getIUSInfoId());
            praise.setUserName(req.getDto().getUserName());
            praise.setUserPhotoUrl(req.getDto().getUserIcon());
            praise.setSupport_UId(req.getDto().getUserId());
            // Either flag counts as success: a reply with isSuccess false but non-null data still
            // gives status 1. Only isSuccess false with null data gives 3, and then the message
            // replaces the user name.
            if (dto.isIsSuccess() || dto.getData() != null) {
                status = 1;
            } else {// 失败时借用户名字段带回服务端返回的提示信息
                status = 3;
                praise.setUserName(dto.getMessage());
            }
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callback != null)
            callback.submitNoticePraise(status, praise);
    }

    @Override
    public void success() {
        super.success();
        if (callback != null)
            callback.submitNoticePraise(status, praise);
    }
}
