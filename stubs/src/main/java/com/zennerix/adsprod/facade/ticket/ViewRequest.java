/*
 * Stand-in for the ad-product service's facade, which can't be had here: a view of a ticket.
 */
package com.zennerix.adsprod.facade.ticket;

import java.io.Serializable;
import java.math.BigInteger;

public class ViewRequest implements Serializable {

	private static final long serialVersionUID = 4462097305913740125L;

	private final String uid;
	private final BigInteger ticketId;
	private final String position;
	private final BigInteger assetsId;

	public ViewRequest(String uid, BigInteger ticketId, String position, BigInteger assetsId) {
		this.uid = uid;
		this.ticketId = ticketId;
		this.position = position;
		this.assetsId = assetsId;
	}

	@Override
	public String toString() {
		return "ViewRequest[uid=" + uid + ", ticketId=" + ticketId + ", position=" + position + ", assetsId=" + assetsId + "]";
	}
}
