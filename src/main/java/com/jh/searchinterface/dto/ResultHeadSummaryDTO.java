/*
 * Carries the summary part of a result header: a page section plus three counts,
 * OriginalResultCount, RealCount and ResultCount. The counts are stored as strings and are not
 * parsed or checked here, so any numeric use of them needs a conversion by the caller.
 */
package com.jh.searchinterface.dto;

public class ResultHeadSummaryDTO {
    private String OriginalResultCount;
    private ResultHeadSummaryPageDTO Page;
    private String RealCount;
    private String ResultCount;

    public String getOriginalResultCount() {
        return OriginalResultCount;
    }

    public void setOriginalResultCount(String originalResultCount) {
        OriginalResultCount = originalResultCount;
    }

    public ResultHeadSummaryPageDTO getPage() {
        return Page;
    }

    public void setPage(ResultHeadSummaryPageDTO page) {
        Page = page;
    }

    public String getRealCount() {
        return RealCount;
    }

    public void setRealCount(String realCount) {
        RealCount = realCount;
    }

    public String getResultCount() {
        return ResultCount;
    }

    public void setResultCount(String resultCount) {
        ResultCount = resultCount;
    }
}
