/*
 * Plain stand-in for the ad-product service, which can't be had here. It registers TicketService,
 * version 1.0.0, with a Dubbo registry and answers each view and click with a Ticket that carries a
 * fresh bill id and no offer price, logging what it received.
 * Arguments: [registry address, default redis://127.0.0.1:6379] [Dubbo port, default 20881].
 */
package com.zennerix.adsprod.standin;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.zennerix.adsprod.facade.ticket.ClickRequest;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.adsprod.facade.ticket.TicketService;
import com.zennerix.adsprod.facade.ticket.ViewRequest;
import com.zennerix.warcar.utils.UUIDHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketServiceStandIn implements TicketService {
	private static final Logger LOGGER = LoggerFactory.getLogger(TicketServiceStandIn.class);

	@Override
	public Ticket view(ViewRequest request) {
		LOGGER.info("view: {}", request);
		return new Ticket(UUIDHelper.generate(), null);
	}

	@Override
	public Ticket click(ClickRequest request) {
		LOGGER.info("click: {}", request);
		return new Ticket(UUIDHelper.generate(), null);
	}

	public static void main(String[] args) throws InterruptedException {
		ApplicationConfig application = new ApplicationConfig("adsprod-standin");
		application.setQosEnable(false);
		ServiceConfig<TicketService> service = new ServiceConfig<>();
		service.setApplication(application);
		service.setRegistry(new RegistryConfig(args.length > 0 ? args[0] : "redis://127.0.0.1:6379"));
		service.setProtocol(new ProtocolConfig("dubbo", args.length > 1 ? Integer.parseInt(args[1]) : 20881));
		service.setInterface(TicketService.class);
		service.setRef(new TicketServiceStandIn());
		service.setVersion("1.0.0");
		service.export();
		LOGGER.info("TicketService 1.0.0 exported");
		Thread.currentThread().join();
	}
}
