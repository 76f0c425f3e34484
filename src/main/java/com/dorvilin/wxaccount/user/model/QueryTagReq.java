/*
 * Request for the account's full tag list, sent as GET with no fields of its own.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import lombok.Data;

import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class QueryTagReq implements WxaccountsReq<QueryTagRes> {
    @Override
    public String getUrl(WxaccountsChannel channel) {
        // The access token fills {1}, the URL's only placeholder.
        return channel.getUrl() + "/cgi-bin/tags/get?access_token={1}" ;
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET ;
    }
}
