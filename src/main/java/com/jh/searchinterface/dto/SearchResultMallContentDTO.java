/*
 * Holds the id, icon and name of a mall result. Setters store the raw text, and each getter
 * URL-decodes it as GBK, so a+b comes back as a b. If decoding throws, as for a null field or a
 * malformed % escape, the stack trace is printed and an empty string is returned.
 */
package com.jh.searchinterface.dto;

import java.net.URLDecoder;

public class SearchResultMallContentDTO {
    private String id;
    private String icon;
    private String name;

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

    public String getIcon() {
        String icon = "";
        try {
            icon = URLDecoder.decode(this.icon, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        String name = "";
        try {
            name = URLDecoder.decode(this.name, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
