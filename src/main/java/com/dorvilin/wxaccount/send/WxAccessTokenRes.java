/*
 * Holds the access-token reply. Field names keep their underscores, so Lombok generates accessors
 * such as getAccess_token and setExpires_in.
 */
package com.dorvilin.wxaccount.send;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class WxAccessTokenRes extends WxaccountsRes {
    @ApiModelProperty(value = "密钥",name = "accessToken")
    private String access_token;
    @ApiModelProperty(value = "有效时间", name = "expiresIn")
    private int expires_in;

    public WxAccessTokenRes() {
    }

    public WxAccessTokenRes(String access_token, int expires_in) {
        this.access_token = access_token;
        this.expires_in = expires_in;
    }

}
