/*
 * Records ticket and group count messages; the group call returns the matching ad-shop record,
 * which the caller may report onward.
 */
package com.zennerix.counter.service.toredis;

import com.zennerix.counter.facade.ticket.AdGroupCountMsg;
import com.zennerix.counter.facade.ticket.MonitorInfo;
import com.zennerix.counter.facade.ticket.TicketCountMsgDto;
import com.zennerix.counter.model.mq.CountCertifiateAdshop;

public interface CountInfoToRedisService {
    void saveTicketCountMsg(TicketCountMsgDto ticketCountMsg, MonitorInfo monitorInfo);

    CountCertifiateAdshop saveGroupCountMsg(AdGroupCountMsg adGroupCountMsg);
}
