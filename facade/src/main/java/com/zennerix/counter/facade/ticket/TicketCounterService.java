package com.zennerix.counter.facade.ticket;

import com.zennerix.counter.facade.TicketCounterConstants;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 竞价统计汇总接口
 */
@FeignClient(name = TicketCounterConstants.SERVER_NAME)
public interface TicketCounterService {

    /**
     * 存储竞价请求信息
     *
     * @param request 竞价统计请求
     * @throws NoStatisticsException     无统计量
     */
    @RequestMapping(value = "/ticketCounterService/saveTicketCountMsg", method = RequestMethod.POST)
    TicketMsgDto saveTicketCountMsg2(@RequestBody TicketCounterRequest request) throws NoStatisticsException;

    /**
     * 竞价计量上报
     *
     * @param adGroupCountMsg 竞胜上报信息
     * @throws Exception 异常
     */
    @RequestMapping(value = "/ticketCounterService/saveGroupCountMsg", method = RequestMethod.POST)
    void saveGroupCountMsg(@RequestBody AdGroupCountMsg adGroupCountMsg) throws Exception;
}
