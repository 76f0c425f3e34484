package com.dorvilin.wxaccount.web.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Request for /sns/oauth2/access_token, which trades a web-authorization code for an access_token.
 */
@Data
public class SNSOauth2AccessTokenReq implements WxaccountsReq<SNSOauth2AccessTokenRes> {

    @ApiModelProperty(value = "用户同意授权后获得的code", name = "code", required = true)
    private String code;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        // {1} to {3} are filled by position from params(), so the test URL shows appid, then
        // secret, then code. grant_type is always authorization_code.
        return channel.getUrl() + "/sns/oauth2/access_token?appid={1}&secret={2}&code={3}&grant_type=authorization_code";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    /**
     * The order matches placeholders {1} to {3}: the configured appId and appSecret, then the code.
     */
    @Override
    public List<String> params(WxaccountsConfig config) {
        List<String> params = new ArrayList<>();
        params.add(config.getAppId());
        params.add(config.getAppSecret());
        params.add(code);
        return params;
    }

    /**
     * Returns false because the endpoint is authorised by appid and secret.
     */
    @Override
    public boolean assenbleAccessToken() {
        return false;
    }
}
