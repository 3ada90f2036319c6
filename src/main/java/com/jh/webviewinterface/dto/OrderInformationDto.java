/*
 * Plain holder for one order's commodity id, order id, app id, picture and commodity name. Each is
 * a String with a getter and setter and is null until set.
 */
package com.jh.webviewinterface.dto;

public class OrderInformationDto {
    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        // The fields have capitalized names, so assignments need no this. prefix; each parameter
        // differs from its field only in the case of its first letter.
        CommodityId = commodityId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    //商品Id 从桌面客户端或者商家端带到九城没有商品id的话就是未生成
    private String CommodityId;
    //单据Id
    private String OrderId;
    //appId
    private String AppId;
    //商品图标
    private String Pic;
    //商品名称
    private String CommodityName;
}
