/*
 * Answer to a QR code request: errcode and errmsg come from WxaccountsRes. expire_seconds is a
 * Long, so it stays null when the answer leaves it out.
 */
package com.dorvilin.wxaccount.attention.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class AttentionAccountRes extends WxaccountsRes {
    @ApiModelProperty(value = "获取的二维码ticket，凭借此ticket可以在有效时间内换取二维码", name = "ticket")
    private String ticket;
    @ApiModelProperty(value = "该二维码有效时间，以秒为单位。 最大不超过2592000（即30天）", name = "expire_seconds")
    private Long expire_seconds;
    @ApiModelProperty(value = "二维码图片解析后的地址，开发者可根据该地址自行生成需要的二维码图片", name = "url")
    private String url;
}
