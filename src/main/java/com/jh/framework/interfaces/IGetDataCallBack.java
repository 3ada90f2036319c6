package com.jh.framework.interfaces;

/**
 * 获取数据的callback
 * 
 **/
public interface IGetDataCallBack <T> {
    /**
     * 获取数据成功
     **/
    public void getDataSuccess(T t,String message);
    
    /**
     * 获取数据失败
     **/
    public void getDataFailed(String errCode,String errMessage);
}
