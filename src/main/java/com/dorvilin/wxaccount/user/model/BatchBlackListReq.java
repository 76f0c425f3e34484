/*
 * Request body that adds the listed openids to the blacklist; the call returns the plain
 * WxaccountsRes.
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
@AllArgsConstructor
@NoArgsConstructor
public class BatchBlackListReq implements WxaccountsReq<WxaccountsRes> {

    /**
     * The class stores the list as given; nothing here checks the per-call limit stated in the
     * description.
     */
    @ApiModelProperty(value = "需要拉入黑名单的用户的openid，一次拉黑最多允许20个",name = "openid_list",required = true)
    private List<String> openid_list;

    /**
     * Targets batchblacklist under the tags/members path of the channel's base URL.
     */
    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl() + "/cgi-bin/tags/members/batchblacklist?access_token={1}";
    }
}
