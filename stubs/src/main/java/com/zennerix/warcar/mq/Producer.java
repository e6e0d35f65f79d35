/*
 * Stand-in for the maker's cloud MQ producer (warcar), which can't be had here. It delivers each
 * message as one line appended to a file named after its topic, in the folder it is given.
 */
package com.zennerix.warcar.mq;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class Producer {

	private final Path folder;

	public Producer(String folder) {
		this.folder = Paths.get(folder);
	}

	/**
	 * Throws IOException when the message can't be delivered, e.g. when the folder can't be written.
	 */
	public synchronized void send(Message message) throws IOException {
		Files.createDirectories(folder);
		String line = new String(message.getBody(), StandardCharsets.UTF_8) + System.lineSeparator();
		Files.write(folder.resolve(message.getTopic()), line.getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
}
