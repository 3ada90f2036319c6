/*
 * Holds the per-user counts returned when user info is fetched by user id: two collection counts,
 * a like count, order counts for the pending-payment, paid, shipped and received states, a
 * returned-order count, a gold balance and the user id. It is a plain Serializable bean whose
 * fields are only read and written through the paired getters and setters.
 */
package com.jh.qgp.goodsmine.dto.user;

import java.io.Serializable;

/**
 * （根据用户id获取——用户的各种商品个数）
 */
public class GetUserInfoCountResDTO implements Serializable {
    
    //储存个数
    private int ColAppCnt;
    //收藏商品个数
    private int ColCommodityCnt;
    //点赞个数
    private int ForespeakCnt;
    //待付款状态
    private int OrderTotalState0;
    //已支付状态,待发货
    private int OrderTotalState1;
    //已发货状态,待确认收货
    private int OrderTotalState2;
    //已确认收货状态，待评论
    private int OrderTotalState3;
    //已退货
    private int OrderTotalStateTui;
    //金币个数
    private long Gold;
    //用户id
    private String UserId;
    
    
    /**
     * Field names begin with a capital letter, so each setter can assign without "this." because
     * its lower-case parameter name differs only in case.
     */
    public int getColAppCnt() {
        return ColAppCnt;
    }
    public void setColAppCnt(int colAppCnt) {
        ColAppCnt = colAppCnt;
    }
    public int getColCommodityCnt() {
        return ColCommodityCnt;
    }
    public void setColCommodityCnt(int colCommodityCnt) {
        ColCommodityCnt = colCommodityCnt;
    }
    public int getForespeakCnt() {
        return ForespeakCnt;
    }
    public void setForespeakCnt(int forespeakCnt) {
        ForespeakCnt = forespeakCnt;
    }
    /**
     * The four OrderTotalState fields are separate counts, one per order state, and are not summed
     * anywhere here; any one left unset reads as 0.
     */
    public int getOrderTotalState0() {
        return OrderTotalState0;
    }
    public void setOrderTotalState0(int orderTotalState0) {
        OrderTotalState0 = orderTotalState0;
    }
    public int getOrderTotalState1() {
        return OrderTotalState1;
    }
    public void setOrderTotalState1(int orderTotalState1) {
        OrderTotalState1 = orderTotalState1;
    }
    public int getOrderTotalState2() {
        return OrderTotalState2;
    }
    public void setOrderTotalState2(int orderTotalState2) {
        OrderTotalState2 = orderTotalState2;
    }
    public int getOrderTotalState3() {
        return OrderTotalState3;
    }
    public void setOrderTotalState3(int orderTotalState3) {
        OrderTotalState3 = orderTotalState3;
    }
    public int getOrderTotalStateTui() {
        return OrderTotalStateTui;
    }
    public void setOrderTotalStateTui(int orderTotalStateTui) {
        OrderTotalStateTui = orderTotalStateTui;
    }
    /**
     * Gold is the only long field, so a balance above the int range of about 2.1 billion still
     * fits.
     */
    public long getGold() {
        return Gold;
    }
    public void setGold(long gold) {
        Gold = gold;
    }
    /**
     * Unlike the counts, which default to 0, UserId is null until setUserId is called.
     */
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }
    
    
}
