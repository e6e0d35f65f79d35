/*
 * Sends any object to a message queue topic as UTF-8 JSON through the injected producer. When
 * sending fails, it logs the error and appends the object's JSON as one line to a local file, so
 * the payload is kept on disk.
 */
package com.zennerix.counter.service.mq.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.counter.service.mq.CountInfoSendToMqService;
import com.zennerix.warcar.mq.Message;
import com.zennerix.warcar.mq.Producer;
import com.zennerix.warcar.utils.JsonHelper;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CountInfoSendToMqServiceImpl implements CountInfoSendToMqService {
    private static final Logger LOGGER = Logger.getLogger(CountInfoSendToMqServiceImpl.class);

    @Autowired
    @Qualifier("alionsProducer")
    private Producer producer;

    public void send(Object object, String topic, String errorFile) {
        try {
            // Serialization errors and producer errors both land in the catch.
            producer.send(new Message(topic, JSON.toJSONString(object).getBytes("UTF-8")));
        } catch (Exception e) {
            LOGGER.error("to MQ error,the topic is " + topic, e);
            ArrayList<String> list = Lists.newArrayList(JsonHelper.convert(object));
            try {
                // The file name is send_error_ plus the suffix, e.g. award gives send_error_award
                // in the working directory; true appends instead of overwriting.
                FileUtils.writeLines(new File("send_error_" + errorFile), list, true);
            } catch (IOException e1) {
                LOGGER.error("writeLines: ", e1);
            }
        }
    }
}
