/*
 * Publishes an object to a topic, naming a fallback file for failures.
 */
package com.zennerix.counter.service.mq;

public interface CountInfoSendToMqService {
    void send(Object object, String topic, String errorFile);
}
