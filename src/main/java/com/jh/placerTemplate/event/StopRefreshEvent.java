package com.jh.placerTemplate.event;

/**
 * Event carrying the outcome of a refresh; refreshType 1 is posted by NewsController after cascade
 * data is processed, other fields are left at their defaults there.
 */
public class StopRefreshEvent {

    private String level;
    /**
     * 是否跳转 ，放到用户点击停止的事件中
     */
    private boolean isSuccess;
    /**用于判断是出现异常还是正常加载获取为空，如果是异常，则去除清空方法*/
    private boolean isLoad;

    /**1:级联获取停止刷新  2：普通tab获取停止刷新**/
    private int refreshType;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
