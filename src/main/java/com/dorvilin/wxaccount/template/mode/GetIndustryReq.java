/*
 * Describes the GET request for the account's configured industries. getUrl appends the path to
 * the channel's base URL with the access token as placeholder {1}, and GetIndustryRes is the reply
 * type.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class GetIndustryReq implements WxaccountsReq<GetIndustryRes> {
    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/template/get_industry?access_token={1}";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }
}
