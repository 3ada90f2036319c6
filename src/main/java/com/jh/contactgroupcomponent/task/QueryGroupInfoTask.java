/*
 * Fetches one group's basic info from the server, caches it in the local group table and reports
 * it to a callback. doTask parses the reply as a QueryUserGroupDTO, writes it through
 * GroupInfoHelper and wraps it in a QueryGroupInfoRes held in res. success passes res to
 * getGroupInfo, and fail passes null.
 */
package com.jh.contactgroupcomponent.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.callback.IQueryGroupInfoCallback;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.model.QueryGroupInfoReq;
import com.jh.contactgroupcomponent.model.QueryGroupInfoRes;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * @Description: 获取群基础信息的Task
 */
public class QueryGroupInfoTask extends BaseTask {

    private QueryGroupInfoReq req;
    private QueryGroupInfoRes res;
    private IQueryGroupInfoCallback callback;

    /**
     * Used only to obtain the GroupInfoHelper instance for the local write.
     */
    private Context context;

    public QueryGroupInfoTask(QueryGroupInfoReq req, Context context) {
        this.req = req;
        this.context = context;
    }

    public IQueryGroupInfoCallback getCallback() {
        return callback;
    }

    public void setCallback(IQueryGroupInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {

        String url = HttpUtils.getQuerySquareInfoURL();
        try {
            JHHttpClient mIJHHttpClient = ContextDTO.getWebClient();
            if (req != null) {
                String result = mIJHHttpClient.request(url, GsonUtil.format(req));
                QueryUserGroupDTO info = GsonUtil.parseMessage(result, QueryUserGroupDTO.class);

                if (info != null) {//当根据id查不到数据时返回空，不创建空对象
                    // Status is set to 2 before the insert, so the cached row is stored with that
                    // value rather than whatever the server sent.
                    info.setStatus(2);
                    GroupInfoHelper.getInstance(context).insertGroupInfo(info);

                    // res is built only after the insert returns, so a missing group, a null
                    // request or a database error all leave res null and success reports null.
                    res = new QueryGroupInfoRes();
                    res.setInfo(info);
                }
            }
        } catch (Exception e) {
            // The cause is replaced by a fixed-message JHException; only the printed trace keeps
            // the original error.
            e.printStackTrace();
            throw new JHException("QueryGroupInfoTask error");
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callback != null) {
            callback.getGroupInfo(null);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.getGroupInfo(res);
        }
    }
}
