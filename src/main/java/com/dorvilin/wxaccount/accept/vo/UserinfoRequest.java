/*
 * Bound from the userinfo endpoint's JSON body. sign picks the account, and the web-authorization
 * access_token together with openid names whose profile is fetched. The field names keep the
 * platform's snake_case keys.
 */
package com.dorvilin.wxaccount.accept.vo;

import com.ysscale.framework.entity.JHRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Request for a user's profile with a web-authorization access_token.
 */
@Data
@ApiModel("拉取用户信息")
public class UserinfoRequest extends JHRequest {
    @ApiModelProperty(value = "公众号标识", name = "sign", example = "es-示例甲公众号|oa-示例乙公众号")
    private String sign;

    @ApiModelProperty(value = "网页授权接口调用凭证,注意：此access_token与基础支持的access_token不同", name = "access_token")
    private String access_token;

    @ApiModelProperty(value = "用户的唯一标识", name = "openid")
    private String openid;
}
