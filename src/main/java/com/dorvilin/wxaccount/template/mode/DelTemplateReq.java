/*
 * Describes deleting one private template, carrying template_id with the request. method() is not
 * overridden here, so the interface's default applies, and {1} in the URL takes the access token.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DelTemplateReq implements WxaccountsReq<DelTemplateRes> {

    @ApiModelProperty(value = "公众帐号下模板消息ID",name = "template_id")
    private String template_id;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/template/del_private_template?access_token={1}";
    }

}
