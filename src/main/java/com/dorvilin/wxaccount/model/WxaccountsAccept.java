package com.dorvilin.wxaccount.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * A message pushed to the callback URL, after decryption.
 */
@Data
public class WxaccountsAccept {

    @ApiModelProperty(value = "开发者微信号", name = "toUserName")
    private String toUserName;

    @ApiModelProperty(value = "发送方帐号（一个OpenID）", name = "fromUserName")
    private String fromUserName;

    @ApiModelProperty(value = "消息创建时间（整型）", name = "createTime")
    private Long createTime;

    @ApiModelProperty(value = "消息类型", name = "msgType")
    private String msgType;

    @ApiModelProperty(value = "事件类型", name = "event")
    private String event;

    @ApiModelProperty(value = "消息id", name = "msgId")
    private String msgId;

    @ApiModelProperty(value = "公众号标识", name = "sign")
    private String sign;

    /**
     * The name of the handler bean: WX- and the message type for messages, WX-EVENT- and the event
     * for events, both upper-cased.
     */
    public String listenServiceName() {
        // For example, text gives WX-TEXT, and event with subscribe gives WX-EVENT-SUBSCRIBE.
        // msgType must be set, and event too for events, or this throws NullPointerException.
        if ("event".equalsIgnoreCase(msgType)) {
            return "WX-EVENT-" + event.toUpperCase();
        }
        return "WX-" + msgType.toUpperCase();
    }
}
