/*
 * Holds the confirmation of a counted click as three string fields with getters and setters;
 * CountCertifiateAdshop copies all three into the adshop message it pairs with the saved click.
 */
package com.zennerix.counter.facade.ticket;

import java.io.Serializable;

/**
 * Confirmation of a counted click: bxm_id is the countId that the click returned.
 */
public class AdGroupCountMsg implements Serializable {
    private static final long serialVersionUID = -8412075937736165204L;

    /**
     * Must equal a countId the service handed out; the test expects a blank or never-counted id to
     * send and report nothing.
     */
    private String bxm_id;
    private String status;
    private String modeltype;

    public String getBxm_id() {
        return bxm_id;
    }

    public void setBxm_id(String bxm_id) {
        this.bxm_id = bxm_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModeltype() {
        return modeltype;
    }

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }
}
