/*
 * Carries the account sign and the code a user received after consenting. The same body serves
 * both the code-to-token endpoint and the code-to-profile endpoint.
 */
package com.dorvilin.wxaccount.accept.vo;

import com.ysscale.framework.entity.JHRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Request to exchange a web-authorization code for an access_token.
 */
@Data
@ApiModel("通过code换取网页授权access_token")
public class AccessTokeRequest extends JHRequest {
    @ApiModelProperty(value = "公众号标识", name = "sign", example = "es-示例甲公众号|oa-示例乙公众号")
    private String sign;

    @ApiModelProperty(value = "用户同意授权后获得的code", name = "code")
    private String code;
}
