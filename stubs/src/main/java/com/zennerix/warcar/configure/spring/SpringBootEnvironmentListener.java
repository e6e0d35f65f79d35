/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: the listener that the
 * application adds before it runs. Here it only logs the profiles that the environment prepared.
 */
package com.zennerix.warcar.configure.spring;

import java.util.Arrays;

import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.context.ApplicationListener;

public class SpringBootEnvironmentListener implements ApplicationListener<ApplicationEnvironmentPreparedEvent> {

	@Override
	public void onApplicationEvent(ApplicationEnvironmentPreparedEvent event) {
		LoggerFactory.getLogger(SpringBootEnvironmentListener.class).info("active profiles: {}",
				Arrays.toString(event.getEnvironment().getActiveProfiles()));
	}
}
