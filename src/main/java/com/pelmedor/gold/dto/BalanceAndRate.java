package com.pelmedor.gold.dto;

/** The user's gold balance and the gold-to-money rate. */
public class BalanceAndRate {
    /**
     * Whole gold only; Rate converts it to money.
     */
    private long Balance;
    private double Rate;

    public long getBalance() { return Balance; }
    public void setBalance(long balance) { Balance = balance; }
    public double getRate() { return Rate; }
    public void setRate(double rate) { Rate = rate; }
}
