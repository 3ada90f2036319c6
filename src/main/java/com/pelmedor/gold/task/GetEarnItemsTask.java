package com.pelmedor.gold.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.IGetEarnItemsCallBack;
import com.pelmedor.gold.dto.GoldTuple;

import java.util.HashMap;
import java.util.Map;

/** Loads the ways to earn gold the user has not used yet from the game server. */
public class GetEarnItemsTask extends BaseTask {
    private final Context context;
    private IGetEarnItemsCallBack callBack;
    private GoldTuple result;

    public GetEarnItemsTask(Context context) {
        this.context = context;
    }

    public void setCallBack(IGetEarnItemsCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            Map<String, String> body = new HashMap<String, String>();
            body.put("appId", AppSystem.getInstance().getAppId());
            body.put("userId", ContextDTO.getCurrentUserId());
            String json = ContextDTO.getWebClient().request(InterfaceUrlManager.GETNOUSEREARN_NEW(), GsonUtil.format(body));
            // Runs on the task's worker thread; only success and fail run on the main thread.
            result = GsonUtil.parseMessage(json, GoldTuple.class);
        } catch (Exception e) {
            throw new JHException(e);
        }
        // Failing here means success never sees a null result or null data.
        if (result == null || result.getData() == null) {
            throw new JHException("no earn items");
        }
    }

    @Override
    public void success() {
        // super runs first, then the callback.
        super.success();
        if (callBack != null) {
            callBack.initItemsData(result);
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        // Every failure, network or empty answer, ends here.
        if (callBack != null) {
            callBack.getItemsFail();
        }
    }
}
