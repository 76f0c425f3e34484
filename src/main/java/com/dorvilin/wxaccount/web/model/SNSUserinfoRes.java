/*
 * Profile of the user behind a web-authorization access_token, bound by field name from the
 * userinfo answer. In the tests it is fetched with the token and openid from a code exchange, with
 * lang set to zh_CN.
 */
package com.dorvilin.wxaccount.web.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class SNSUserinfoRes extends WxaccountsRes {

    @ApiModelProperty(value = "用户的唯一标识", name = "openid")
    private String openid;

    @ApiModelProperty(value = "用户昵称", name = "nickname")
    private String nickname;

    /**
     * Kept as an int: 1 is male, 2 is female and 0 is unknown, which is also the Java default when
     * the answer has no sex key.
     */
    @ApiModelProperty(value = "用户的性别，值为1时是男性，值为2时是女性，值为0时是未知", name = "sex")
    private int sex;

    @ApiModelProperty(value = "用户个人资料填写的省份", name = "province")
    private String province;

    @ApiModelProperty(value = "普通用户个人资料填写的城市", name = "city")
    private String city;

    @ApiModelProperty(value = "国家，如中国为CN", name = "country")
    private String country;

    @ApiModelProperty(value = "用户头像，用户没有头像时该项为空", name = "headimgurl")
    private String headimgurl;

    @ApiModelProperty(value = "用户特权信息", name = "privilege")
    private List<String> privilege;

    @ApiModelProperty(value = "只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段。", name = "unionid")
    private String unionid;
}
