/*
 * Spring binds each field through the Lombok setters, and a property left out keeps its
 * initializer. With no configuration the limits are 200 in total and 50 per route, with 3 retries.
 * Being a @Configuration bean, it can be injected wherever these settings are read.
 */
package com.dorvilin.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * HTTP client settings of the account clients, bound from com.dorvilin.rest-template; times are in
 * milliseconds.
 */
@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.rest-template")
public class RestTemplateConfig {

    private int retryCount = 3;

    private int maxTotal = 200;

    private int defaultMaxPerRoute = 50;

    private int connectionTimeout = 5000;

    private int readTimeout = 10000;

    private int connectionRequestTimeout = 2000;
}
