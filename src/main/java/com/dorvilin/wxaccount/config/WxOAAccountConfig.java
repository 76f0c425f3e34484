/*
 * Binds the oa account's settings and treats any two instances as equal: equals, canEqual and
 * hashCode compare no state, inherited fields included, so hashCode has to stay constant to agree
 * with equals.
 */
package com.dorvilin.wxaccount.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Binds properties under com.dorvilin.wx-account.oa into the inherited fields, kept apart from the
 * es account by prefix.
 */
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.wx-account.oa")
public class WxOAAccountConfig extends WxaccountsConfig {
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WxOAAccountConfig)) return false;
        final WxOAAccountConfig other = (WxOAAccountConfig) o;
        // The reverse check lets a subclass that narrows canEqual refuse equality, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WxOAAccountConfig;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "WxOAAccountConfig()";
    }
}
