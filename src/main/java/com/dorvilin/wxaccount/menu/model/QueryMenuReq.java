/*
 * Reads the menu currently in effect through a bodiless GET; the reply is QueryMenuRes.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import org.springframework.web.bind.annotation.RequestMethod;

public class QueryMenuReq implements WxaccountsReq<QueryMenuRes> {

    @Override
    public String getUrl(WxaccountsChannel channel) {
        // Unlike the other menu requests, this path sits directly under /cgi-bin rather than under
        // /cgi-bin/menu.
        return channel.getUrl()+"/cgi-bin/get_current_selfmenu_info?access_token={1}";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }
}
