/*
 * Request for the account's blacklisted users, typed to GetBlackListRes, with an optional openid
 * at which the listing starts.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * <span>公众号获取黑名单人员</span>
 *
 * @see GetBlackListRes
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetBlackListReq implements WxaccountsReq<GetBlackListRes>{
    public String getUrl(WxaccountsChannel wxaccountsChannel) {
        return wxaccountsChannel.getUrl() + "/cgi-bin/tags/members/getblacklist?access_token={1}";
    }
    /**
     * Unlike nextOpenId in GetNextUserReq, this value never appears in the URL, which holds only
     * the access_token placeholder.
     */
    @ApiModelProperty(value = "开始openid",name = "begin_openid")
    private String begin_openid;
}
