/*
 * Thin wrapper over two Jedis pools: each method borrows a connection, selects the given database,
 * runs one or two commands and returns the connection through try-with-resources. The new-store
 * methods take their keys as Suppliers, built only once a connection is held.
 */
package com.zennerix.counter.service.toredis;

import java.util.function.Supplier;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Counters in two Redis stores: the "new" one and the "old" one, which settings may point at one
 * server. Each call names its database; the *ToOldRedis writes end with an expiry in seconds.
 */
public class RedisClient {
    private final JedisPool newStore;
    private final JedisPool oldStore;

    public RedisClient(JedisPool newStore, JedisPool oldStore) {
        this.newStore = newStore;
        this.oldStore = oldStore;
    }

    /**
     * pfadd, hincrBy, incr and get all go to newStore, the pool the Updater also writes.
     */
    public void pfadd(Supplier<String> key, String value, int db) {
        try (Jedis jedis = select(newStore, db)) {
            jedis.pfadd(key.get(), value);
        }
    }

    public void hincrBy(Supplier<String> key, String field, long value, int db) {
        try (Jedis jedis = select(newStore, db)) {
            jedis.hincrBy(key.get(), field, value);
        }
    }

    public void incr(Supplier<String> key, int db) {
        try (Jedis jedis = select(newStore, db)) {
            jedis.incr(key.get());
        }
    }

    public String get(Supplier<String> key, int db) {
        try (Jedis jedis = select(newStore, db)) {
            return jedis.get(key.get());
        }
    }

    /**
     * setex writes the value and its expiry in one command, unlike the set and HyperLogLog writes
     * below.
     */
    public void setToOldRedis(Supplier<String> key, String value, int db, int expireSeconds) {
        try (Jedis jedis = select(oldStore, db)) {
            jedis.setex(key.get(), expireSeconds, value);
        }
    }

    public String getFromOldRedis(Supplier<String> key, int db) {
        try (Jedis jedis = select(oldStore, db)) {
            return jedis.get(key.get());
        }
    }

    /**
     * Every add restarts the expiry of the whole set, not only of the new member.
     */
    public void sAddToOldRedis(String key, String member, int db, int expireSeconds) {
        try (Jedis jedis = select(oldStore, db)) {
            jedis.sadd(key, member);
            jedis.expire(key, expireSeconds);
        }
    }

    /**
     * As with the set, every add pushes the key's expiry out again.
     */
    public void pfaddToOldRedis(String key, String value, int db, int expireSeconds) {
        try (Jedis jedis = select(oldStore, db)) {
            jedis.pfadd(key, value);
            jedis.expire(key, expireSeconds);
        }
    }

    /**
     * Every borrow selects again, so the database left on a returned connection does not matter to
     * these methods.
     */
    private static Jedis select(JedisPool pool, int db) {
        Jedis jedis = pool.getResource();
        jedis.select(db);
        return jedis;
    }
}
