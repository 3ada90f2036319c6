/*
 * Reports a user's browsing record to a recommendation service through client.getData and discards
 * the response. doTask serialises the request to JSON and URL-encodes it as the whole query
 * string. It picks the host from HttpUtils: a fixed address for non-production base URLs,
 * otherwise the item-recommendation base with a fixed port appended. success and fail only defer
 * to DelayTask.
 */
package com.jh.qgp.goods.task;

import android.content.Context;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.goods.dto.SetUserBrowseInfoReq;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设置用户浏览信息task
 */
public class SetUserBrowseInfoTask extends DelayTask {

    private SetUserBrowseInfoReq browseInfoReq;
    private Context context;

    public SetUserBrowseInfoTask(Context context, SetUserBrowseInfoReq browseInfoReq) {
        this.context = context;
        this.browseInfoReq = browseInfoReq;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(context)) {
            throw new JHException();
        }

        try {
            // The whole request becomes one encoded query string; for example, {"a":1} is sent as
            // %7B%22a%22%3A1%7D after the ?.
            String para = URLEncoder.encode(GsonUtil.format(browseInfoReq), "utf-8");
              String url = null;
            // 测试、开发、预发布环境使用固定的推荐服务地址
            if(HttpUtils.getUrlBaseZph()!=null&&(HttpUtils.getUrlBaseZph().contains("test")||HttpUtils.getUrlBaseZph().contains("dev")||HttpUtils.getUrlBaseZph().contains("pre"))){
                // The environment test is a case-sensitive substring match anywhere in the base
                // URL, and a null base URL always takes the else branch.
                url = "http://203.0.113.27:8050/?" + para;
            }else{
                url = HttpUtils.getUrlItemRec() + ":8050/?" + para;
            }
            JHHttpClient client = ContextDTO.getWebClient();
            client.getData(url);
        } catch (UnsupportedEncodingException e) {
            throw new JHException(e.toString());
        } catch (ContextDTO.UnInitiateException e) {
            throw new JHException(e.toString());
        }catch (Exception e) {
           e.printStackTrace();
           throw new JHException();
        }
    }

    @Override
    public void success() {
        super.success();
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
    }

    @Override
    protected boolean isCanMulInvoked() {
        return true;
    }
}
