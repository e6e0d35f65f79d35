/*
 * Serializable wrapper that lets a ticket count message and monitor info travel together as one
 * request body, which the Feign client posts to saveTicketCountMsg.
 */
package com.zennerix.counter.facade.ticket;

import java.io.Serializable;

public class TicketCounterRequest implements Serializable {
    private static final long serialVersionUID = -5603476322369798532L;

    private TicketCountMsgDto ticketCountMsg;
    private MonitorInfo monitorInfo;

    /**
     * Leaves both fields null, so frameworks can create an empty instance and then fill it through
     * the setters.
     */
    public TicketCounterRequest() {
    }

    public TicketCounterRequest(TicketCountMsgDto ticketCountMsg, MonitorInfo monitorInfo) {
        this.ticketCountMsg = ticketCountMsg;
        this.monitorInfo = monitorInfo;
    }

    public TicketCountMsgDto getTicketCountMsg() {
        return ticketCountMsg;
    }

    public void setTicketCountMsg(TicketCountMsgDto ticketCountMsg) {
        this.ticketCountMsg = ticketCountMsg;
    }

    public MonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    public void setMonitorInfo(MonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
    }
}
