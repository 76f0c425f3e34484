/*
 * Asks which menu a given follower would see. It sends the follower identifier and receives the
 * matched menu in TryMatchRes.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TryMatchReq implements WxaccountsReq<TryMatchRes> {

    @ApiModelProperty(value = "user_id可以是粉丝的OpenID，也可以是粉丝的微信号",name = "user_id")
    private String user_id;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl()+"/cgi-bin/menu/trymatch?access_token={1}";
    }
}
