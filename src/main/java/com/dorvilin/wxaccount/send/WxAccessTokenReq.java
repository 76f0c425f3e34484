/*
 * Describes the GET request that fetches an access token, with WxAccessTokenRes as the reply type.
 * getUrl builds a templated path under the channel's base URL, and params supplies the values for
 * its numbered placeholders.
 */
package com.dorvilin.wxaccount.send;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class WxAccessTokenReq implements WxaccountsReq<WxAccessTokenRes> {


    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl()+"/cgi-bin/token?grant_type={1}&appid={2}&secret={3}";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public List params(WxaccountsConfig config) {
        // Entries go in placeholder order: {1} is always client_credential, {2} the app id and {3}
        // the secret. A null config field becomes a null list entry.
        List param = new ArrayList();
        param.add("client_credential");
        param.add(config.getAppId());
        param.add(config.getAppSecret());
        return param;
    }


}
