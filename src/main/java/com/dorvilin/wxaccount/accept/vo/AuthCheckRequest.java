/*
 * Request body for checking whether a web-authorization access token is still valid; authCheck
 * uses sign to pick the account's client and copies access_token and openid into an SNSAuthReq.
 */
package com.dorvilin.wxaccount.accept.vo;

import com.ysscale.framework.entity.JHRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("检验授权凭证（access_token）是否有效")
public class AuthCheckRequest extends JHRequest {
    @ApiModelProperty(value = "公众号标识", name = "sign", example = "es-示例甲公众号|oa-示例乙公众号")
    private String sign;

    @ApiModelProperty(value = "网页授权接口调用凭证,注意：此access_token与基础支持的access_token不同", name = "access_token")
    private String access_token;

    @ApiModelProperty(value = "用户唯一标识，请注意，在未关注公众号时，用户访问公众号的网页，也会产生一个用户和公众号唯一的OpenID", name = "openid")
    private String openid;
}
