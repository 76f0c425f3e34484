/*
 * Fixes the message type to text. result() writes content after the inherited fields, as a Content
 * element wrapped in CDATA.
 */
package com.dorvilin.wxaccount.response;

import com.dorvilin.wxaccount.model.WxaccountsResponse;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Reply that carries a text.
 */
@Data
public class TextResponse extends WxaccountsResponse {

    @ApiModelProperty(value = "回复的消息内容", name = "content", required = true)
    private String content;

    public TextResponse(String content) {
        super("text");
        this.content = content;
    }
}
