/*
 * Describes one repository result: a nested content object with the decoded text fields, plus
 * numeric fields for dates, flags and counters. All getters and setters in this class pass values
 * through unchanged; decoding happens only inside the content object.
 */
package com.jh.searchinterface.dto;

/**
 * 返回文章DTO
 *
 */
public class SearchResultRepositoryDTO {
    /**
     * Getters on this nested object do the GBK decoding, so the result's text is read through
     * Content rather than through this class.
     */
    private SearchResultRepositoryContentDTO Content;
    /**
     * The fields auditdate, createddate, modifiedon and publishtime are stored as long, so values
     * beyond the int range fit. Their unit is not fixed by this class.
     */
    private long auditdate;
    private int contributoridlen;
    private long createddate;
    /**
     * These int flags, like all primitive fields here, read as 0 when never set, so a stored 0
     * cannot be told apart from an unset value.
     */
    private int dflag;
    private int groupflag;
    private int ishotspot;
    private int isnewspublish;
    /**
     * Held as a long here, while the mall DTO keeps its modifiedon as a string that its getter
     * decodes.
     */
    private long modifiedon;
    private int ontop;
    private int orderstatus;
    /**
     * Counters such as praisescount, stepcount and viewcount accept any int, including negatives;
     * no range is enforced.
     */
    private int praisescount;
    private int publishmethod;
    private long publishtime;
    private int status;
    private int stepcount;
    private int viewcount;
    private int mediatype;

    public SearchResultRepositoryContentDTO getContent() {
        return Content;
    }

    public void setContent(SearchResultRepositoryContentDTO content) {
        Content = content;
    }

    public long getAuditdate() {
        return auditdate;
    }

    public void setAuditdate(long auditdate) {
        this.auditdate = auditdate;
    }

    public int getContributoridlen() {
        return contributoridlen;
    }

    public void setContributoridlen(int contributoridlen) {
        this.contributoridlen = contributoridlen;
    }

    public long getCreateddate() {
        return createddate;
    }

    public void setCreateddate(long createddate) {
        this.createddate = createddate;
    }

    public int getDflag() {
        return dflag;
    }

    public void setDflag(int dflag) {
        this.dflag = dflag;
    }

    public int getGroupflag() {
        return groupflag;
    }

    public void setGroupflag(int groupflag) {
        this.groupflag = groupflag;
    }

    public int getIshotspot() {
        return ishotspot;
    }

    public void setIshotspot(int ishotspot) {
        this.ishotspot = ishotspot;
    }

    public int getIsnewspublish() {
        return isnewspublish;
    }

    public void setIsnewspublish(int isnewspublish) {
        this.isnewspublish = isnewspublish;
    }

    public long getModifiedon() {
        return modifiedon;
    }

    public void setModifiedon(long modifiedon) {
        this.modifiedon = modifiedon;
    }

    public int getOntop() {
        return ontop;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public int getPraisescount() {
        return praisescount;
    }

    public void setPraisescount(int praisescount) {
        this.praisescount = praisescount;
    }

    public int getPublishmethod() {
        return publishmethod;
    }

    public void setPublishmethod(int publishmethod) {
        this.publishmethod = publishmethod;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStepcount() {
        return stepcount;
    }

    public void setStepcount(int stepcount) {
        this.stepcount = stepcount;
    }

    public int getViewcount() {
        return viewcount;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }

    /**
     * Returns the stored int as set; no mapping to named types is done here.
     */
    public int getMediatype() {
        return mediatype;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }
}
