/*
 * Builds a request that fetches a user's profile, sent as a GET to /sns/userinfo and answered as
 * SNSUserinfoRes. The caller sets access_token and openid, while lang defaults to zh_CN and can be
 * left unset. params returns the three values in the order of placeholders {1} to {3} in getUrl.
 */
package com.dorvilin.wxaccount.web.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class SNSUserinfoReq implements WxaccountsReq<SNSUserinfoRes>{

    @ApiModelProperty(value = "授权码",name = "网页授权接口调用凭证,注意：此access_token与基础支持的access_token不同",required = true)
    private String access_token;

    @ApiModelProperty(value = "用户的唯一标识",name = "openid",required = true)
    private String openid;

    @ApiModelProperty(value = "返回国家地区语言版本，zh_CN 简体，zh_TW 繁体，en 英语",name = "lang",required = true)
    private String lang = "zh_CN";

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/sns/userinfo?access_token={1}&openid={2}&lang={3}";
    }

    @Override
    public List<String> params(WxaccountsConfig config) {
        List<String> params = new ArrayList<>();
        // The positional order must match {1}, {2} and {3} in the URL template.
        params.add(access_token);
        params.add(openid);
        params.add(lang);
        return params;
    }

    @Override
    public  boolean assenbleAccessToken(){
        return false;
    }
}
