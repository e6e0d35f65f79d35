/*
 * Serves ticket count requests over Dubbo. Each ticket message is first normalized in place. For
 * views (model type 6) and clicks (model type 7) that carry a preid, a ticket is then fetched from
 * adsprod to supply the count id and offer price. The message goes to the asynchronous Redis
 * counting service, and the id and price are returned. Group count messages are stored through the
 * same service, and the returned record is reported to adsprod as a click when its status is 1 and
 * its model type is 7.
 */
package com.zennerix.counter.service.ticket;

import com.alibaba.dubbo.config.annotation.Service;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.counter.facade.ticket.AdGroupCountMsg;
import com.zennerix.counter.facade.ticket.MonitorInfo;
import com.zennerix.counter.facade.ticket.NoStatisticsException;
import com.zennerix.counter.facade.ticket.TicketCountMsgDto;
import com.zennerix.counter.facade.ticket.TicketCounterRequest;
import com.zennerix.counter.facade.ticket.TicketCounterService;
import com.zennerix.counter.facade.ticket.TicketMsgDto;
import com.zennerix.counter.integration.adsprod.AdsprodTicketManager;
import com.zennerix.counter.model.mq.CountCertifiateAdshop;
import com.zennerix.counter.service.toredis.CountInfoToRedisService;
import com.zennerix.warcar.utils.UUIDHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@Service(version = "1.0.0")
@RestController
public class TicketCounterServiceImpl implements TicketCounterService {
    private static final Logger LOGGER = Logger.getLogger(TicketCounterServiceImpl.class);

    @Autowired
    private CountInfoToRedisService toRedisService;

    @Autowired
    private AdsprodTicketManager adsprodTicketManager;

    @Override
    public TicketMsgDto saveTicketCountMsg2(TicketCounterRequest request) throws NoStatisticsException {
        // Unwraps the request; a null request throws before any counting.
        return saveTicketCountMsg(request.getTicketCountMsg(), request.getMonitorInfo());
    }

    public TicketMsgDto saveTicketCountMsg(TicketCountMsgDto ticketCountMsg, MonitorInfo monitorInfo) {
        checkParams(ticketCountMsg);
        Ticket ticket = null;
        Integer modelType = ticketCountMsg.getModeltype();
        // Checked after checkParams, so model type is already non-null; without a preid neither
        // branch runs and ticket stays null.
        boolean isView = null != modelType && modelType == 6 && null != ticketCountMsg.getPreid();
        boolean isClick = null != modelType && modelType == 7 && null != ticketCountMsg.getPreid();
        try {
            if (isView) {
                // Business was already rewritten from money to ad by checkParams, so only the ad-
                // prefix is stripped: 'money-video' became 'ad-video' and is passed as 'video'.
                ticket = adsprodTicketManager.view(ticketCountMsg.getUid(), ticketCountMsg.getPreid()
                        , ticketCountMsg.getAppkey(), StringUtils.defaultString(ticketCountMsg.getBusiness()).replace("ad-", "").replace("money-", ""),
                        ticketCountMsg.getAssetsId());
            }
            if (isClick) {
                ticket = adsprodTicketManager.click(ticketCountMsg.getUid(), ticketCountMsg.getPreid(),
                        ticketCountMsg.getAppkey(), StringUtils.defaultString(ticketCountMsg.getBusiness()).replace("ad-", "").replace("money-", ""),
                        ticketCountMsg.getAssetsId());
            }
        } catch (Exception e) {
            // Adsprod failures are only logged, so counting continues with a generated id and no
            // ticket price.
            LOGGER.error("integration adsprod ERROR ===", e);
        }

        // The random id stays unless the ticket has a non-blank bill id; the Redis service caches
        // click data under this id, and group messages look it up by their bxm_id.
        String countId = UUIDHelper.generate();
        if (null != ticket) {
            String billId = ticket.getBillid();
            countId = StringUtils.isNotBlank(billId) ? billId : countId;
            if (null != ticket.getOfferPrice()) {
                ticketCountMsg.setOfferPrice(ticket.getOfferPrice());
            }
        }
        // Set before handing over, since the queued Redis task reads the count id and offer price
        // from this same object.
        ticketCountMsg.setCountId(countId);
        toRedisService.saveTicketCountMsg(ticketCountMsg, monitorInfo);
        TicketMsgDto tmd = new TicketMsgDto();
        tmd.setCountId(countId);
        tmd.setOfferPrice(ticketCountMsg.getOfferPrice());
        return tmd;
    }

    @Override
    public void saveGroupCountMsg(AdGroupCountMsg adGroupMsg) throws Exception {
        // Called outside the try, so its exceptions reach the caller; a null result (blank bxm_id
        // or no stored click) skips the adsprod report.
        CountCertifiateAdshop adShopCountMsg = toRedisService.saveGroupCountMsg(adGroupMsg);
        try {
            // A null or non-numeric status makes Integer.valueOf throw, which is logged like a
            // failed adsprod call.
            if (null != adShopCountMsg && 1 == Integer.valueOf(adShopCountMsg.getStatus())
                    && "7".equals(adShopCountMsg.getModeltype())) {
                adsprodTicketManager.click(adShopCountMsg.getShotToken(), adShopCountMsg.getShotCertificateid(),
                        adShopCountMsg.getShotAppkey(), adShopCountMsg.getShotBusiness(), adShopCountMsg.getAssetsId(),
                        true, adGroupMsg.getBxm_id());
            }
        } catch (Exception e) {
            LOGGER.error("adsprodTicketManager.click: " + adShopCountMsg, e);
        }
    }

    /**
     * Rewrites the DTO in place: the UA keeps only its first character, the appkey is cut to 32
     * characters, and every money in business becomes ad.
     */
    private void checkParams(TicketCountMsgDto ticketCountMsg) {
        if (StringUtils.isNotBlank(ticketCountMsg.getUa())) {
            ticketCountMsg.setUa(ticketCountMsg.getUa().substring(0, 1));
        }
        if (null != ticketCountMsg.getAppkey() && ticketCountMsg.getAppkey().length() > 32) {
            ticketCountMsg.setAppkey(ticketCountMsg.getAppkey().substring(0, 32));
        }

        if (StringUtils.isNotBlank(ticketCountMsg.getBusiness())) {
            ticketCountMsg.setBusiness(ticketCountMsg.getBusiness().replace("money", "ad"));
        }

        // A missing model type becomes 90, so later unboxing never sees null.
        Integer modelType = ticketCountMsg.getModeltype();
        if (null == modelType) {
            modelType = 90;
            ticketCountMsg.setModeltype(modelType);
        }

        // Model types 5, 6 and 7 get award type 2 by default, and all others get 0; an award type
        // already given is kept.
        if (5 == modelType || 6 == modelType || 7 == modelType) {
            if (null == ticketCountMsg.getAwardtype()) {
                ticketCountMsg.setAwardtype(2);
            }
        } else {
            if (null == ticketCountMsg.getAwardtype()) {
                ticketCountMsg.setAwardtype(0);
            }
        }

        // Scene must be 0, 1 or 2; null or anything else, e.g. 3, becomes 0.
        if (null == ticketCountMsg.getScene() || (1 != ticketCountMsg.getScene() && 2 != ticketCountMsg.getScene() && 0 != ticketCountMsg.getScene())) {
            ticketCountMsg.setScene(0);
        }
    }
}
