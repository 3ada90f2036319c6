package com.jh.webviewinterface.dto;

import java.io.Serializable;

/**
 * What a web-view page is opened with: its url, its title, a tag and whether the page may turn with the device.
 */
public class JHWebViewData implements Serializable {
    /**
     * The id is fixed, so added fields still read from older serialized copies (as defaults). A
     * changed id would reject them.
     */
    private static final long serialVersionUID = 1L;
    private String url;
    private String title;
    private String tag;
    private boolean supportCross;

    /**
     * Leaves all strings null and supportCross false.
     */
    public JHWebViewData() {
    }

    public JHWebViewData(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSupportCross() {
        return supportCross;
    }

    public void setSupportCross(boolean supportCross) {
        this.supportCross = supportCross;
    }
}
