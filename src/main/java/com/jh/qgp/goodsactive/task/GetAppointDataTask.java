/*
 * Network task for appointment goods data that relies on BaseNetTask for sending and parsing and
 * only supplies the request body. Each constructor passes its arguments to the matching
 * BaseNetTask constructor and keeps the request parameters; initReqDto wraps them as param in a
 * new AppointGoodsReqDTO.
 */
package com.jh.qgp.goodsactive.task;

import android.content.Context;

import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsReqDTO;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsReqMainDTO;

public class GetAppointDataTask extends BaseNetTask {

    /**
     * Inner parameter object given to the constructor; initReqDto places it under param of a fresh
     * outer request each time it is called.
     */
    private AppointGoodsReqMainDTO appointGoodsReqDTO;

    /**
     * 构造方法
     */
    public GetAppointDataTask(Context mContext, IGetDataCallBack callback, String reqUrl, String errMsg, Class transformClass, boolean isPraseList, String flag, AppointGoodsReqMainDTO appointGoodsReqDTO) {
        super(mContext, callback, reqUrl, errMsg, transformClass, isPraseList, flag);
        this.appointGoodsReqDTO = appointGoodsReqDTO;
    }

    /**
     * 构造方法
     */
    public GetAppointDataTask(Context mContext, IGetDataCallBack callback, String reqUrl, String errMsg, Class transformClass, boolean isPraseList, AppointGoodsReqMainDTO appointGoodsReqDTO) {
        super(mContext, callback, reqUrl, errMsg, transformClass, isPraseList);
        this.appointGoodsReqDTO = appointGoodsReqDTO;
    }

    /**
     * 构造方法
     */
    public GetAppointDataTask(Context mContext, IGetDataCallBack callback, String reqUrl, String errMsg, Class transformClass, AppointGoodsReqMainDTO appointGoodsReqDTO) {
        super(mContext, callback, reqUrl, errMsg, transformClass);
        this.appointGoodsReqDTO = appointGoodsReqDTO;
    }

    @Override
    public Object initReqDto() {
        // The local variable shadows the field, so this. is needed to read the stored parameters.
        AppointGoodsReqDTO appointGoodsReqDTO = new AppointGoodsReqDTO();
        appointGoodsReqDTO.setParam(this.appointGoodsReqDTO);
        return appointGoodsReqDTO;
    }
}
