/*
 * Request body that sets the account's two template-message industry numbers, typed so the call
 * returns SetIndustryRes.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class SetIndustryReq implements WxaccountsReq<SetIndustryRes> {

    @ApiModelProperty(value = "公众号模板消息所属行业编号",name = "industry_id1")
    private String industry_id1;

    @ApiModelProperty(value = "公众号模板消息所属行业编号",name = "industry_id2")
    private String industry_id2;

    /**
     * Builds the api_set_industry URL from the channel's base URL and leaves the {1} access_token
     * slot for the caller to fill.
     */
    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/template/api_set_industry?access_token={1}";
    }
}
