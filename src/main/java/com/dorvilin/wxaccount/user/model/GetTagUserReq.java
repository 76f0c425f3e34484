/*
 * Request model for listing users under one tag; getUrl appends the tag-user path to the channel's
 * base URL.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetTagUserReq implements WxaccountsReq<GetTagUserRes> {

    @ApiModelProperty(value = "标签", name = "tag",required = true)
    private int tagid ;

    @ApiModelProperty(value = "第一个拉取的OPENID，不填默认从头开始拉取",name = "next_openid")
    private String next_openid;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        // Only {1}, the access token, is templated; tagid and next_openid never appear in this
        // URL.
        return channel.getUrl() + "/cgi-bin/user/tag/get?access_token={1}" ;
    }


}
