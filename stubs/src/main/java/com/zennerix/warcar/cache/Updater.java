/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: a cache updater that
 * writes into Redis through the pool it is given.
 */
package com.zennerix.warcar.cache;

import com.zennerix.warcar.utils.JsonHelper;

import java.util.function.Supplier;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class Updater {

	private final JedisPool pool;

	public Updater(JedisPool pool) {
		this.pool = pool;
	}

	/**
	 * Sets key to value in database db, expiring after expireSeconds. A String is stored as it is,
	 * anything else as its JSON.
	 */
	public void updateWithSelector(Supplier<String> key, Object value, int expireSeconds, int db) {
		try (Jedis jedis = pool.getResource()) {
			jedis.select(db);
			jedis.setex(key.get(), expireSeconds, value instanceof String ? (String) value : JsonHelper.convert(value));
		}
	}
}
