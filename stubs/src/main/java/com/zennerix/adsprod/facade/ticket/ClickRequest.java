/*
 * Stand-in for the ad-product service's facade, which can't be had here: a click on a ticket, valid
 * once the click is confirmed.
 */
package com.zennerix.adsprod.facade.ticket;

import java.io.Serializable;
import java.math.BigInteger;

public class ClickRequest implements Serializable {

	private static final long serialVersionUID = -7152660364213307759L;

	private String uid;
	private BigInteger ticketId;
	private String position;
	private boolean valid;
	private String billId;
	private BigInteger assetsId;

	public static ClickRequest of(String uid, BigInteger ticketId, String position, boolean valid, String billId, BigInteger assetsId) {
		ClickRequest request = new ClickRequest();
		request.uid = uid;
		request.ticketId = ticketId;
		request.position = position;
		request.valid = valid;
		request.billId = billId;
		request.assetsId = assetsId;
		return request;
	}

	public boolean isValid() {
		return valid;
	}

	public String getBillId() {
		return billId;
	}

	@Override
	public String toString() {
		return "ClickRequest[uid=" + uid + ", ticketId=" + ticketId + ", position=" + position + ", valid=" + valid
				+ ", billId=" + billId + ", assetsId=" + assetsId + "]";
	}
}
