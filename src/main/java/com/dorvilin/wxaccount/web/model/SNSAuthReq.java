/*
 * Builds a request for the WeChat web OAuth token check, sent as a GET to /sns/auth. getUrl
 * appends that path to the channel's base URL, and params returns the two values in the same order
 * as the numbered placeholders, so the template and the list must change together.
 */
package com.dorvilin.wxaccount.web.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.model.WxaccountsReq;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class SNSAuthReq implements WxaccountsReq<WxaccountsRes>{

    @ApiModelProperty(value = "网页授权接口调用凭证,注意：此access_token与基础支持的access_token不同",name = "access_token",required = true)
    private String access_token;

    @ApiModelProperty(value = "用户的唯一标识",name = "openid",required = true)
    private String openid;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        // Placeholder {1} takes the first element of params and {2} the second.
        return channel.getUrl()+"/sns/auth?access_token={1}&openid={2}";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public List<String> params(WxaccountsConfig config) {
        List<String> params = new ArrayList<>();
        // Order matters: access_token fills {1} and openid fills {2}, so swapping these lines
        // would send each value under the other's name.
        params.add(access_token);
        params.add(openid);
        return params;
    }

    @Override
    public  boolean assenbleAccessToken(){
        return false;
    }

}
