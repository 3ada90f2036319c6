/*
 * Serializable description of one menu entry, filled and read through plain getters and setters.
 * DefaultMenuClickHandler reads the package, type, business, name, moreentry, invokeClassName,
 * constructor, invokeActivity and URL fields to choose what a click does. It checks the package
 * first, and it sends the id to click data collection. Display fields such as icons, text colours
 * and sizes, unread counts and red points are carried, but the click code shown never reads them.
 */
package com.jh.templateinterface.menu.clickbinder;

import com.jh.templateinterface.model.SideiItemDto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class JHMenuItem implements Serializable {

    /**
     * Keeps the serialized form's identity fixed; changing it makes previously serialized items
     * fail to deserialize.
     */
    private static final long serialVersionUID = 8138483185091211561L;

    public static final String SUBMENU = "submenu";

    /**
     * The click handler trims this and compares it with profession and function, so it must be set
     * whenever no package is given.
     */
    private String type;// 其他侧滑需要的类型==profession ||menu
    /**
     * Used by the browser fallback, by the custom function branch, and by the ClickEvent fallback
     * on a missing class; the value # counts as handled with no action.
     */
    private String URL;

    private String authority;

    private String parentid;

    private String iconUrl;

    /**
     * Starts as an empty map, but setCustomValues can replace it with any map, including null.
     */
    private HashMap<String, String> customValues = new HashMap<String, String>();

    private int menuLevel; //区分一级，二级侧滑属性, 二级侧滑 1或2

    /**
     * Passed as the item identifier when a click records data collection.
     */
    private String id;

    /**
     * The click handler compares this with discover, chatMessage, revelations, chatAddressBook,
     * customer, contact and, ignoring case, custom, calling equals on it directly.
     */
    private String business;// 标识类型,定义二级菜单样式

    private String hascontent;

    private String msgType;// 消息事件必传

    private int order;

    /**
     * Names a static no-argument method on invokeClassName whose result receives
     * viewActivity(Context); blank means the no-argument constructor is used instead.
     */
    private String constructor;
    /**
     * 是否有更多
     */
    private String moreentry;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The click handler compares the trimmed value with 0; any other value sends the click to
     * viewDiscover, as does an empty name.
     */
    public String getMoreentry() {
        return moreentry;
    }

    public void setMoreentry(String moreentry) {
        this.moreentry = moreentry;
    }

    /**
     * Passed to viewDiscover as its String argument.
     */
    private String name;// 侧滑名称

    /**
     * Must name a loadable class for the reflective branches; ClassNotFoundException is caught by
     * the click handler.
     */
    private String invokeClassName;// 發現页调用的全类名

    /**
     * Fully qualified activity class name; the click handler starts it with this item attached as
     * an extra.
     */
    private String invokeActivity;// 主页调用的activity

    private String iconum;// 菜单项的icon

    private String icon;// 菜单项的icon

    private String relationId; //创建二级侧滑获取拦截类关键字

    private int appnum;//应用接收消息的总数量

    private boolean redpoint;//是否需要红点

    private String extended;//扩展字段

    /**
     * Capitalized field name; its accessors are isShowTitleLine and setShowTitleLine.
     */
    private boolean ShowTitleLine;

    /**
     * Passing the item in a Bundle requires this list and its elements to be serializable.
     */
    private List<SideiItemDto> sideiItemDtos;

    private int noReadCount;//未读消息条数

    private int parentflag;//是否存在父子关系

    private String level; //区分一级二级权限，判断发布的权限

    private String modular;//区分内推或自建,判断发布权限

    private boolean isNewsCancel;//是否展示已读未读

    private boolean isMenuCancel;//标头是否显示样式

    private boolean isUpdate;//是否是服务器获取菜单还是缓存获取菜单

    /**
     * Checked first on click: when non-blank and the app is installed, that app is launched and no
     * other field is consulted.
     */
    private String Package;//包名

    /**
     * Capitalized like Package; exposed as isDefaultLoad and setDefaultLoad.
     */
    private boolean DefaultLoad;

    private String localUrl;

    private String textSize;//标头字体大小

    private String textColor;//标头字体颜色

    private String textBackground;//标头字体背景颜色

    private String navigateNote;// 头部标题

    public String getNavigateNote() {
        return navigateNote;
    }

    public void setNavigateNote(String navigateNote) {
        this.navigateNote = navigateNote;
    }

    public String getTextBackground() {
        return textBackground;
    }

    public boolean isShowTitleLine() {
        return ShowTitleLine;
    }

    public void setShowTitleLine(boolean showTitleLine) {
        ShowTitleLine = showTitleLine;
    }

    public void setTextBackground(String textBackground) {
        this.textBackground = textBackground;
    }

    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isMenuCancel() {
        return isMenuCancel;
    }

    public void setMenuCancel(boolean isMenuCancel) {
        this.isMenuCancel = isMenuCancel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isNewsCancel() {
        return isNewsCancel;
    }

    public void setNewsCancel(boolean isNewsCancel) {
        this.isNewsCancel = isNewsCancel;
    }

    public String getModular() {
        return modular;
    }

    public void setModular(String modular) {
        this.modular = modular;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public int getParentflag() {
        return parentflag;
    }

    public void setParentflag(int parentflag) {
        this.parentflag = parentflag;
    }

    public String getPackage() {
        return Package;
    }

    /**
     * Writes the capitalized Package field that getPackage returns.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public HashMap<String, String> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(HashMap<String, String> customValues) {
        this.customValues = customValues;
    }


    public String getInvokeClassName() {
        return invokeClassName;
    }

    public void setInvokeClassName(String invokeClassName) {
        this.invokeClassName = invokeClassName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInvokeActivity() {
        return invokeActivity;
    }

    public void setInvokeActivity(String invokeActivity) {
        this.invokeActivity = invokeActivity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConstructor() {
        return constructor;
    }

    public void setConstructor(String constructor) {
        this.constructor = constructor;
    }

    @Override
    public String toString() {
        // Includes only the dispatch-related fields plus id, URL, moreentry and order; display
        // fields are left out.
        return "JHMenuItem [invokeClassName="
                + invokeClassName + ", icon=" + icon + ", name=" + name
                + ", constructor=" + constructor + ", invokeActivity="
                + invokeActivity + ", id=" + id + ", URL=" + URL + ", moreentry=" + moreentry + ", order=" + order + "]";
    }

    /**
     * 二级侧滑url
     */
    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        this.URL = uRL;
    }

    public int getMenuLevel() {
        return menuLevel;
    }

    public void setMenuLevel(int menuLevel) {
        this.menuLevel = menuLevel;
    }

    public String getIconum() {
        return iconum;
    }

    public void setIconum(String iconum) {
        this.iconum = iconum;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getAppnum() {
        return appnum;
    }

    public void setAppnum(int appnum) {
        this.appnum = appnum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SideiItemDto> getSideiItemDtos() {
        return sideiItemDtos;
    }

    public void setSideiItemDtos(List<SideiItemDto> sideiItemDtos) {
        this.sideiItemDtos = sideiItemDtos;
    }

    public String getExtended() {
        return extended;
    }

    public void setExtended(String extended) {
        this.extended = extended;
    }

    public boolean isRedpoint() {
        return redpoint;
    }

    public void setRedpoint(boolean redpoint) {
        this.redpoint = redpoint;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getHascontent() {
        return hascontent;
    }

    public void setHascontent(String hascontent) {
        this.hascontent = hascontent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public boolean isDefaultLoad() {
        return DefaultLoad;
    }

    public void setDefaultLoad(boolean defaultLoad) {
        DefaultLoad = defaultLoad;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
