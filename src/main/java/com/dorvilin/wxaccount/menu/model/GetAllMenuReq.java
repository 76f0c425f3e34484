/*
 * Fetches all menus, both the default and the conditional ones, with a bodiless GET; the reply is
 * parsed as GetAllMenuRes.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import lombok.Data;

import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class GetAllMenuReq implements WxaccountsReq<GetAllMenuRes> {

    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl()+"/cgi-bin/menu/get?access_token={1}";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }
}
