/*
 * Builds a request that refreshes a web OAuth access token, sent as a GET to
 * /sns/oauth2/refresh_token and answered as SNSOauth2RefreshTokenRes. Only refresh_token comes
 * from the caller; params takes the app id from the passed config and adds a fixed grant type.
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
public class SNSOauth2RefreshTokenReq implements WxaccountsReq<SNSOauth2RefreshTokenRes>{

    @ApiModelProperty(value = "填写通过access_token获取到的refresh_token参数",name = "refresh_token",required = true)
    private String refresh_token;


    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl()+"/sns/oauth2/refresh_token?appid={1}&grant_type={2}&refresh_token={3}";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public List<String> params(WxaccountsConfig config) {
        List<String> params = new ArrayList<>();
        // Fills {1}, so config must be non-null here, unlike the other requests, whose params
        // ignore it.
        params.add(config.getAppId());
        // Fixed grant_type value for {2}, not taken from any field.
        params.add("refresh_token");
        params.add(refresh_token);
        return params;
    }

    @Override
    public  boolean assenbleAccessToken(){
        return false;
    }
}
