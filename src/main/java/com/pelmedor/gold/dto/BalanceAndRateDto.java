package com.pelmedor.gold.dto;

/** Request of the user's gold balance (GetBalanceAndRate). */
public class BalanceAndRateDto {
    private String UserId;
    /**
     * Tax is sent as given; nothing here checks its range.
     */
    private int Tax;

    public String getUserId() { return UserId; }
    public void setUserId(String userId) { UserId = userId; }
    public int getTax() { return Tax; }
    public void setTax(int tax) { Tax = tax; }
}
