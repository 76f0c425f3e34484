/*
 * Request that asks the platform to lift blacklisting for a list of users, addressed by the
 * channel's base URL plus a fixed path.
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

/**
 * <p>
 * <span>在公众号中批量取消拉黑用户</span>
 * <span>曾经拉入黑名单，如果在公众号中取消拉黑使用该服务</span>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BatchUnblackListReq implements WxaccountsReq<WxaccountsRes>{
    @Override
    public String getUrl(WxaccountsChannel wxaccountsChannel) {
        // The {1} placeholder stands for the access_token query value and is left for the caller
        // of getUrl to fill in; the openid list is not part of the URL.
        return wxaccountsChannel.getUrl() + "/cgi-bin/tags/members/batchunblacklist?access_token={1}";
    }
    @ApiModelProperty(value = "需要拉入黑名单的用户的openid，一次拉黑最多允许20个",name = "openid_list",required = true)
    private List<String> openid_list;
}
