/*
 * Turns counter events into Redis statistics and message queue traffic. Ticket messages run on a
 * fixed thread pool. By model type and scene they update UV HyperLogLogs, popup and
 * direct-material hash counters and click counters, and for clicks (model type 7) they cache the
 * offer price and the click data under the count id before an award message is published. Group
 * messages run on the caller's thread. They read back that cached click data by bxm_id, falling
 * back to a colon-separated value in the old Redis, count confirmed clicks per day, and publish an
 * ad-shop message.
 */
package com.zennerix.counter.service.toredis.impl;

import com.alibaba.dubbo.common.utils.NamedThreadFactory;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.counter.facade.ticket.AdGroupCountMsg;
import com.zennerix.counter.facade.ticket.MonitorInfo;
import com.zennerix.counter.facade.ticket.TicketCountMsgDto;
import com.zennerix.counter.model.constant.ticket.TicketCounterConstant;
import com.zennerix.counter.model.dao.TicketClickMsg;
import com.zennerix.counter.model.monitor.MqResult;
import com.zennerix.counter.model.mq.CountAwradmsg;
import com.zennerix.counter.model.mq.CountCertifiateAdshop;
import com.zennerix.counter.service.config.ClickTopicConfiguration;
import com.zennerix.counter.service.config.MonitorTopicConfiguration;
import com.zennerix.counter.service.mq.CountInfoSendToMqService;
import com.zennerix.counter.service.toredis.CountInfoToRedisService;
import com.zennerix.counter.service.toredis.RedisClient;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.DateHelper;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.KeyBuilder;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ClickTopicConfiguration.class, MonitorTopicConfiguration.class})
public class CountInfoToRedisServiceImpl implements CountInfoToRedisService {
    private static final Logger LOGGER = Logger.getLogger(CountInfoToRedisServiceImpl.class);

    @Autowired
    private RedisClient redisClient;

    @Autowired
    @Qualifier("jedisUpdater")
    private Updater jedisUpdater;

    @Autowired
    private CountInfoSendToMqService countInfoSendToMqService;

    // Also assigned in the constructor, because the pool size is needed there before field
    // injection runs.
    @Autowired
    private ClickTopicConfiguration clickConfig;
    @Autowired
    private MonitorTopicConfiguration monitorConfig;

    // Core and maximum size are both the configured pool size and the queue is unbounded, so extra
    // tasks wait in the queue instead of being rejected.
    private final ExecutorService pool;

    public CountInfoToRedisServiceImpl(ClickTopicConfiguration clickConfig, MonitorTopicConfiguration monitorConfig) {
        this.clickConfig = clickConfig;
        this.monitorConfig = monitorConfig;
        // A pool size below 1 makes the ThreadPoolExecutor constructor throw, failing bean
        // creation; keep-alive 0 has no effect since no thread exceeds the core size.
        pool = new ThreadPoolExecutor(clickConfig.getPoolSize(), clickConfig.getPoolSize(), 0, TimeUnit.MILLISECONDS
                , new LinkedBlockingQueue<>(), new NamedThreadFactory("CountInfoToRedisService"));
    }

    @PreDestroy
    public void destroy() {
        // Stops accepting tasks while already queued ones keep running; it does not wait for them
        // to finish.
        pool.shutdown();
    }

    // Returns once the task is queued; the task reads the DTO later on a pool thread, so the
    // caller must not change it afterwards.
    public void saveTicketCountMsg(TicketCountMsgDto ticketCountMsg, MonitorInfo monitorInfo) {
        pool.submit(new Runnable() {
            @Override
            public void run() {
                MqResult mqResult = null;
                try {
                    Integer modelType = ticketCountMsg.getModeltype();
                    if (null != modelType) {
                        // Position id is the appkey followed by business with every ad removed,
                        // e.g. appkey k1 and business ad-video give k1-video; a null business
                        // leaves just the appkey.
                        String positionId = ticketCountMsg.getAppkey() + StringUtils.defaultString(ticketCountMsg.getBusiness()).replace("ad", "");
                        // Unboxed directly; checkParams in the ticket service has already limited
                        // scene to 0, 1 or 2.
                        int scene = ticketCountMsg.getScene();
                        String popupId = ticketCountMsg.getPopupId();
                        Long activityId = ticketCountMsg.getActivityid();
                        String token = ticketCountMsg.getUid();
                        // 按照 AD:COUNTER:ACTIVITY:ALL:UV 用户去重 曝光记录
                        if (3 == modelType) {
                            // Adds the token to a HyperLogLog per activity and position, so repeat
                            // views by one token are counted once.
                            redisClient.pfadd(() -> KeyBuilder.build("AD", "COUNTER", "ACTIVITY", "ALL", "UV", activityId, positionId)
                                    , token, 3);
                            // 按照 AD:ACTIVITY:POPUP:VIEW 统计弹窗曝光次数
                            if (2 == scene && StringUtils.isNotBlank(popupId)) {
                                // Scene 2 popup views are counted on model type 3; other scenes
                                // are counted on model type 6 below, into the same kind of hash
                                // keyed by popup id.
                                redisClient.hincrBy(() -> KeyBuilder.build("AD", "ACTIVITY", "POPUP", "VIEW"
                                        , TicketCounterConstant.SceneType.getValue(scene), positionId),
                                        popupId, 1, 3);
                            }
                            // AD:DIRECT:TICKET:MATERIAL:VIEW  直接调用素材曝光统计
                            if (null != ticketCountMsg.getDirect() && 1 == ticketCountMsg.getDirect()) {
                                redisClient.hincrBy(() -> KeyBuilder.build("AD", "DIRECT", "TICKET", "MATERIAL", "VIEW"
                                        , positionId), ticketCountMsg.getAssetsId(), 1, 3);
                            }
                        }
                        // Popup clicks in scene 2 come from model type 4; clicks in other scenes
                        // are counted with model type 7 further down.
                        if (4 == modelType) {
                            // 弹窗点击统计
                            if (2 == scene && StringUtils.isNotBlank(popupId)) {
                                redisClient.hincrBy(() -> KeyBuilder.build("AD", "ACTIVITY", "POPUP", "CLICK"
                                        , TicketCounterConstant.SceneType.getValue(scene), positionId), popupId, 1, 3);
                            }
                        }
                        if (6 == modelType) {
                            // Mirror of the scene 2 case under model type 3: only scenes other
                            // than 2 that have a popup id count here.
                            if (2 != scene && StringUtils.isNotBlank(popupId)) {
                                redisClient.hincrBy(() -> KeyBuilder.build("AD", "ACTIVITY", "POPUP", "VIEW"
                                        , TicketCounterConstant.SceneType.getValue(scene), positionId), popupId, 1, 3);
                            }
                        }
                        if (7 == modelType) {
                            if (null != ticketCountMsg.getDirect() && 1 == ticketCountMsg.getDirect()) {
                                // Direct material clicks, counted per assets id like the direct
                                // views under model type 3.
                                redisClient.hincrBy(() -> KeyBuilder.build("AD", "DIRECT", "TICKET", "MATERIAL", "CLICK"
                                        , positionId), ticketCountMsg.getAssetsId(), 1, 3);
                            }
                        }

                        // 经过ticket的点击行为
                        if (7 == modelType) {
                            // 缓存点击的出价
                            Integer offerPrice = ticketCountMsg.getOfferPrice();
                            // Caches the offer price copied from the ticket under the count id for
                            // one day (60 * 60 * 24 = 86400 seconds), writing 0 when the ticket
                            // gave none.
                            jedisUpdater.updateWithSelector(() -> KeyBuilder.build("AD", "OCPC", "OFFER_PRICE", ticketCountMsg.getCountId())
                                    , null == offerPrice ? 0 : offerPrice, 60 * 60 * 24, 0);

                            redisClient.incr(() -> KeyBuilder.build("AD", "COUNTER", "ACTIVITY", "ALL", "CLICK"
                                    , activityId, positionId), 3);
                            if (StringUtils.isNotBlank(popupId) && 2 != scene) {
                                redisClient.hincrBy(() -> KeyBuilder.build("AD", "ACTIVITY", "POPUP", "CLICK"
                                        , TicketCounterConstant.SceneType.getValue(scene), positionId), popupId, 1, 3);
                            }

                            // Field order must match the split on ':' in saveGroupCountMsg: ip,
                            // appkey, business, activity id, preid (read back as ticket id),
                            // token, assets id, app os, ua. A colon inside any field shifts the
                            // parsed positions.
                            String value = KeyBuilder.build(ticketCountMsg.getIpAddress(), ticketCountMsg.getAppkey(),
                                    ticketCountMsg.getBusiness(), activityId, ticketCountMsg.getPreid(), token, ticketCountMsg.getAssetsId(),
                                    ticketCountMsg.getAppos(), ticketCountMsg.getUa());
                            // This older-format copy is what saveGroupCountMsg falls back to when
                            // the JSON copy is missing or unreadable.
                            redisClient.setToOldRedis(() -> KeyBuilder.build("clickMsg", ticketCountMsg.getCountId()), value, 11, 3600);

                            // Same fields as the older copy, stored as JSON under the count id;
                            // saveGroupCountMsg reads this one first.
                            TicketClickMsg ticketClickMsg = new TicketClickMsg(ticketCountMsg.getIpAddress(), ticketCountMsg.getAppkey(),
                                    ticketCountMsg.getBusiness(), activityId, ticketCountMsg.getPreid(), token,
                                    ticketCountMsg.getAssetsId(), ticketCountMsg.getAppos(), ticketCountMsg.getUa());
                            // 返回的 bxm_id 缓存1个小时
                            jedisUpdater.updateWithSelector(() -> KeyBuilder.build("AD:COUNTER:CLICK:BXMID", ticketCountMsg.getCountId())
                                    , JSONObject.toJSONString(ticketClickMsg), 60 * 60, 0);
                            // Monitor info is published only for clicks; if sending fails, the MQ
                            // service appends it to send_error_monitor.
                            countInfoSendToMqService.send(monitorInfo, monitorConfig.getTopic(), "monitor");
                        }
                    }
                    // 发送到 mq
                    mqResult = new MqResult(1, new CountAwradmsg(ticketCountMsg), null);
                    // Reached for every ticket message whose Redis steps succeeded, including ones
                    // with no model type; send failures are handled inside the MQ service and
                    // written to send_error_award there.
                    countInfoSendToMqService.send(mqResult, clickConfig.getTopic(), "award");
                } catch (Exception e) {
                    LOGGER.error("[saveTicketCountMsg]renewal toredis value error ===", e);
                    // The file is written here only when the failure came before mqResult was
                    // built: it keeps the award message that would have been sent.
                    if (null == mqResult) {
                        ArrayList<String> list = Lists.newArrayList(JsonHelper.convert(new MqResult(1, new CountAwradmsg(ticketCountMsg), null)));
                        try {
                            FileUtils.writeLines(new File("send_error_award"), list, true);
                        } catch (IOException e1) {
                            LOGGER.error("writeLines: ", e1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public CountCertifiateAdshop saveGroupCountMsg(AdGroupCountMsg adGroupMsg) {
        // bxm_id is the count id chosen in the ticket service, so it keys both cached click
        // copies.
        String countId = adGroupMsg.getBxm_id();
        if (StringUtils.isBlank(adGroupMsg.getBxm_id())) {
            LOGGER.error("[saveGroupCountMsg]bxm_id is null ======");
            return null;
        }
        // First tries the JSON click data that saveTicketCountMsg caches for an hour for model
        // type 7.
        String newRedisValue = redisClient.get(() -> KeyBuilder.build("AD:COUNTER:CLICK:BXMID", countId), 0);
        TicketClickMsg ticketClickMsg = null;
        if (null != newRedisValue) {
            try {
                // A parse failure is only logged; ticketClickMsg stays null and the old Redis is
                // tried instead.
                ticketClickMsg = JSONObject.parseObject(newRedisValue, TicketClickMsg.class);
            } catch (Exception e) {
                LOGGER.error("[saveGroupCountMsg] newRedisValue to Object error", e);
            }
        }
        if (null == ticketClickMsg) {
            ticketClickMsg = new TicketClickMsg();
            String oldRedisValue = redisClient.getFromOldRedis(() -> KeyBuilder.build("clickMsg", countId), 11);
            // With neither copy available nothing is counted or published, and null tells the
            // ticket service to skip the adsprod report.
            if (StringUtils.isBlank(oldRedisValue)) {
                LOGGER.error("[saveGroupCountMsg]old redisValue is null ======");
                return null;
            }
            String[] results = oldRedisValue.split(":");
            // Six parts are required; the assets id, app os and ua parts are optional.
            if (results.length < 6) {
                LOGGER.error("[saveGroupCountMsg]the length of old redisValue is less than six ======");
                return null;
            }
            // A non-numeric activity id, ticket id or app os stops filling at that field; the
            // partly filled record is still counted and published.
            try {
                ticketClickMsg.setIp(results[0]);
                ticketClickMsg.setAppKey(results[1]);
                ticketClickMsg.setBusiness(results[2]);
                ticketClickMsg.setActivityId(Long.valueOf(results[3]));
                ticketClickMsg.setTicketId(Long.valueOf(results[4]));
                ticketClickMsg.setToken(results[5]);
                if (results.length > 6) {
                    ticketClickMsg.setAssetsId(results[6]);
                }
                if (results.length > 7) {
                    ticketClickMsg.setAppOs(Integer.valueOf(results[7]));
                }
                if (results.length > 8) {
                    ticketClickMsg.setUa(results[8]);
                }
            } catch (Exception e) {
                LOGGER.error("[saveGroupCountMsg] oldRedisValue to Object error", e);
            }
        }
        // 确认点击事件
        if (1 == Integer.valueOf(adGroupMsg.getStatus())) {
            // 按天记录点击统计key, 并按 countId 去重统计
            String dateTime = DateHelper.format("yyyy-MM-dd");
            // Only status 1 gets here; a null or non-numeric status makes Integer.valueOf throw
            // out of this method to the caller. The per-day key joins today's date, appkey,
            // business, activity id, ticket id and model type.
            String redisMsg = KeyBuilder.build(dateTime, ticketClickMsg.getAppKey(), ticketClickMsg.getBusiness(),
                    ticketClickMsg.getActivityId(), ticketClickMsg.getTicketId(), adGroupMsg.getModeltype());
            // Registers the day's key in a set of that date's keys for the model type, gathering a
            // day's keys in one place; 3600 * 24 * 12 = 1036800 seconds, twelve days.
            redisClient.sAddToOldRedis(KeyBuilder.build("adShopMsgClickKeys", dateTime, adGroupMsg.getModeltype()),
                    redisMsg, 11, 3600 * 24 * 12);
            // Adds the count id to that key's HyperLogLog, so repeated group messages for one
            // click count once.
            redisClient.pfaddToOldRedis(redisMsg, countId, 11, 3600 * 24 * 12);
        }
        // Built and published for every status, not only confirmed clicks; the ad-shop message
        // uses 2 where award messages use 1.
        CountCertifiateAdshop record = new CountCertifiateAdshop(adGroupMsg, ticketClickMsg);
        MqResult mqResult = new MqResult(2, null, record);
        countInfoSendToMqService.send(mqResult, clickConfig.getTopic(), "adshop");
        // The ticket service reports this record to adsprod as a click when its status is 1 and
        // its model type is 7.
        return record;
    }


}
