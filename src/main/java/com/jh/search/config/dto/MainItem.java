package com.jh.search.config.dto;

import java.util.List;

/**
 * 一级搜索类型配置（mainSearchConfig.xml的item）
 */
public class MainItem {
	private String id;
	private String name;
	private String abbreviate;
	private String iconcolor;
	private int order;
	private int type;
	/**
	 * The booleans start as false until set.
	 */
	private boolean show;
	/**
	 * The lists stay null until set, since nothing in this class creates them.
	 */
	private List<String> defaultHots;
	private boolean showhintresultcount;
	private int hintcount;
	private String url;
	/**
	 * pagesize and hintcount are 0 until set. A caller that pages or limits by them needs a value
	 * first.
	 */
	private int pagesize;
	/**
	 * partitems and partlistitems are separate lists, each null until set.
	 */
	private List<MainPartItem> partitems;
	private List<MainPartListItem> partlistitems;
	/**
	 * selected changes only through setSelected; nothing here reads it from config.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbreviate() {
		return abbreviate;
	}

	public void setAbbreviate(String abbreviate) {
		this.abbreviate = abbreviate;
	}

	public String getIconcolor() {
		return iconcolor;
	}

	public void setIconcolor(String iconcolor) {
		this.iconcolor = iconcolor;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public List<String> getDefaultHots() {
		return defaultHots;
	}

	public void setDefaultHots(List<String> defaultHots) {
		this.defaultHots = defaultHots;
	}

	public boolean isShowhintresultcount() {
		return showhintresultcount;
	}

	public void setShowhintresultcount(boolean showhintresultcount) {
		this.showhintresultcount = showhintresultcount;
	}

	public int getHintcount() {
		return hintcount;
	}

	public void setHintcount(int hintcount) {
		this.hintcount = hintcount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public List<MainPartItem> getPartitems() {
		return partitems;
	}

	public void setPartitems(List<MainPartItem> partitems) {
		this.partitems = partitems;
	}

	public List<MainPartListItem> getPartlistitems() {
		return partlistitems;
	}

	public void setPartlistitems(List<MainPartListItem> partlistitems) {
		this.partlistitems = partlistitems;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
