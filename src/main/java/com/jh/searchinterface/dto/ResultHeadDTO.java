/*
 * Groups the header part of a search response: a query section, a summary section and a BuryPoint
 * string, each held as set and returned unchanged by plain getters and setters.
 */
package com.jh.searchinterface.dto;

/**
 * 返回头部信息Dto
 *
 */
public class ResultHeadDTO {
    private ResultHeadQueryDTO Query;
    private ResultHeadSummaryDTO Summary;
    private String BuryPoint;

    public ResultHeadQueryDTO getQuery() {
        return Query;
    }

    public void setQuery(ResultHeadQueryDTO query) {
        Query = query;
    }

    public ResultHeadSummaryDTO getSummary() {
        return Summary;
    }

    public void setSummary(ResultHeadSummaryDTO summary) {
        Summary = summary;
    }

    public String getBuryPoint() {
        return BuryPoint;
    }

    public void setBuryPoint(String buryPoint) {
        BuryPoint = buryPoint;
    }
}
