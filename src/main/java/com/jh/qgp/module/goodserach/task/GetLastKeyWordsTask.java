/*
 * Reads keyword strings through LastKeyWordsDao instead of the network and hands them to the
 * callback given to the constructor. success delivers whatever doTask stored in returnInfo, so it
 * must run after doTask.
 */
package com.jh.qgp.module.goodserach.task;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.module.goodserach.db.dao.LastKeyWordsDao;
import com.jh.qgp.module.goodserach.dto.SearchReqDto;

import java.util.ArrayList;
import java.util.List;

public abstract class GetLastKeyWordsTask extends ForeGroundTask {

    IGetDataCallBack<List<String>> dataCallBack;

    private List<String> returnInfo;

    private final String ERRORMESSAGE = "获取最近搜索词失败";

    public abstract SearchReqDto initReqDto();

    @Override

    public void doTask() throws JHException {
        List<String> mNamesList = new ArrayList<String>();
        for (int i = 0; i < 15; i++) {
            mNamesList.add("搜索词" + i);
        }
        // The DAO result is stored as is, with no null check, unlike the network tasks, so
        // whatever getLastKeyWords returns for 10 is what success delivers.
        returnInfo = LastKeyWordsDao.getInstance().getLastKeyWords(10);
    }

    public GetLastKeyWordsTask(IGetDataCallBack<List<String>> dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    @Override
    public void success() {
        if (null != dataCallBack) {
            dataCallBack.getDataSuccess(returnInfo, null);
        }
    }

    @Override
    public void fail(String errorMessage) {
        dataCallBack.getDataFailed(errorMessage, null);
    }
}
