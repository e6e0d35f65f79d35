/*
 * Serializable reply from saveTicketCountMsg2 holding a count identifier and an offered price;
 * both fields stay null until their setters are called.
 */
package com.zennerix.counter.facade.ticket;

import java.io.Serializable;

public class TicketMsgDto implements Serializable {
    private static final long serialVersionUID = -53763147950648734L;

    private String countId;
    private Integer offerPrice;

    public String getCountId() {
        return countId;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public Integer getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Integer offerPrice) {
        this.offerPrice = offerPrice;
    }
}
