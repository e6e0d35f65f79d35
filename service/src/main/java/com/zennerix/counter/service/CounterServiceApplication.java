/*
 * Starts the counter service as a Spring Boot application with Dubbo enabled, scanning the
 * integration and service packages for components.
 */
package com.zennerix.counter.service;

import com.alibaba.dubbo.config.spring.context.annotation.EnableDubbo;
import com.zennerix.warcar.configure.spring.SpringBootEnvironmentListener;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@EnableDubbo
@ComponentScan({"com.zennerix.counter.integration", "com.zennerix.counter.service"})
public class CounterServiceApplication {
    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(CounterServiceApplication.class);
        // The environment listener has to be registered before run, because Spring Boot fires
        // environment events during run.
        application.addListeners(new SpringBootEnvironmentListener());
        application.run(args);
    }
}
