package com.dorvilin.wxaccount.config;

import com.dorvilin.wxaccount.WxaccountsChannel;

import lombok.Data;

/**
 * One official account: its sign, credentials, callback token and message key, the API channel,
 * and an optional merchant certificate.
 */
@Data
public class WxaccountsConfig {

    /**
     * Names the account when a caller picks a client.
     */
    private String sign;

    private String appId;

    private String appSecret;

    private String token;

    /**
     * The 43-character EncodingAESKey of safe mode.
     */
    private String encodingAesKey;

    /**
     * Accounts that leave channel unset use 主通道; getUrl takes the channel to build each URL.
     */
    private WxaccountsChannel channel = WxaccountsChannel.主通道;

    /**
     * Class path folder holding apiclient_cert.p12.
     */
    private String certLocalPath;

    /**
     * Password of apiclient_cert.p12 under certLocalPath.
     */
    private String certPassword;
}
