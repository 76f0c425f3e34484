package com.dorvilin.wxaccount.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Binds properties under com.dorvilin.wx-account.es into the inherited fields; a separate prefix
 * lets this account be configured apart from the oa one.
 */
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.wx-account.es")
public class WxESAccountConfig extends WxaccountsConfig {

    /**
     * Equality ignores every inherited field, so any two instances compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WxESAccountConfig)) return false;
        final WxESAccountConfig other = (WxESAccountConfig) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WxESAccountConfig;
    }

    /**
     * Constant hash matches the field-free equals above.
     */
    public int hashCode() {
        return 1;
    }

    public String toString() {
        return "WxESAccountConfig()";
    }
}
