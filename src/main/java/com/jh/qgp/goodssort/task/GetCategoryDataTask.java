/*
 * A network task for category goods data that adds only a request body to BaseNetTask. Each of the
 * three constructors passes its URL, error message, result class and optional list and flag
 * settings to the matching BaseNetTask constructor, then keeps the CategoryGoodsReqMainDTO query.
 * initReqDto wraps that query in a new CategoryGoodsReqDTO under its commodity-list field,
 * building a fresh wrapper on every call.
 */
package com.jh.qgp.goodssort.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodssort.dto.CategoryGoodsReqDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsReqMainDTO;

public class GetCategoryDataTask extends BaseNetTask{

    private CategoryGoodsReqMainDTO queryActCommodityParam;

    public GetCategoryDataTask(Context context, IGetDataCallBack iGetDataCallBack, String reqUrl, String errMsg, Class transformClass,
                               boolean isList, String flag,CategoryGoodsReqMainDTO queryActCommodityParam) {
        super(context, iGetDataCallBack, reqUrl, errMsg, transformClass, isList, flag);
        this.queryActCommodityParam = queryActCommodityParam;
    }

    public GetCategoryDataTask(Context context, IGetDataCallBack iGetDataCallBack, String reqUrl, String errMsg, Class transformClass,
                               boolean isList,CategoryGoodsReqMainDTO queryActCommodityParam) {
        super(context, iGetDataCallBack, reqUrl, errMsg, transformClass, isList);
        this.queryActCommodityParam = queryActCommodityParam;
    }

    public GetCategoryDataTask(Context context, IGetDataCallBack iGetDataCallBack, String reqUrl, String errMsg, Class transformClass,CategoryGoodsReqMainDTO queryActCommodityParam) {
        super(context, iGetDataCallBack, reqUrl, errMsg, transformClass);
        this.queryActCommodityParam = queryActCommodityParam;
    }

    @Override
    public Object initReqDto() {
        CategoryGoodsReqDTO reqDTO=new CategoryGoodsReqDTO();
        // A null query is passed through unchanged, and the wrapper is returned either way.
        reqDTO.setCommodityListInfer(queryActCommodityParam);
        return reqDTO;
    }

}
