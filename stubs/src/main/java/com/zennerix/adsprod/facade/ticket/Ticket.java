/*
 * Stand-in for the ad-product service's facade, which can't be had here: the ticket that a view or a
 * click answers with.
 */
package com.zennerix.adsprod.facade.ticket;

import java.io.Serializable;

public class Ticket implements Serializable {

	private static final long serialVersionUID = -2316389562001637470L;

	private final String billid;
	private final Integer offerPrice;

	public Ticket(String billid, Integer offerPrice) {
		this.billid = billid;
		this.offerPrice = offerPrice;
	}

	public String getBillid() {
		return billid;
	}

	public Integer getOfferPrice() {
		return offerPrice;
	}
}
