package com.pelmedor.gold.dto;

import java.util.List;

/** Answer of the earn-methods request. */
public class GoldTuple {
    /**
     * May be null; GetEarnItemsTask fails the load in that case.
     */
    private List<GoldTupleDTO> Data;

    public List<GoldTupleDTO> getData() { return Data; }
    public void setData(List<GoldTupleDTO> data) { Data = data; }
}
