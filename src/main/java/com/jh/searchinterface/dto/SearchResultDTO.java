/*
 * Wraps one search response: a ResultHeadDTO header plus two strings, ObjA_Price and Paragraph,
 * stored and returned unchanged by their accessors.
 */
package com.jh.searchinterface.dto;

/**
 * 搜索返回数据实体
 *
 */
public class SearchResultDTO {
    private ResultHeadDTO Head;
    private String ObjA_Price;
    private String Paragraph;

    public ResultHeadDTO getHead() {
        return Head;
    }

    public void setHead(ResultHeadDTO head) {
        Head = head;
    }

    public String getObjA_Price() {
        return ObjA_Price;
    }

    public void setObjA_Price(String objA_Price) {
        ObjA_Price = objA_Price;
    }

    public String getParagraph() {
        return Paragraph;
    }

    public void setParagraph(String paragraph) {
        Paragraph = paragraph;
    }
}
