/*
 * Response of the code-for-token exchange; Lombok's @Data supplies the accessors, and the
 * snake_case field names match the answer's JSON keys, so the keys bind by name and are read back
 * through getters such as getRefresh_token.
 */
package com.dorvilin.wxaccount.web.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class SNSOauth2AccessTokenRes extends WxaccountsRes {

    @ApiModelProperty(value = "网页授权接口调用凭证,注意：此access_token与基础支持的access_token不同", name = "access_token")
    private String access_token;

    /**
     * Counted in seconds, so 7200 is two hours from issue.
     */
    @ApiModelProperty(value = "access_token接口调用凭证超时时间，单位（秒）", name = "expires_in")
    private int expires_in;

    @ApiModelProperty(value = "用户刷新access_token", name = "refresh_token")
    private String refresh_token;

    @ApiModelProperty(value = "用户唯一标识", name = "openid")
    private String openid;

    @ApiModelProperty(value = "用户授权的作用域，使用逗号（,）分隔", name = "scope")
    private String scope;

    @ApiModelProperty(value = "只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段。", name = "unionid")
    private String unionid;
}
