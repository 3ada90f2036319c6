/*
 * Holds one serializable entry: display fields such as name, icon, image, colors and style, plus
 * ids, counters, flags, an optional link and a list of PartDTO children. Its only logic is
 * equality, under which two entries with the same non-null PartId are the same entry. The menu
 * click handler fills in only the link URL and the part name before posting an instance inside a
 * ClickEvent.
 */
package com.jh.templateinterface.model;

import java.io.Serializable;
import java.util.List;

public class SideiItemDto implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after edits to the field list;
     * changing it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 5354204516482231053L;

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    private String associationId;
    private String squareName;
    private String squareId;
    /**
     * Field names mix capitalized and camelCase forms, while the accessors are camelCase either
     * way; for example, setPartName writes PartName.
     */
    private String AuthorityGroup;
    private int flag;
    private int homeCount;
    private String PartId;
    private String PartName;
    private String Icon;
    private String Image;
    private String BgColor;
    private String WordColor;

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    private int noReadCount;
    private int PartStyle; 
    
    private String componentName;
    
    /**
     * Starts false and is accessed through isUpToDate and setUpToDate.
     */
    private boolean isUpToDate = false;

    /**
     * 是否可以投稿
     */
    private boolean IsContributor;

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    /**
     * Set by the menu click handler to the URL that was clicked; left null otherwise until a
     * caller sets it.
     */
    private String LinkUrl;

    public String getSquareName() {
        return squareName;
    }

    public void setSquareName(String squareName) {
        this.squareName = squareName;
    }

    public String getSquareId() {
        return squareId;
    }

    public void setSquareId(String squareId) {
        this.squareId = squareId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAuthorityGroup() {
        return AuthorityGroup;
    }

    public void setAuthorityGroup(String authorityGroup) {
        AuthorityGroup = authorityGroup;
    }

    public int getHomeCount() {
        return homeCount;
    }

    public void setHomeCount(int homeCount) {
        this.homeCount = homeCount;
    }

    public int getPartStyle() {
        return PartStyle;
    }

    public void setPartStyle(int partStyle) {
        PartStyle = partStyle;
    }

    public String getPartId() {
        return PartId;
    }

    public void setPartId(String partId) {
        PartId = partId;
    }

    public String getPartName() {
        return PartName;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public String getBgColor() {
        return BgColor;
    }

    public void setBgColor(String bgColor) {
        BgColor = bgColor;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getWordColor() {
        return WordColor;
    }

    public void setWordColor(String wordColor) {
        WordColor = wordColor;
    }

    private int OrderStatus;
    private int Order;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
    
    public boolean isUpToDate() {
        return isUpToDate;
    }

    public void setUpToDate(boolean isUpToDate) {
        this.isUpToDate = isUpToDate;
    }
    /**
     * The accessor names keep the field's Is prefix, which gives isIsContributor and
     * setIsContributor.
     */
    public boolean isIsContributor() {
        return IsContributor;
    }

    public void setIsContributor(boolean isContributor) {
        this.IsContributor = isContributor;
    }

    public List<PartDTO> getPartsDtos() {
        return partsDtos;
    }

    public void setPartsDtos(List<PartDTO> partsDtos) {
        this.partsDtos = partsDtos;
    }

    /**
     * Null until set. The getter returns the stored list itself, so changes made through it affect
     * this object.
     */
    private List<PartDTO> partsDtos;

    /**
     * Two entries are equal when they are the same instance, or when the other entry has a
     * non-null PartId equal to this one's. If the other entry's PartId is null, only identity
     * matches. Objects of other types go to Object.equals, so each equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof SideiItemDto){
            SideiItemDto item = (SideiItemDto)o;
            return item == this || (item.getPartId() != null && item.getPartId().equals(this.PartId));
        }
        return super.equals(o);
    }
}
