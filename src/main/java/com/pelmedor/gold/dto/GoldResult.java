package com.pelmedor.gold.dto;

/** Answer of a gold operation: Code 0 done, otherwise Message says why not. */
public class GoldResult {
    /**
     * Only 0 means success.
     */
    private int Code;
    private String Message;

    public int getCode() { return Code; }
    public String getMessage() { return Message; }
}
