package com.zennerix.counter.facade.ticket;

import java.util.HashMap;

/**
 * Monitoring data of a click, whatever fields the caller sends; it is passed on to the monitor topic
 * as it came.
 */
public class MonitorInfo extends HashMap<String, Object> {
    private static final long serialVersionUID = 3520967248411852160L;
}
