/*
 * Forwards view and click events to the remote TicketService, turning the Long ticket id and
 * String asset id into BigInteger and joining appKey and business into one hyphenated key. A null
 * ticketId returns null before any remote call, and the shorter click delegates to the full one.
 */
package com.zennerix.counter.integration.adsprod.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.zennerix.adsprod.facade.ticket.ClickRequest;
import com.zennerix.adsprod.facade.ticket.IllegalTicketException;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.adsprod.facade.ticket.TicketService;
import com.zennerix.adsprod.facade.ticket.ViewRequest;
import com.zennerix.counter.integration.adsprod.AdsprodTicketManager;
import com.zennerix.warcar.utils.TypeHelper;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class AdsprodTicketManagerImpl implements AdsprodTicketManager {

	/**
	 * Dubbo supplies this TicketService reference, bound to service version 1.0.0.
	 */
	@Reference(version="1.0.0")
	private TicketService ticketService;
	
	@Override
	public Ticket view(String uid, Long ticketId, String appKey,String business,String assetsId) throws IllegalTicketException {
		if(null == ticketId) {
			return null;
		}
		// For appKey "app" and business "feed" the key is "app-feed"; StringUtils.join writes a
		// null element as empty, so a null business gives "app-".
		return ticketService.view(new ViewRequest(uid, TypeHelper.castToBigInteger(ticketId), StringUtils.join(new String[] {
							appKey, business }, '-'), TypeHelper.castToBigInteger(assetsId)));
	}

	@Override
	public Ticket click(String uid, Long ticketId, String appKey,String business,String assetsId, boolean valid, String billId) throws IllegalTicketException {
		if(null == ticketId) {
			return null;
		}
		return ticketService.click(ClickRequest.of(uid, TypeHelper.castToBigInteger(ticketId), StringUtils.join(new String[] {
				appKey, business }, '-'),valid,billId, TypeHelper.castToBigInteger(assetsId)));
	}
	
	@Override
	public Ticket click(String uid, Long ticketId, String appKey,String business,String assetsId) throws IllegalTicketException {
		// The null-ticketId check in the full click covers this path too.
		return click(uid,ticketId,appKey,business,assetsId,false,null);
	}
	
}
