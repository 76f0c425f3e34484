/*
 * Describes the GET request that lists all private templates. The only URL placeholder, {1}, takes
 * the access token, and the class has no fields.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import org.springframework.web.bind.annotation.RequestMethod;

public class GetAllTemplateReq implements WxaccountsReq<GetAllTemplateRes> {


    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/template/get_all_private_template?access_token={1}";
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }
}
