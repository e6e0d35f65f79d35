/*
 * Serializable bean for one view or click, filled by the caller and returned by the service with
 * countId and offerPrice set. CountAwradmsg copies every property of it by name, so these field
 * names become the keys of the award message on the click topic.
 */
package com.zennerix.counter.facade.ticket;

import java.io.Serializable;

/**
 * One view or click to count, as the caller sends it.
 */
public class TicketCountMsgDto implements Serializable {
    private static final long serialVersionUID = 2746519403378520431L;

    /**
     * Chooses which counters move: in the test 7 counts a click, while 3, 4 and 6 feed the UV,
     * popup and material view keys; a null type comes out as 90.
     */
    private Integer modeltype;
    /**
     * The test expects 0 when none is sent, and 2 for a view of type 6 in scene 1.
     */
    private Integer awardtype;
    /**
     * A value outside 0 to 2, such as 5, comes out as 0 in the award message.
     */
    private Integer scene;
    private Integer direct;
    private Integer appos;
    /**
     * Becomes the ticketId of the saved click and so shotCertificateid in the adshop message, 77
     * in the test.
     */
    private Long preid;
    private Long activityid;
    /**
     * Taken from the ticket the ad-product service answers with; 42 there reaches the reply, the
     * award message and AD:OCPC:OFFER_PRICE.
     */
    private Integer offerPrice;
    private String uid;
    /**
     * Cut to 32 characters in the award message: a 43-character appkey comes out as 32.
     */
    private String appkey;
    /**
     * The test sends money-9 and finds ad-9 in the award message and the stored click.
     */
    private String business;
    private String assetsId;
    /**
     * Set to the bill id of the ad-product ticket; a later confirmation names it as bxm_id.
     */
    private String countId;
    /**
     * Shortened in the test from Mozilla to M, the last segment of the stored clickMsg string.
     */
    private String ua;
    private String popupId;
    private String ipAddress;

    public Integer getModeltype() {
        return modeltype;
    }

    public void setModeltype(Integer modeltype) {
        this.modeltype = modeltype;
    }

    public Integer getAwardtype() {
        return awardtype;
    }

    public void setAwardtype(Integer awardtype) {
        this.awardtype = awardtype;
    }

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Integer getDirect() {
        return direct;
    }

    public void setDirect(Integer direct) {
        this.direct = direct;
    }

    public Integer getAppos() {
        return appos;
    }

    public void setAppos(Integer appos) {
        this.appos = appos;
    }

    public Long getPreid() {
        return preid;
    }

    public void setPreid(Long preid) {
        this.preid = preid;
    }

    public Long getActivityid() {
        return activityid;
    }

    public void setActivityid(Long activityid) {
        this.activityid = activityid;
    }

    public Integer getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Integer offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
    }

    public String getCountId() {
        return countId;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
