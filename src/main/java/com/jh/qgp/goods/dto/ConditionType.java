package com.jh.qgp.goods.dto;

/**
 * Both default to the empty string, never null.
 */
public class ConditionType {
    /**
     * "condition1": "", 商品已下架
     * "condition2": "" ,商品已从订单中删除
     */
    public String condition1 = "";
    public String condition2 = "";
}
