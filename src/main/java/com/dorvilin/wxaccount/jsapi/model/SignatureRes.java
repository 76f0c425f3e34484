/*
 * Returned by the signature endpoint. nonceStr and timestamp must be the exact values the
 * signature was computed over, so all four fields belong to one signing.
 */
package com.dorvilin.wxaccount.jsapi.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * What a page passes to wx.config.
 */
@Data
public class SignatureRes {

    @ApiModelProperty(value = "公众号的唯一标识", name = "appId")
    private String appId;

    @ApiModelProperty(value = "生成签名的随机串", name = "nonceStr")
    private String nonceStr;

    @ApiModelProperty(value = "生成签名的时间戳", name = "timestamp")
    private String timestamp;

    @ApiModelProperty(value = "签名", name = "signature")
    private String signature;
}
