package com.zennerix.counter.model.mq;

import com.zennerix.counter.facade.ticket.TicketCountMsgDto;

import org.springframework.beans.BeanUtils;

/**
 * The award message of a count: a copy of the count's data as it was stored.
 */
public class CountAwradmsg extends TicketCountMsgDto {
    private static final long serialVersionUID = -4710251283936025188L;

    public CountAwradmsg(TicketCountMsgDto ticketCountMsg) {
        BeanUtils.copyProperties(ticketCountMsg, this);
    }
}
