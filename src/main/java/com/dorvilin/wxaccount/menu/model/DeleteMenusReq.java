/*
 * Request that removes the menus; it has no body fields, so the URL and method describe the whole
 * call.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import lombok.Data;

import org.springframework.web.bind.annotation.RequestMethod;

@Data
public class DeleteMenusReq implements WxaccountsReq<WxaccountsRes> {

    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl()+"/cgi-bin/menu/delete?access_token={1}";
    }

    @Override
    public RequestMethod method() {
        // Overridden to GET because there is nothing to send; the create and try-match requests do
        // not override this and use what WxaccountsReq provides.
        return RequestMethod.GET;
    }
}
