/*
 * Fetches the user's group list, caches it, reports it, then removes local conversations for
 * self-built groups the user no longer belongs to. doTask parses the reply as a QueryUserGroupDTO
 * list, inserts it through GroupInfoHelper and calls the callback from inside doTask, not from
 * success. It then gathers the returned group ids and walks newlyContactList, which the caller
 * sets beforehand. For each self-built group entry whose squareId is missing from the ids, it
 * deletes the recent-contact row, the contact-detail rows and the cached group info, then reports
 * that entry.
 */
package com.jh.contactgroupcomponent.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contactgroupcomponent.callback.IQueryUserGroupListCallback;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.model.QueryUserGroupListReq;
import com.jh.contactgroupcomponent.model.QueryUserGroupListRes;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.HashSet;
import java.util.List;

public class QueryUserGroupListTask extends BaseTask {

    private QueryUserGroupListReq req;
    private QueryUserGroupListRes res;
    private IQueryUserGroupListCallback callback;
    private Context context;
    /**
     * Recent contacts supplied by the caller; they are only read here, and a null list skips the
     * cleanup.
     */
    private List<NewlyContactsDto> newlyContactList;

    private List<QueryUserGroupDTO> list;

    public List<NewlyContactsDto> getNewlyContactList() {
        return newlyContactList;
    }

    public void setNewlyContactList(List<NewlyContactsDto> cList) {
        this.newlyContactList = cList;
    }

    public QueryUserGroupListTask(QueryUserGroupListReq req, Context context) {
        this.req = req;
        this.context = context;
    }

    public IQueryUserGroupListCallback getCallback() {
        return callback;
    }

    public void setCallback(IQueryUserGroupListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {

        String url = HttpUtils.getQueryUserSquareListURL();
        try {
            JHHttpClient mIJHHttpClient = ContextDTO.getWebClient();
            if (req != null) {
                String result = mIJHHttpClient.request(url, GsonUtil.format(req));
                // A null parse result skips caching, the callback and the cleanup. An empty list
                // still runs them, so every self-built group conversation in newlyContactList is
                // removed.
                list = GsonUtil.parseList(result, QueryUserGroupDTO.class);
                if (list != null) {
                    GroupInfoHelper.getInstance(context).insertGroupInfoList(list);
                    res = new QueryUserGroupListRes();
                    res.setGroupList(list);
                    // Runs on whichever thread runs doTask, before any cleanup below.
                    if (callback != null) {
                        callback.queryGroupList(res);
                    }

                    // 清理本地已不在群列表中的自建群会话
                    HashSet<String> ids =new HashSet<String>();
                    // The id set gives constant-time lookups in the loop; with ids {a, b}, a
                    // self-built entry whose squareId is c has its rows deleted.
                    for(QueryUserGroupDTO queryUserGroupDTO:list){
                        ids.add(queryUserGroupDTO.getId());
                    }
                    if (newlyContactList != null) {
                        for (int i = 0; i < newlyContactList.size(); i++) {
                            NewlyContactsDto newlyContactsDto = newlyContactList.get(i);
                            // Calling equalsIgnoreCase on the constant tolerates a null scene
                            // type.
                            if ("group_self_build_message".equalsIgnoreCase(newlyContactsDto.getSceneType())) {
                                if(!ids.contains(newlyContactsDto.getSquareId())){
                                    // Both deletes are scoped to the last logged-in user id and
                                    // the square id, so rows of other accounts on the device stay.
                                    NewlyContactsHelperNew.getInstance().delete("logined_userid=? and square_id=? ", new String[]{ILoginService.getIntance().getLastUserId(),newlyContactsDto.getSquareId()}, null);
                                    ContactDetailHelperNew.getInstance().delete("logined_userid=? and square_id = ? ", new String[]{ILoginService.getIntance().getLastUserId(),newlyContactsDto.getSquareId()}, null);
                                    // Uses the application context rather than the task's context.
                                    GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).deleteGroupInfo(newlyContactsDto.getSquareId());
                                    if (callback != null) {
                                        // The two-argument callback reports each removed
                                        // conversation separately, after its rows are gone.
                                        callback.queryGroupList(res, newlyContactsDto);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new JHException("QueryUserGroupListTask error");
        }
    }

    /**
     * Only BaseTask behaviour runs; neither fail nor success calls the callback here.
     */
    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
    }

    @Override
    public void success() {
        super.success();
    }
}
