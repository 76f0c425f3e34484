/*
 * Request body for adding a template from the template library by its short number, typed so the
 * call returns a GetTemplateIdRes.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class GetTemplateIdReq implements WxaccountsReq<GetTemplateIdRes> {

    @ApiModelProperty(value = "模板库中模板的编号，有“TM**”和“OPENTMTM**”等形式",name = "template_id_short")
    private String template_id_short;

    /**
     * Appends the api_add_template path to the channel's base URL and leaves the {1} after
     * access_token unfilled for the caller.
     */
    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/template/api_add_template?access_token={1}";
    }
}
