/*
 * Three API base URLs, each paired with a short sign: a main host and two alternates, read through
 * getSign and getUrl.
 */
package com.dorvilin.wxaccount;

public enum  WxaccountsChannel {
    主通道("master","https://api.weixin.qq.com"),
    通用容灾通道("second","https://api2.weixin.qq.com"),
    上海地区备用通道("sh","https://sh.api.weixin.qq.com")
    ;

    private String sign;

    private String url;

    WxaccountsChannel(String sign, String url) {
        this.sign = sign;
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }
}
