/*
 * Builds the immutable adshop payload from a confirmation and the saved click: the first three
 * fields come from AdGroupCountMsg, the rest from TicketClickMsg under shot names. Both arguments
 * are read at once, so neither may be null; the getters name the JSON keys the test reads.
 */
package com.zennerix.counter.model.mq;

import com.zennerix.counter.facade.ticket.AdGroupCountMsg;
import com.zennerix.counter.model.dao.TicketClickMsg;

/**
 * A confirmation of a click together with the click it confirms; the certificate id is the ticket id.
 */
public class CountCertifiateAdshop {
    private final String bxm_id;
    private final String status;
    private final String modeltype;
    private final String shotToken;
    private final Long shotCertificateid;
    private final String shotAppkey;
    private final String shotBusiness;
    private final Long shotActivityid;
    private final String assetsId;

    public CountCertifiateAdshop(AdGroupCountMsg adGroupCountMsg, TicketClickMsg ticketClickMsg) {
        this.bxm_id = adGroupCountMsg.getBxm_id();
        // Passes through as sent, "1" in the test, which reads it back from send_error_adshop when
        // the topic folder cannot be written.
        this.status = adGroupCountMsg.getStatus();
        this.modeltype = adGroupCountMsg.getModeltype();
        this.shotToken = ticketClickMsg.getToken();
        // In the test this carries the count's preid, so it reads 77.
        this.shotCertificateid = ticketClickMsg.getTicketId();
        this.shotAppkey = ticketClickMsg.getAppKey();
        this.shotBusiness = ticketClickMsg.getBusiness();
        this.shotActivityid = ticketClickMsg.getActivityId();
        // Keeps its plain key, unlike the shot fields; the test finds "101" here even when the
        // click was rebuilt from the colon string.
        this.assetsId = ticketClickMsg.getAssetsId();
    }

    public String getBxm_id() {
        return bxm_id;
    }

    public String getStatus() {
        return status;
    }

    public String getModeltype() {
        return modeltype;
    }

    public String getShotToken() {
        return shotToken;
    }

    public Long getShotCertificateid() {
        return shotCertificateid;
    }

    public String getShotAppkey() {
        return shotAppkey;
    }

    public String getShotBusiness() {
        return shotBusiness;
    }

    public Long getShotActivityid() {
        return shotActivityid;
    }

    public String getAssetsId() {
        return assetsId;
    }
}
