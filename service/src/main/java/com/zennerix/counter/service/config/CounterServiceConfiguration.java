/*
 * Spring beans for the service: two JedisPools built from the redis.new.uri and redis.old.uri
 * settings, joined in one RedisClient, an Updater on the new pool and a Producer rooted at the
 * mq.folder setting. Both pools are closed with the context.
 */
package com.zennerix.counter.service.config;

import com.zennerix.counter.service.toredis.RedisClient;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.mq.Producer;

import java.net.URI;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

/**
 * The Redis stores, the cache updater and the MQ producer, from settings.
 */
@Configuration
public class CounterServiceConfiguration {

    @Bean(destroyMethod = "close")
    public JedisPool newRedisPool(@Value("${redis.new.uri}") URI uri) {
        return new JedisPool(uri);
    }

    @Bean(destroyMethod = "close")
    public JedisPool oldRedisPool(@Value("${redis.old.uri}") URI uri) {
        return new JedisPool(uri);
    }

    @Bean
    public RedisClient redisClient(@Qualifier("newRedisPool") JedisPool newStore, @Qualifier("oldRedisPool") JedisPool oldStore) {
        return new RedisClient(newStore, oldStore);
    }

    /**
     * Writes into the new store, where RedisClient.get reads.
     */
    @Bean
    public Updater jedisUpdater(@Qualifier("newRedisPool") JedisPool newStore) {
        return new Updater(newStore);
    }

    @Bean
    public Producer alionsProducer(@Value("${mq.folder}") String folder) {
        return new Producer(folder);
    }
}
