/*
 * Carries the inputs of one packed Configuration.handleMessage call, together with its filtered
 * processors and built packet, so a failure can be logged as one JSON object through
 * GsonUtil.format. The full constructor fills every field, and the accessors read and replace
 * fields one at a time.
 */
package com.jh.component;

import com.jh.common.messagecenter.MessagePacket;

import java.util.List;

public class uploadError {
    private List<String> msgids;
    private List<List> msgs;
    private String appId;
    private String msgtype;
    private long packId;
    private String reback;
    private String sXns;
    private String sCmd;
    private String productType;
    private String productSecondType;
    /**
     * Holds the same list object that the dispatch loop iterates, not a copy.
     */
    private  List<MessageProcessor> filteredComponents;
    /**
     * Null when no processor packed. Because the constructor stores the reference, later changes
     * to its messages show up in the log.
     */
    private MessagePacket packet;

    public List<String> getMsgids() {
        return msgids;
    }

    public void setMsgids(List<String> msgids) {
        this.msgids = msgids;
    }

    public List<List> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<List> msgs) {
        this.msgs = msgs;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public long getPackId() {
        return packId;
    }

    public void setPackId(long packId) {
        this.packId = packId;
    }

    public String getReback() {
        return reback;
    }

    public void setReback(String reback) {
        this.reback = reback;
    }

    public String getsXns() {
        return sXns;
    }

    public void setsXns(String sXns) {
        this.sXns = sXns;
    }

    public String getsCmd() {
        return sCmd;
    }

    public void setsCmd(String sCmd) {
        this.sCmd = sCmd;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductSecondType() {
        return productSecondType;
    }

    public void setProductSecondType(String productSecondType) {
        this.productSecondType = productSecondType;
    }

    public List<MessageProcessor> getFilteredComponents() {
        return filteredComponents;
    }

    public void setFilteredComponents(List<MessageProcessor> filteredComponents) {
        this.filteredComponents = filteredComponents;
    }

    public MessagePacket getPacket() {
        return packet;
    }

    public void setPacket(MessagePacket packet) {
        this.packet = packet;
    }

    /**
     * Assigns each argument directly to its field, in the order Configuration passes them.
     */
    public uploadError(List<String> msgids, List<List> msgs, String appId, String msgtype,
                       long packId, String reback, String sXns, String sCmd, String productType,
                       String productSecondType, List<MessageProcessor> filteredComponents,
                       MessagePacket packet) {

        this.msgids=msgids;
        this.msgs=msgs;
        this.appId=appId;
        this.msgtype=msgtype;
        this.packId=packId;
        this.reback=reback;
        this.sXns=sXns;
        this.sCmd=sCmd;
        this.productType=productType;
        this.productSecondType=productSecondType;
        this.filteredComponents=filteredComponents;
        this.packet=packet;
    }

    /**
     * Leaves the lists, strings and packet null and packId zero, for code that fills the object
     * through setters.
     */
    public uploadError() {
    }
}
