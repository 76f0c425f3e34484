/*
 * Carries the settings the Alipay client bean in AccountsConfiguration is built from (app id, app
 * private key, platform public key and sign type), together with a service-provider id, a notify
 * URL and the allowed pay and business types. Spring sets the instance fields through the setters,
 * while the gateway URL, format and charset are static constants that binding never touches.
 * equals and hashCode cover all eight instance fields through their getters, in the same order.
 */
package com.dorvilin.aliaccount.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from properties under com.dorvilin.ali-account; fields without a setter call keep the
 * defaults below.
 */
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.ali-account")
public class AliaccountConfig {

    /**
     * aliPayClient passes these three straight into DefaultAlipayClient, so every client built
     * there uses this gateway, JSON and UTF-8.
     */
    public final static String URL="https://openapi.alipay.com/gateway.do";
    public final static String FORMAT="json";
    public final static String CHARSET="UTF-8";

    private String sysServiceProviderId;

    /**
     * appId, appPrivateKey, aliPayPublicKey and signType feed DefaultAlipayClient; any left
     * unbound stays null and is passed as null.
     */
    private String appId;

    private String appPrivateKey;

    private String aliPayPublicKey;

    private String signType;

    private String notifyUrl;

    //  配置有权限支持通道 支付方式
    private List<OrderPayTypeEnum> payCodeTypes= Arrays.asList(OrderPayTypeEnum.ALI_PAY);

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on this default throws
     * UnsupportedOperationException; replace it through setBizTypes instead. payCodeTypes has the
     * same default form.
     */
    private List<OrderBizType> bizTypes=Arrays.asList(OrderBizType.主扫);


    public String getSysServiceProviderId() {
        return sysServiceProviderId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPrivateKey() {
        return appPrivateKey;
    }

    public String getAliPayPublicKey() {
        return aliPayPublicKey;
    }

    public String getSignType() {
        return signType;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public List<OrderPayTypeEnum> getPayCodeTypes() {
        return payCodeTypes;
    }

    public List<OrderBizType> getBizTypes() {
        return bizTypes;
    }

    public void setSysServiceProviderId(String sysServiceProviderId) {
        this.sysServiceProviderId = sysServiceProviderId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppPrivateKey(String appPrivateKey) {
        this.appPrivateKey = appPrivateKey;
    }

    public void setAliPayPublicKey(String aliPayPublicKey) {
        this.aliPayPublicKey = aliPayPublicKey;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Stores the given list itself with no copy, so later changes the caller makes show through
     * getPayCodeTypes; setBizTypes does the same.
     */
    public void setPayCodeTypes(List<OrderPayTypeEnum> payCodeTypes) {
        this.payCodeTypes = payCodeTypes;
    }

    public void setBizTypes(List<OrderBizType> bizTypes) {
        this.bizTypes = bizTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AliaccountConfig)) return false;
        final AliaccountConfig other = (AliaccountConfig) o;
        // A subclass that overrides canEqual can refuse to match a plain AliaccountConfig, which
        // keeps equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$sysServiceProviderId = this.getSysServiceProviderId();
        final Object other$sysServiceProviderId = other.getSysServiceProviderId();
        // Each field follows one rule: two nulls match, null against a value does not, and
        // otherwise the value's equals decides; for the lists that compares elements in order, so
        // [A, B] and [B, A] differ.
        if (this$sysServiceProviderId == null ? other$sysServiceProviderId != null : !this$sysServiceProviderId.equals(other$sysServiceProviderId))
            return false;
        final Object this$appId = this.getAppId();
        final Object other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) return false;
        final Object this$appPrivateKey = this.getAppPrivateKey();
        final Object other$appPrivateKey = other.getAppPrivateKey();
        if (this$appPrivateKey == null ? other$appPrivateKey != null : !this$appPrivateKey.equals(other$appPrivateKey))
            return false;
        final Object this$aliPayPublicKey = this.getAliPayPublicKey();
        final Object other$aliPayPublicKey = other.getAliPayPublicKey();
        if (this$aliPayPublicKey == null ? other$aliPayPublicKey != null : !this$aliPayPublicKey.equals(other$aliPayPublicKey))
            return false;
        final Object this$signType = this.getSignType();
        final Object other$signType = other.getSignType();
        if (this$signType == null ? other$signType != null : !this$signType.equals(other$signType)) return false;
        final Object this$notifyUrl = this.getNotifyUrl();
        final Object other$notifyUrl = other.getNotifyUrl();
        if (this$notifyUrl == null ? other$notifyUrl != null : !this$notifyUrl.equals(other$notifyUrl)) return false;
        final Object this$payCodeTypes = this.getPayCodeTypes();
        final Object other$payCodeTypes = other.getPayCodeTypes();
        if (this$payCodeTypes == null ? other$payCodeTypes != null : !this$payCodeTypes.equals(other$payCodeTypes))
            return false;
        final Object this$bizTypes = this.getBizTypes();
        final Object other$bizTypes = other.getBizTypes();
        if (this$bizTypes == null ? other$bizTypes != null : !this$bizTypes.equals(other$bizTypes)) return false;
        return true;
    }

    /**
     * Called on the other object by equals; returns true for this class and for any subclass that
     * does not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AliaccountConfig;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds each field in as result * 59 + fieldHash, with 43 used for null;
        // int arithmetic wraps on overflow, and the result stays deterministic.
        final int PRIME = 59;
        int result = 1;
        final Object $sysServiceProviderId = this.getSysServiceProviderId();
        // Example: a null sysServiceProviderId gives 1 * 59 + 43 = 102; an appId of "x" (hashCode
        // 120) then gives 102 * 59 + 120 = 6138.
        result = result * PRIME + ($sysServiceProviderId == null ? 43 : $sysServiceProviderId.hashCode());
        final Object $appId = this.getAppId();
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        final Object $appPrivateKey = this.getAppPrivateKey();
        result = result * PRIME + ($appPrivateKey == null ? 43 : $appPrivateKey.hashCode());
        final Object $aliPayPublicKey = this.getAliPayPublicKey();
        result = result * PRIME + ($aliPayPublicKey == null ? 43 : $aliPayPublicKey.hashCode());
        final Object $signType = this.getSignType();
        result = result * PRIME + ($signType == null ? 43 : $signType.hashCode());
        final Object $notifyUrl = this.getNotifyUrl();
        result = result * PRIME + ($notifyUrl == null ? 43 : $notifyUrl.hashCode());
        final Object $payCodeTypes = this.getPayCodeTypes();
        result = result * PRIME + ($payCodeTypes == null ? 43 : $payCodeTypes.hashCode());
        final Object $bizTypes = this.getBizTypes();
        result = result * PRIME + ($bizTypes == null ? 43 : $bizTypes.hashCode());
        return result;
    }

    /**
     * Prints all eight instance fields through their getters, in declaration order.
     */
    @Override
    public String toString() {
        return "AliaccountConfig(sysServiceProviderId=" + this.getSysServiceProviderId() + ", appId=" + this.getAppId() + ", appPrivateKey=" + this.getAppPrivateKey() + ", aliPayPublicKey=" + this.getAliPayPublicKey() + ", signType=" + this.getSignType() + ", notifyUrl=" + this.getNotifyUrl() + ", payCodeTypes=" + this.getPayCodeTypes() + ", bizTypes=" + this.getBizTypes() + ")";
    }
}
