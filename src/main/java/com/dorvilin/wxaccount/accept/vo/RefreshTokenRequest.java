/*
 * Bound from the refresh-token endpoint's JSON body. The snake_case field keeps the platform's
 * parameter name, so Lombok's accessors are getRefresh_token and setRefresh_token.
 */
package com.dorvilin.wxaccount.accept.vo;

import com.ysscale.framework.entity.JHRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Request to refresh a web-authorization access_token.
 */
@Data
@ApiModel("刷新网页授权access_token")
public class RefreshTokenRequest extends JHRequest {
    @ApiModelProperty(value = "公众号标识", name = "sign", example = "es-示例甲公众号|oa-示例乙公众号")
    private String sign;

    @ApiModelProperty(value = "通过access_token获取到的refresh_token参数", name = "refresh_token")
    private String refresh_token;
}
