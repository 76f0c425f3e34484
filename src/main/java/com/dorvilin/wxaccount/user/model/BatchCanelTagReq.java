/*
 * Request body that removes one tag from a batch of followers given by openid; it matches
 * BatchAddTagReq except for the endpoint.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BatchCanelTagReq implements WxaccountsReq<WxaccountsRes> {

    @ApiModelProperty(value = "粉丝OPENIDS",name = "openid_list",required = true)
    private List<String> openid_list;

    /**
     * Primitive int, so an instance built with no arguments carries tag 0.
     */
    @ApiModelProperty(value = "标签ID",name = "tagid",required = true)
    private int tagid;

    /**
     * Targets batchuntagging under the channel's base URL.
     */
    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/tags/members/batchuntagging?access_token={1}";
    }
}
