/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: a message for Producer.
 */
package com.zennerix.warcar.mq;

public class Message {

	private final String topic;
	private final byte[] body;

	public Message(String topic, byte[] body) {
		this.topic = topic;
		this.body = body;
	}

	public String getTopic() {
		return topic;
	}

	public byte[] getBody() {
		return body;
	}
}
