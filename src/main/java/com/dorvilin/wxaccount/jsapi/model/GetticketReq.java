/*
 * Describes the GET call that fetches a jsapi ticket, with its response typed as GetticketRes.
 */
package com.dorvilin.wxaccount.jsapi.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class GetticketReq implements WxaccountsReq<GetticketRes> {

    private String access_token;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        // {1} is filled from the first element of params, so the list order must match the
        // placeholders; type is fixed to jsapi.
        return channel.getUrl() + "/cgi-bin/ticket/getticket?access_token={1}&type=jsapi";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public List<String> params(WxaccountsConfig config) {
        // Supplies access_token as the only placeholder value; a null token is added as it is.
        List<String> params = new ArrayList<>();
        params.add(access_token);
        return params;
    }
}
