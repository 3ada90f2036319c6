/*
 * Holds the eight text fields of one repository result's content. Setters store the raw value.
 * Every getter URL-decodes its field as GBK and, when decoding throws, prints the stack trace and
 * returns an empty string instead of passing the error on.
 */
package com.jh.searchinterface.dto;

import java.net.URLDecoder;

public class SearchResultRepositoryContentDTO {
    private String firstpartname;

    private String id;

    private String paperid;

    private String picmin;

    private String reviewname;

    private String secondpartname;

    private String summary;

    private String title;

    /**
     * Each getter follows this pattern: the local variable shadows the field, starts empty, and is
     * replaced by the decoded value only if URLDecoder.decode succeeds.
     */
    public String getFirstpartname() {
        String firstpartname = "";
        try {
            firstpartname = URLDecoder.decode(this.firstpartname, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstpartname;
    }

    public void setFirstpartname(String firstpartname) {
        this.firstpartname = firstpartname;
    }

    /**
     * A null id makes decode throw, so an unset id reads as an empty string rather than null.
     */
    public String getId() {
        String id = "";
        try {
            id = URLDecoder.decode(this.id, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperid() {
        String paperid = "";
        try {
            paperid = URLDecoder.decode(this.paperid, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    /**
     * Percent escapes are turned back into GBK bytes and decoded, and a plus sign becomes a space,
     * so a stored a+b reads back as a b.
     */
    public String getPicmin() {
        String picmin = "";
        try {
            picmin = URLDecoder.decode(this.picmin, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picmin;
    }

    public void setPicmin(String picmin) {
        this.picmin = picmin;
    }

    public String getReviewname() {
        String reviewname = "";
        try {
            reviewname = URLDecoder.decode(this.reviewname, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reviewname;
    }

    public void setReviewname(String reviewname) {
        this.reviewname = reviewname;
    }

    public String getSecondpartname() {
        String secondpartname = "";
        try {
            secondpartname = URLDecoder.decode(this.secondpartname, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secondpartname;
    }

    public void setSecondpartname(String secondpartname) {
        this.secondpartname = secondpartname;
    }

    /**
     * A stray % with too few hex digits makes decode throw IllegalArgumentException, which is
     * caught, so the whole summary reads back empty.
     */
    public String getSummary() {
        String summary = "";
        try {
            summary = URLDecoder.decode(this.summary, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Unlike the other seven fields, title has no setter here; while it stays null, this getter
     * returns an empty string.
     */
    public String getTitle() {
        String title = "";
        try {
            title = URLDecoder.decode(this.title, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }


}
