/*
 * Carries a subscribe event's key and QR code ticket, added to the shared WxaccountsAccept fields
 * and described for the API through Swagger annotations.
 */
package com.dorvilin.wxaccount.accept.event.model;

import com.dorvilin.wxaccount.model.WxaccountsAccept;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode use only eventKey and ticket, so inherited fields never affect equality.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SubscribeEventAccept extends WxaccountsAccept {

    /**
     * 事件KEY值，qrscene_为前缀，后面为二维码的参数值
     */
    @ApiModelProperty(value = "事件KEY值，qrscene_为前缀，后面为二维码的参数值",name = "eventKey")
    private String eventKey;

    /**
     * 二维码的ticket，可用来换取二维码图片
     */
    @ApiModelProperty(value = "二维码的ticket，可用来换取二维码图片",name = "ticket")
    private String ticket;

}
