package com.pelmedor.gold.dto;

/** One entry of the user's gold account: what happened, how much gold (+/-) and when. */
public class GoldTradeDTO {
    private String Id;
    private String Description;
    /**
     * Negative for gold spent or given away.
     */
    private long Gold;
    private String Time;

    public String getId() { return Id; }
    public String getDescription() { return Description; }
    public long getGold() { return Gold; }
    public String getTime() { return Time; }
}
