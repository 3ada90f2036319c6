package com.pelmedor.gold.db.model;

/** A pushed gold message as goldmsg.db keeps it (one per user: the latest). */
public class GoldMessageDTO {
    private String id;
    private String code;
    private String content;
    private String userId;
    /**
     * MSGTime holds the time as text, in whatever form the message carries it.
     */
    private String MSGTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getMSGTime() { return MSGTime; }
    public void setMSGTime(String time) { MSGTime = time; }
}
