package com.zennerix.counter.facade;

/**
 * 通用常量
 *
 */
public class TicketCounterConstants {

    /**
     * Ticket Counter服务名称
     */
    public static final String SERVER_NAME = "adscounter-service";

}
