/*
 * Holds a scan event's key and QR code ticket on top of the shared WxaccountsAccept fields, with
 * Swagger annotations documenting each field for the API.
 */
package com.dorvilin.wxaccount.accept.event.model;

import com.dorvilin.wxaccount.model.WxaccountsAccept;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors, and equals and hashCode compare only eventKey and ticket, ignoring
 * inherited fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ScanEventAccept extends WxaccountsAccept{

    /**
     * 事件KEY值，是一个32位无符号整数，即创建二维码时的二维码scene_id
     */
    @ApiModelProperty(value = "事件KEY值，是一个32位无符号整数，即创建二维码时的二维码scene_id",name = "eventKey")
    private String eventKey;

    /**
     * 二维码的ticket，可用来换取二维码图片
     */
    @ApiModelProperty(value = "二维码的ticket，可用来换取二维码图片",name = "ticket")
    private String ticket;


}
