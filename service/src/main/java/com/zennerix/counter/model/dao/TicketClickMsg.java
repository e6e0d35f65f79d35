/*
 * Plain bean that a counted click is saved as and rebuilt from when its confirmation arrives;
 * CountCertifiateAdshop takes the token, ticketId, appKey, business, activityId and assetsId from
 * it. The test finds its JSON copy in database 0 under AD:COUNTER:CLICK:BXMID:<countId>, and
 * expects a confirmation to still find appKey and assetsId when only the colon string in database
 * 11 is left.
 */
package com.zennerix.counter.model.dao;

/**
 * A counted click, kept in Redis as JSON under its countId until it is confirmed.
 */
public class TicketClickMsg {
    private String ip;
    private String appKey;
    private String business;
    private Long activityId;
    /**
     * Holds the count's preid, 77 in the test, and becomes shotCertificateid in the adshop
     * message.
     */
    private Long ticketId;
    private String token;
    private String assetsId;
    private Integer appOs;
    private String ua;

    /**
     * Leaves every field null, for filling through the setters.
     */
    public TicketClickMsg() {
    }

    /**
     * Seven of the nine parameters are strings or Longs side by side, so swapped arguments of one
     * type still compile; keep the order of the fields.
     */
    public TicketClickMsg(String ip, String appKey, String business, Long activityId, Long ticketId, String token, String assetsId, Integer appOs, String ua) {
        this.ip = ip;
        this.appKey = appKey;
        this.business = business;
        this.activityId = activityId;
        this.ticketId = ticketId;
        this.token = token;
        this.assetsId = assetsId;
        this.appOs = appOs;
        this.ua = ua;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }

    public Integer getAppOs() {
        return appOs;
    }

    public void setAppOs(Integer appOs) {
        this.appOs = appOs;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
