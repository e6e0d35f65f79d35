/*
 * Stand-in for the ad-product service's facade, which can't be had here: only the members that the
 * counter calls.
 */
package com.zennerix.adsprod.facade.ticket;

public interface TicketService {

	Ticket view(ViewRequest request) throws IllegalTicketException;

	Ticket click(ClickRequest request) throws IllegalTicketException;
}
