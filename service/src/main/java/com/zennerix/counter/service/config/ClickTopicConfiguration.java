package com.zennerix.counter.service.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The click topic, which takes the award and adshop messages, and the size of the counting pool.
 */
@ConfigurationProperties(prefix = "mq.click")
public class ClickTopicConfiguration {
    private String topic;
    private int poolSize;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }
}
