/*
 * Request body that fetches the profiles of several users in one call, typed to return
 * BatchGetUserInfoRes; each entry pairs an openid with a language that has no required flag.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BatchGetUserInfoReq implements WxaccountsReq<BatchGetUserInfoRes> {

    @ApiModelProperty(value = "标签ID",name = "openid",required = true)
    private List<GetUserInfo> user_list;

    /**
     * Targets user/info/batchget under the channel's base URL, with {1} left for the access token.
     */
    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/user/info/batchget?access_token={1}";
    }

    /**
     * One entry of user_list; its openid and lang fields are the per-user keys that the request
     * carries.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GetUserInfo {
        @ApiModelProperty(value = "用户的标识，对当前公众号唯一",name = "openid",required = true)
        private String openid;

        @ApiModelProperty(value = "国家地区语言版本，zh_CN 简体，zh_TW 繁体，en 英语，默认为zh-CN",name = "lang")
        private String lang;
    }

}
