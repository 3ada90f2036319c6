/*
 * Fetches a shop's goods list. doTask confirms a network, asks the subclass for a
 * ShopGoodsReqNewDTO through initReqDto, posts it as JSON and decodes the reply into a
 * ShopListResultCDTO held in returnInfo. success then hands returnInfo to the callback. fail hands
 * over an error text, substituting ERRMSG when it is null or empty. Every error raised in doTask
 * carries ERRMSG except the one for no network.
 */
package com.jh.qgp.goods.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.goods.dto.common.ShopListResultCDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsReqNewDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：获取店铺商品列表Task
 */
public abstract class GetShopDataTask extends ForeGroundTask {
    private static final String ERRMSG = "获取店铺商品列表失败";
    private IGetDataCallBack<ShopListResultCDTO> callback;
    private Context mContext;
    private ShopGoodsReqNewDTO reqDto;
    private ShopListResultCDTO returnInfo;

    public GetShopDataTask(Context context, IGetDataCallBack<ShopListResultCDTO> cb) {
        super();
        this.mContext = context;
        this.callback = cb;
    }

    @Override
    public void doTask() throws JHException {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络");
        }
        reqDto=initReqDto();
        try {
            // The client lookup comes before the null check on the request, so an uninitialised
            // client is always reported through fail, whatever initReqDto returned.
            JHHttpClient client = ContextDTO.getWebClient();
            if (reqDto == null) {
                throw new JHException("获取店铺商品列表失败");
            }
            String returnStr = client.request(HttpUtils.getShopGoodsListUrlNew(), GsonUtil.format(reqDto));
            if (returnStr == null) {
                throw new JHException("获取店铺商品列表失败");
            }
            // The reply goes through JSONObject before Gson, so text that is not a JSON object,
            // such as an array or plain text, becomes a JSONException and then a JHException with
            // ERRMSG.
            JSONObject rSet = new JSONObject(returnStr);
            returnInfo = (ShopListResultCDTO) gson.fromJson(rSet.toString(), new TypeToken<ShopListResultCDTO>() {
            }.getType());
            if (returnInfo == null) {
                throw new JHException("获取店铺商品列表失败");
            }
        } catch (ContextDTO.UnInitiateException e) {
            fail(ERRMSG);
        } catch (JSONException el) {
            el.printStackTrace();
            throw new JHException(ERRMSG);
        }

    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.getDataSuccess(returnInfo, null);
        }
    }

    @Override
    public void fail(String erroe) {
        // The base class gets the original, possibly empty, text first; only the callback receives
        // the ERRMSG substitute.
        super.fail(erroe);
        if (callback != null) {
            if (TextUtils.isEmpty(erroe)) {
                erroe = ERRMSG;
            }
            callback.getDataFailed(erroe, null);
        }
    }
    public abstract ShopGoodsReqNewDTO initReqDto();

}
