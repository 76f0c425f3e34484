/*
 * Combined result of userinfoCode: the token answer and the user info are set only when each
 * succeeds, while errcode and errmsg carry the last step's status, including local codes 40029 and
 * 40003 for missing answers.
 */
package com.dorvilin.wxaccount.accept.vo;

import com.dorvilin.wxaccount.web.model.SNSOauth2AccessTokenRes;
import com.dorvilin.wxaccount.web.model.SNSUserinfoRes;
import com.ysscale.framework.entity.JHResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("code换取网页授权access_token后 拉取用户信息")
public class UserinfoByCodeResponse extends JHResponse {

    /**
     * Primitive int, so it reads 0 wherever no step sets it.
     */
    @ApiModelProperty(value = "响应码", name = "errcode")
    private int errcode;

    @ApiModelProperty(value = "响应信息", name = "errmsg")
    private String errmsg;

    @ApiModelProperty(value = "access_token信息", name = "accessTokenRes")
    private SNSOauth2AccessTokenRes accessTokenRes;

    @ApiModelProperty(value = "用户信息", name = "userinfoRes")
    private SNSUserinfoRes userinfoRes;

}
