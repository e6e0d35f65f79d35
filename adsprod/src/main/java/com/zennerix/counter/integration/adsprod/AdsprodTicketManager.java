package com.zennerix.counter.integration.adsprod;

import com.zennerix.adsprod.facade.ticket.IllegalTicketException;
import com.zennerix.adsprod.facade.ticket.Ticket;

/**
 * Implementations return null when ticketId is null; the shorter click passes valid as false and
 * billId as null.
 */
public interface AdsprodTicketManager {

	Ticket view(String uid, Long ticketId, String appKey,String business,String assetsId) throws IllegalTicketException;

	Ticket click(String uid, Long ticketId, String appKey,String business,String assetsId) throws IllegalTicketException;

	Ticket click(String uid, Long ticketId, String appKey,String business,String assetsId, boolean valid, String billId) throws IllegalTicketException;
	

}
