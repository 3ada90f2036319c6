package com.pelmedor.gold.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.pelmedor.gold.GoldComponentImpl;
import com.pelmedor.gold.cash.InterfaceUrlManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the gold earned on this device while nobody was signed in (earner ids) from the gold
 * server, keeps it, and hands it to the callback.
 */
public class GetNoUserEarnTask extends BaseTask {
    private final Context context;
    private final IGetNoUserEarnCallBack callBack;
    private List<String> result;

    public GetNoUserEarnTask(Context context, IGetNoUserEarnCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            Map<String, String> body = new HashMap<String, String>();
            body.put("appId", AppSystem.getInstance().getAppId());
            body.put("userId", ContextDTO.getCurrentUserId());
            // result may be null or empty and is passed on as it is.
            result = GsonUtil.parseList(ContextDTO.getWebClient().request(InterfaceUrlManager.GETNOUSEREARN(),
                    GsonUtil.format(body)), String.class);
        } catch (Exception e) {
            throw new JHException(e);
        }
    }

    @Override
    public void success() {
        super.success();
        // Stored before the callback is told, so the callback sees it already kept.
        new GoldComponentImpl().executeSetNoUserEarns(context, result);
        if (callBack != null) {
            // Only success reaches the callback; a failure leaves it uncalled.
            callBack.doTaskWithData(result);
        }
    }
}
