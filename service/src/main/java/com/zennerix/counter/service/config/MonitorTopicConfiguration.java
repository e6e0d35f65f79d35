package com.zennerix.counter.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The monitor topic, which takes the monitor info of each click.
 */
@ConfigurationProperties(prefix = "mq.monitor")
public class MonitorTopicConfiguration {
    private String topic;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
